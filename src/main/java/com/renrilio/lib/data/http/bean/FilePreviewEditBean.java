/*
 * Holds the url, name and id of a file to preview and whether it is local, and is Parcelable so it
 * can travel inside an Android Parcel.
 */
package com.renrilio.lib.data.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FilePreviewEditBean implements Parcelable {
    private String previewFileUrl;
    private String previewFileName;
    private String previewFileId;
    private boolean isLocal;

    public String getPreviewFileUrl() {
        return previewFileUrl;
    }

    public void setPreviewFileUrl(String previewFileUrl) {
        this.previewFileUrl = previewFileUrl;
    }

    public String getPreviewFileName() {
        return previewFileName;
    }

    public void setPreviewFileName(String previewFileName) {
        this.previewFileName = previewFileName;
    }

    public String getPreviewFileId() {
        return previewFileId;
    }

    public void setPreviewFileId(String previewFileId) {
        this.previewFileId = previewFileId;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public FilePreviewEditBean() {
    }

    /**
     * Returns 0 since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isLocal is written as byte 1 or 0, and the three strings must stay in this order to match
     * the constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.previewFileUrl);
        dest.writeString(this.previewFileName);
        dest.writeString(this.previewFileId);
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in write order; any nonzero byte maps to true, so 1 gives true and 0 gives false.
     */
    protected FilePreviewEditBean(Parcel in) {
        this.previewFileUrl = in.readString();
        this.previewFileName = in.readString();
        this.previewFileId = in.readString();
        this.isLocal = in.readByte() != 0;
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FilePreviewEditBean> CREATOR = new Parcelable.Creator<FilePreviewEditBean>() {
        @Override
        public FilePreviewEditBean createFromParcel(Parcel source) {
            return new FilePreviewEditBean(source);
        }

        @Override
        public FilePreviewEditBean[] newArray(int size) {
            return new FilePreviewEditBean[size];
        }
    };
}
