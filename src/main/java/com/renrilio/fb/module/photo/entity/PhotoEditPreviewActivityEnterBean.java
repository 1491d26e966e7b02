/*
 * Holds what is needed to open an editable preview of several photos: the FilePreviewEditBean
 * list, the index to show first, and an id, name and type for each of two folder levels named P
 * and PP. The class is Parcelable, so it can be handed to another component. writeToParcel and the
 * protected constructor must handle the fields in the same order. The nested list is written
 * element by element and rebuilt with FilePreviewEditBean.CREATOR. The accessors do nothing beyond
 * getting and setting fields.
 */
package com.renrilio.fb.module.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.FilePreviewEditBean;

import java.util.ArrayList;

public class PhotoEditPreviewActivityEnterBean implements Parcelable{

    public int getCurShowIndex() {
        return curShowIndex;
    }

    public void setCurShowIndex(int curShowIndex) {
        this.curShowIndex = curShowIndex;
    }

    public ArrayList<FilePreviewEditBean> getEditPhotos() {
        return editPhotos;
    }

    public void setEditPhotos(ArrayList<FilePreviewEditBean> editPhotos) {
        this.editPhotos = editPhotos;
    }

    public long getEditPhotoPFolderId() {
        return editPhotoPFolderId;
    }

    public void setEditPhotoPFolderId(long editPhotoPFolderId) {
        this.editPhotoPFolderId = editPhotoPFolderId;
    }

    public String getEditPhotoPFolderName() {
        return editPhotoPFolderName;
    }

    public void setEditPhotoPFolderName(String editPhotoPFolderName) {
        this.editPhotoPFolderName = editPhotoPFolderName;
    }

    public AppVariable.FolderType getEditPhotoPFolderType() {
        return editPhotoPFolderType;
    }

    public void setEditPhotoPFolderType(AppVariable.FolderType editPhotoPFolderType) {
        this.editPhotoPFolderType = editPhotoPFolderType;
    }

    public long getEditPhotoPPFolderID() {
        return editPhotoPPFolderID;
    }

    public void setEditPhotoPPFolderID(long editPhotoPPFolderID) {
        this.editPhotoPPFolderID = editPhotoPPFolderID;
    }

    public AppVariable.FolderType getEditPhotoPPFolderType() {
        return editPhotoPPFolderType;
    }

    public void setEditPhotoPPFolderType(AppVariable.FolderType editPhotoPPFolderType) {
        this.editPhotoPPFolderType = editPhotoPPFolderType;
    }

    public String getEditPhotoPPFolderName() {
        return editPhotoPPFolderName;
    }

    public void setEditPhotoPPFolderName(String editPhotoPPFolderName) {
        this.editPhotoPPFolderName = editPhotoPPFolderName;
    }

    /**
     * Leaves every field at its Java default: index 0, null list and names, 0 ids and null types.
     */
    public PhotoEditPreviewActivityEnterBean(){}

    /**
     * Position in editPhotos of the photo shown first; nothing here checks it against the list
     * size.
     */
    private int curShowIndex;
    /**
     * Sent as a typed list, so each element writes itself, and a null list is read back as null.
     */
    private ArrayList<FilePreviewEditBean> editPhotos;


    private long editPhotoPFolderId;
    private String editPhotoPFolderName;
    private AppVariable.FolderType editPhotoPFolderType;

    private long editPhotoPPFolderID;
    private AppVariable.FolderType editPhotoPPFolderType;
    private String editPhotoPPFolderName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curShowIndex);
        // The list goes second, right after the index; the constructor must read it at the same
        // point or every later field is read from the wrong place.
        dest.writeTypedList(this.editPhotos);
        dest.writeLong(this.editPhotoPFolderId);
        dest.writeString(this.editPhotoPFolderName);
        // Null type is written as -1, otherwise as the ordinal; the PP type below uses the same
        // scheme.
        dest.writeInt(this.editPhotoPFolderType == null ? -1 : this.editPhotoPFolderType.ordinal());
        dest.writeLong(this.editPhotoPPFolderID);
        dest.writeInt(this.editPhotoPPFolderType == null ? -1 : this.editPhotoPPFolderType.ordinal());
        dest.writeString(this.editPhotoPPFolderName);
    }

    protected PhotoEditPreviewActivityEnterBean(Parcel in) {
        this.curShowIndex = in.readInt();
        // Rebuilds each element through FilePreviewEditBean.CREATOR, which must read exactly what
        // that class writes.
        this.editPhotos = in.createTypedArrayList(FilePreviewEditBean.CREATOR);
        this.editPhotoPFolderId = in.readLong();
        this.editPhotoPFolderName = in.readString();
        int tmpEditPhotoPFolderType = in.readInt();
        // -1 restores null; any other value is used as an index into FolderType.values(), so the
        // enum order must match the writer's.
        this.editPhotoPFolderType = tmpEditPhotoPFolderType == -1 ? null : AppVariable.FolderType.values()[tmpEditPhotoPFolderType];
        this.editPhotoPPFolderID = in.readLong();
        int tmpEditPhotoPPFolderType = in.readInt();
        // Same decoding as the P type above, for the PP level.
        this.editPhotoPPFolderType = tmpEditPhotoPPFolderType == -1 ? null : AppVariable.FolderType.values()[tmpEditPhotoPPFolderType];
        this.editPhotoPPFolderName = in.readString();
    }

    public static final Creator<PhotoEditPreviewActivityEnterBean> CREATOR = new Creator<PhotoEditPreviewActivityEnterBean>() {
        @Override
        public PhotoEditPreviewActivityEnterBean createFromParcel(Parcel source) {
            return new PhotoEditPreviewActivityEnterBean(source);
        }

        @Override
        public PhotoEditPreviewActivityEnterBean[] newArray(int size) {
            return new PhotoEditPreviewActivityEnterBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }
}
