/*
 * Read-only download state made of id, URL, progress, size text, and one of seven status codes
 * from 0 to 6 with a display label.
 */
package com.brirofen.common.model;

public interface FileDownloadInfo {

    int STATUS_NOT_DOWNLOAD = 0;
    int STATUS_CONNECTING = 1;
    int STATUS_CONNECT_ERROR = 2;
    int STATUS_DOWNLOADING = 3;
    int STATUS_PAUSED = 4;
    int STATUS_DOWNLOAD_ERROR = 5;
    int STATUS_COMPLETE = 6;

    String getDownloadId();

    String getDownloadUrl();

    int getStatus();

    String getStatusText();

    String getDownloadPerSize();

    int getProgress();
}
