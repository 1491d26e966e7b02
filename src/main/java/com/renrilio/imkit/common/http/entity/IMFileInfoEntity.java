/*
 * Holds the name, path, type, size, photo flag and three numeric ids of one file, and carries them
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, and CREATOR relies on that when it rebuilds an
 * instance.
 */
package com.renrilio.imkit.common.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IMFileInfoEntity implements Parcelable {
    private String fileName;
    private String filePath;
    private String fileType;
    /**
     * Boxed so it can be null, which is why it is parcelled with writeValue rather than writeLong.
     */
    private Long fileSize;
    private boolean isPhoto;
    private long writId;
    //远程文件ID
    private long remoteFileId;
    //案件ID
    private long caseId;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public long getWritId() {
        return writId;
    }

    public void setWritId(long writId) {
        this.writId = writId;
    }

    public long getRemoteFileId() {
        return remoteFileId;
    }

    public void setRemoteFileId(long remoteFileId) {
        this.remoteFileId = remoteFileId;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public IMFileInfoEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.filePath);
        dest.writeString(this.fileType);
        dest.writeValue(this.fileSize);
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isPhoto ? (byte) 1 : (byte) 0);
        dest.writeLong(this.writId);
        dest.writeLong(this.caseId);
        dest.writeLong(this.remoteFileId);
    }

    protected IMFileInfoEntity(Parcel in) {
        this.fileName = in.readString();
        this.filePath = in.readString();
        this.fileType = in.readString();
        // readValue returns an Object, which is null when fileSize was null at write time, so the
        // cast keeps a null size instead of failing.
        this.fileSize = (Long) in.readValue(Long.class.getClassLoader());
        this.isPhoto = in.readByte() != 0;
        this.writId = in.readLong();
        this.caseId = in.readLong();
        this.remoteFileId = in.readLong();
    }

    public static final Parcelable.Creator<IMFileInfoEntity> CREATOR = new Parcelable.Creator<IMFileInfoEntity>() {
        @Override
        public IMFileInfoEntity createFromParcel(Parcel source) {
            return new IMFileInfoEntity(source);
        }

        @Override
        public IMFileInfoEntity[] newArray(int size) {
            return new IMFileInfoEntity[size];
        }
    };
}
