/*
 * Holds the two thread limits read by DownloadManager.init, which rejects a per-download count
 * above the pool size, and by DownloaderImpl when it splits a file into ranges.
 */
package com.brirofen.utils.file.download.multithreaddownload;

/**
 * 下载器配置
 */
public class DownloadConfiguration {

    public static final int DEFAULT_MAX_THREAD_NUMBER = 10;
    public static final int DEFAULT_THREAD_NUMBER = 1;

    /**
     * 线程池最大线程数（所有下载共用）
     */
    private int maxThreadNum;

    /**
     * 每个下载使用的线程数（服务端支持断点下载时）
     */
    private int threadNum;

    public DownloadConfiguration() {
        maxThreadNum = DEFAULT_MAX_THREAD_NUMBER;
        threadNum = DEFAULT_THREAD_NUMBER;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }

    /**
     * Values below 1 are treated as 1 when the ranges are created.
     */
    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
