/*
 * Packs the starting folder context (folder type, id and name, plus a case id and a refresh tag)
 * into a Parcelable so it can travel between Android components. writeToParcel writes the fields
 * and the protected Parcel constructor reads them back, and both must keep the same order. CREATOR
 * is the hook the framework calls to rebuild the object. The getters and setters only read and
 * write the fields.
 */
package com.renrilio.fb.module.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.lib.config.AppVariable;

public class FileListActivityEnterBean implements Parcelable{
    /**
     * Null means no type is set; it is written to the parcel as -1 and read back as null.
     */
    private AppVariable.FolderType enterFolderType;

    /**
     * Starts at AppVariable.Dir_Default_Id until setEnterFolderId is called.
     */
    private long enterFolderId = AppVariable.Dir_Default_Id;
    private String enterFolderName = "";

    /**
     * -1 is the value kept when no case id is given.
     */
    private long caseId = -1;


    private int refreshTag;



    public AppVariable.FolderType getEnterFolderType() {
        return enterFolderType;
    }

    public void setEnterFolderType(AppVariable.FolderType enterFolderType) {
        this.enterFolderType = enterFolderType;
    }

    public long getEnterFolderId() {
        return enterFolderId;
    }

    public void setEnterFolderId(long enterFolderId) {
        this.enterFolderId = enterFolderId;
    }

    public String getEnterFolderName() {
        return enterFolderName;
    }

    public void setEnterFolderName(String enterFolderName) {
        this.enterFolderName = enterFolderName;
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


    public FileListActivityEnterBean() {
    }




    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum by ordinal, so the reader depends on FolderType keeping the same
        // constant order; a type whose ordinal is 2 is written as 2 and rebuilt as values()[2].
        dest.writeInt(this.enterFolderType == null ? -1 : this.enterFolderType.ordinal());
        dest.writeLong(this.enterFolderId);
        dest.writeString(this.enterFolderName);
        dest.writeLong(this.caseId);
        dest.writeInt(this.refreshTag);
    }

    protected FileListActivityEnterBean(Parcel in) {
        // Read order here must match the write order in writeToParcel exactly: type, id, name,
        // case id, tag.
        int tmpEnterFolderType = in.readInt();
        // -1 is the null marker written above; any other value indexes FolderType.values().
        this.enterFolderType = tmpEnterFolderType == -1 ? null : AppVariable.FolderType.values()[tmpEnterFolderType];
        this.enterFolderId = in.readLong();
        // A name set to null is written as null and read back as null, not as the empty default.
        this.enterFolderName = in.readString();
        this.caseId = in.readLong();
        this.refreshTag = in.readInt();
    }

    public static final Creator<FileListActivityEnterBean> CREATOR = new Creator<FileListActivityEnterBean>() {
        @Override
        public FileListActivityEnterBean createFromParcel(Parcel source) {
            return new FileListActivityEnterBean(source);
        }

        @Override
        public FileListActivityEnterBean[] newArray(int size) {
            return new FileListActivityEnterBean[size];
        }
    };



    @Override
    public int describeContents() {
        return 0;
    }
}
