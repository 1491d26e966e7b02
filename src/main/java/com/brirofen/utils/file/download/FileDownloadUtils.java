/*
 * Maps a download ID to one file in a single download folder and drives DownloadManager with that
 * ID as both the file name and the tag. getDownloadDir picks and creates the folder, and
 * getFilePathById resolves the finished file inside it. updateFileDownloadBeanValue derives a
 * bean's state by checking that file first, then the manager's running set, then the saved range
 * records. resumeDownload and pauseDownload forward to the shared DownloadManager, which must
 * already have been initialised.
 */
package com.brirofen.utils.file.download;

import com.brirofen.base.LibBaseApplication;
import com.brirofen.common.entity.FileDownloadBean;
import com.brirofen.common.model.FileDownloadInfo;
import com.brirofen.utils.file.download.multithreaddownload.CallBack;
import com.brirofen.utils.file.download.multithreaddownload.DownloadInfo;
import com.brirofen.utils.file.download.multithreaddownload.DownloadManager;
import com.brirofen.utils.string.StringUtils;

import java.io.File;

/**
 * 文件下载：以下载 ID 作为文件名保存在下载目录，下载 ID 同时是下载任务的 tag
 */
public class FileDownloadUtils {

    private static final String DOWNLOAD_FOLDER = "Download";

    /**
     * 下载目录：应用设置的缓存目录下的 Download，未设置时为应用外部（或内部）文件目录下的 Download
     */
    public static File getDownloadDir() {
        File root;
        // A non-empty configured cache path wins; otherwise external app storage is used, which is
        // null when shared storage is unavailable, so the internal files dir is the fallback.
        if (StringUtils.noEmpty(LibBaseApplication.getCacheFolderPath())) {
            root = new File(LibBaseApplication.getCacheFolderPath());
        } else {
            root = LibBaseApplication.getInstance().getExternalFilesDir(null);
            if (root == null) {
                root = LibBaseApplication.getInstance().getFilesDir();
            }
        }
        File dir = new File(root, DOWNLOAD_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 下载 ID 对应的本地文件路径
     */
    public static String getFilePathById(String downloadId) {
        // This points at the final name; the in-progress file carries the .download suffix, so
        // this path exists only once a download has been renamed on completion.
        return new File(getDownloadDir(), downloadId).getAbsolutePath();
    }

    /**
     * 按本地文件与下载记录更新 bean 的状态和进度：
     * 已下载完成为 STATUS_COMPLETE；正在下载为 STATUS_DOWNLOADING；有断点记录为 STATUS_PAUSED；否则为 STATUS_NOT_DOWNLOAD
     */
    public static void updateFileDownloadBeanValue(FileDownloadBean bean) {
        String downloadId = bean.getDownloadId();
        if (new File(getFilePathById(downloadId)).exists()) {
            bean.setStatus(FileDownloadInfo.STATUS_COMPLETE);
            bean.setProgress(100);
            return;
        }
        DownloadInfo info = DownloadManager.getInstance().getDownloadProgress(downloadId);
        if (DownloadManager.getInstance().isRunning(downloadId)) {
            bean.setStatus(FileDownloadInfo.STATUS_DOWNLOADING);
        } else if (info != null) {
            bean.setStatus(FileDownloadInfo.STATUS_PAUSED);
        } else {
            bean.setStatus(FileDownloadInfo.STATUS_NOT_DOWNLOAD);
        }
        // A running download shows the last saved record's percentage, not live progress; with no
        // record it shows 0.
        bean.setProgress(info != null ? info.getProgress() : 0);
    }

    /**
     * 开始或继续下载（有断点记录时从断点继续）
     */
    public static void resumeDownload(String downloadId, String url, FileDownloadBean bean, CallBack callBack) {
        // If a downloader with this tag is already running, the manager returns without using
        // callBack.
        DownloadManager.getInstance().download(url, getDownloadDir(), downloadId, downloadId, callBack);
    }

    /**
     * 暂停下载
     */
    public static void pauseDownload(String downloadId) {
        DownloadManager.getInstance().pause(downloadId);
    }
}
