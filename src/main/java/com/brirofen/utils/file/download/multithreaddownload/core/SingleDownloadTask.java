/*
 * Single-threaded download task built on DownloadTaskImpl. Both database hooks are empty, so no
 * thread progress is ever stored. It supplies no request headers, returns HTTP 200 as its response
 * code, and always opens the target file at byte 0, whatever start position it is given.
 */
package com.brirofen.utils.file.download.multithreaddownload.core;

import com.brirofen.utils.file.download.multithreaddownload.DownloadInfo;
import com.brirofen.utils.file.download.multithreaddownload.architecture.DownloadTask;
import com.brirofen.utils.file.download.multithreaddownload.db.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 支持单线程下载的下载任务
 */
public class SingleDownloadTask extends DownloadTaskImpl {

    public SingleDownloadTask(DownloadInfo downloadInfo, ThreadInfo threadInfo,
                              DownloadTask.OnDownloadListener downloadListener) {
        super(downloadInfo, threadInfo, downloadListener);
    }

    /**
     * Left empty, so this task never writes a ThreadInfo record.
     */
    @Override
    protected void insertIntoDB(ThreadInfo threadInfo) {
    }

    /**
     * Also empty: progress reported through ThreadInfo is not saved anywhere.
     */
    @Override
    protected void updateDB(ThreadInfo threadInfo) {
    }

    @Override
    protected Map<String, String> getHttpHeaders(ThreadInfo threadInfo) {
        // 如需设置HTTP请求头在此处返回HTTP请求头
        return null;
    }

    @Override
    protected int getResponseCode() {
        return HttpURLConnection.HTTP_OK;
    }

    @Override
    protected RandomAccessFile getFile(File dir, String fileName, long startPos) throws IOException {
        //根据文件保存路径获取文件
        File file = new File(dir, fileName);
        // Mode "rwd" creates the file if needed and writes content changes straight to storage.
        RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
        // 单线程下载总是从文件开头写入
        accessFile.seek(0);
        return accessFile;
    }

    @Override
    protected String getTag() {
        // Uses the runtime class's simple name, so a subclass logs under its own name.
        return getClass().getSimpleName();
    }
}
