package com.renrilio.imkit.session.activity.filepreview.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirofen.common.entity.FileDownloadBean;

/**
 * A file to preview: either a remote file with its download id and url, or a local file by path.
 */
public class FilePreviewBean extends FileDownloadBean {

    private String fileName;
    /**
     * 本地文件路径，有值时直接预览本地文件
     */
    private String localPath;

    public FilePreviewBean() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * The download fields are written first by FileDownloadBean, then the two fields of this
     * class; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fileName);
        dest.writeString(this.localPath);
    }

    protected FilePreviewBean(Parcel in) {
        super(in);
        this.fileName = in.readString();
        this.localPath = in.readString();
    }

    public static final Parcelable.Creator<FilePreviewBean> CREATOR = new Parcelable.Creator<FilePreviewBean>() {
        @Override
        public FilePreviewBean createFromParcel(Parcel source) {
            return new FilePreviewBean(source);
        }

        @Override
        public FilePreviewBean[] newArray(int size) {
            return new FilePreviewBean[size];
        }
    };
}
