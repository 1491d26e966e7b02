/*
 * Carries the entry state for the photo-taking screen as a Parcelable: a folder type and id, a
 * case id and a refresh tag. writeToParcel and the protected constructor read and write these four
 * fields in the same order, and CREATOR rebuilds the object from a Parcel.
 */
package com.renrilio.fb.module.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.lib.config.AppVariable;

public class TakePhotoActivityEnterBean implements Parcelable{

    /**
     * Null is allowed and is sent as -1.
     */
    private AppVariable.FolderType enterInFolderType;
    /**
     * Defaults to AppVariable.Dir_Default_Id until it is set.
     */
    private long enterInFolderId = AppVariable.Dir_Default_Id;

    /**
     * -1 stands for no case id being given.
     */
    private long caseId = -1;

    private int refreshTag;


    public AppVariable.FolderType getEnterInFolderType() {
        return enterInFolderType;
    }

    public void setEnterInFolderType(AppVariable.FolderType enterInFolderType) {
        this.enterInFolderType = enterInFolderType;
    }

    public long getEnterInFolderId() {
        return enterInFolderId;
    }

    public void setEnterInFolderId(long enterInFolderId) {
        this.enterInFolderId = enterInFolderId;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public int getRefreshTag() {
        return refreshTag;
    }

    public void setRefreshTag(int refreshTag) {
        this.refreshTag = refreshTag;
    }

    public TakePhotoActivityEnterBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes in by ordinal, so reordering FolderType constants changes what an existing
        // parcel decodes to.
        dest.writeInt(this.enterInFolderType == null ? -1 : this.enterInFolderType.ordinal());
        dest.writeLong(this.enterInFolderId);
        dest.writeLong(this.caseId);
        dest.writeInt(this.refreshTag);
    }

    protected TakePhotoActivityEnterBean(Parcel in) {
        int tmpEnterInFolderType = in.readInt();
        // -1 decodes to null; any other number is used as an index into values().
        this.enterInFolderType = tmpEnterInFolderType == -1 ? null : AppVariable.FolderType.values()[tmpEnterInFolderType];
        this.enterInFolderId = in.readLong();
        this.caseId = in.readLong();
        // Read last, just as it is written last; any field added later must go in the same place
        // on both sides.
        this.refreshTag = in.readInt();
    }

    public static final Creator<TakePhotoActivityEnterBean> CREATOR = new Creator<TakePhotoActivityEnterBean>() {
        @Override
        public TakePhotoActivityEnterBean createFromParcel(Parcel source) {
            return new TakePhotoActivityEnterBean(source);
        }

        @Override
        public TakePhotoActivityEnterBean[] newArray(int size) {
            return new TakePhotoActivityEnterBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
