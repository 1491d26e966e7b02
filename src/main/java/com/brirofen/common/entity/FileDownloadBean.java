/*
 * Base for parcelable download records: it holds the id, URL, status code, downloaded-size text
 * and progress, and turns the status code into a display label. A subclass's Parcel constructor
 * runs super(in) first, so any fields the subclass adds must be written after these five.
 */
package com.brirofen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brirofen.R;
import com.brirofen.common.model.FileDownloadInfo;
import com.brirofen.utils.ui.UIHelper;

public abstract class FileDownloadBean implements FileDownloadInfo, Parcelable {

    protected String downloadId;
    protected String downloadUrl;
    protected int status;
    protected String downloadPerSize;// 已下载大小
    protected int progress;     // 下载进度

    public FileDownloadBean() {

    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadId() {
        return downloadId;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getStatusText() {
        // Any code outside 0 to 6, such as a status of 7, falls through to the final "未下载".
        switch (status) {
            case STATUS_NOT_DOWNLOAD:
                return "未下载";
            case STATUS_CONNECTING:
                return "连接...";
            case STATUS_CONNECT_ERROR:
                return "连接失败";
            case STATUS_DOWNLOADING:
                // Only the downloading state carries a number: the resource string is formatted
                // with getProgress(), so a progress of 45 fills its placeholder with 45.
                return String.format(UIHelper.getResourceString(R.string.file_view_preview_downloadProgress), getProgress());
            case STATUS_PAUSED:
                return "暂停";
            case STATUS_DOWNLOAD_ERROR:
                return "下载失败";
            case STATUS_COMPLETE:
                return "已下载";
        }
        return "未下载";
    }

    @Override
    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadId);
        dest.writeInt(this.status);
        dest.writeString(this.downloadPerSize);
        dest.writeInt(this.progress);
        dest.writeString(this.downloadUrl);
    }


    protected FileDownloadBean(Parcel in) {
        this.downloadId = in.readString();
        this.status = in.readInt();
        this.downloadPerSize = in.readString();
        this.progress = in.readInt();
        this.downloadUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
