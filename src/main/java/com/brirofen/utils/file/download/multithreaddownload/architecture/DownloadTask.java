/*
 * Contract for one download thread's work: run performs the transfer, while pause and cancel only
 * request a stop. The is* queries report the state reached, which DownloaderImpl polls to decide
 * when every thread of a file has stopped.
 */
package com.brirofen.utils.file.download.multithreaddownload.architecture;

import com.brirofen.utils.file.download.multithreaddownload.DownloadException;

/**
 * 一个下载线程的任务
 */
public interface DownloadTask extends Runnable {

    /**
     * 任务事件（在下载线程中回调）
     */
    interface OnDownloadListener {

        /**
         * @param finished 整个文件已下载的大小
         * @param length   文件总大小（未知时为 -1）
         */
        void onDownloadProgress(long finished, long length);

        void onDownloadCompleted();

        void onDownloadPaused();

        void onDownloadCanceled();

        void onDownloadFailed(DownloadException de);
    }

    void pause();

    void cancel();

    boolean isDownloading();

    boolean isComplete();

    boolean isPaused();

    boolean isCanceled();

    boolean isFailed();

    @Override
    void run();
}
