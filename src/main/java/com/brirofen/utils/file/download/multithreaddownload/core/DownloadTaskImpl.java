/*
 * Downloads one byte range described by a ThreadInfo on an executor thread and reports to the
 * shared listener. run records the range, opens a GET request with the subclass's headers and
 * checks the status code the subclass expects. It then copies the body into the file at the
 * range's current offset, updating both the range and the shared DownloadInfo. pause and cancel
 * only set a command that the copy loop checks, and the final state is chosen from that command
 * after the loop, so a stop request takes effect at most one buffer later.
 */
package com.brirofen.utils.file.download.multithreaddownload.core;

import android.os.Process;

import com.brirofen.utils.file.download.multithreaddownload.DownloadException;
import com.brirofen.utils.file.download.multithreaddownload.DownloadInfo;
import com.brirofen.utils.file.download.multithreaddownload.architecture.DownloadTask;
import com.brirofen.utils.file.download.multithreaddownload.db.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 下载任务基类：用 HttpURLConnection 读取 ThreadInfo 负责的区间并写入文件
 * 子类决定请求头、期望的响应码、写入位置以及进度的保存
 */
public abstract class DownloadTaskImpl implements DownloadTask {

    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_COMPLETED = 2;
    private static final int STATUS_PAUSED = 3;
    private static final int STATUS_CANCELED = 4;
    private static final int STATUS_FAILED = 5;

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int BUFFER_SIZE = 8 * 1024;

    private final DownloadInfo mDownloadInfo;
    private final ThreadInfo mThreadInfo;
    private final OnDownloadListener mOnDownloadListener;

    /**
     * Stays 0 until run starts, so a queued task counts as neither running nor stopped.
     */
    private volatile int mStatus;
    /**
     * pause / cancel 发出的指令，下载循环读到后停止
     */
    private volatile int mCommend = 0;

    public DownloadTaskImpl(DownloadInfo downloadInfo, ThreadInfo threadInfo, OnDownloadListener listener) {
        this.mDownloadInfo = downloadInfo;
        this.mThreadInfo = threadInfo;
        this.mOnDownloadListener = listener;
    }

    @Override
    public void cancel() {
        mCommend = STATUS_CANCELED;
    }

    @Override
    public void pause() {
        mCommend = STATUS_PAUSED;
    }

    @Override
    public boolean isDownloading() {
        return mStatus == STATUS_DOWNLOADING;
    }

    @Override
    public boolean isComplete() {
        return mStatus == STATUS_COMPLETED;
    }

    @Override
    public boolean isPaused() {
        return mStatus == STATUS_PAUSED;
    }

    @Override
    public boolean isCanceled() {
        return mStatus == STATUS_CANCELED;
    }

    @Override
    public boolean isFailed() {
        return mStatus == STATUS_FAILED;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Subclass hook, called once per run before the connection is opened.
        insertIntoDB(mThreadInfo);
        try {
            mStatus = STATUS_DOWNLOADING;
            executeDownload();
            // The lock is the listener shared by the file's tasks, so setting this status and
            // notifying cannot interleave with another task's progress update or end-of-download
            // check.
            synchronized (mOnDownloadListener) {
                if (mCommend == STATUS_PAUSED) {
                    mStatus = STATUS_PAUSED;
                    mOnDownloadListener.onDownloadPaused();
                } else if (mCommend == STATUS_CANCELED) {
                    mStatus = STATUS_CANCELED;
                    mOnDownloadListener.onDownloadCanceled();
                } else {
                    mStatus = STATUS_COMPLETED;
                    mOnDownloadListener.onDownloadCompleted();
                }
            }
        } catch (DownloadException e) {
            synchronized (mOnDownloadListener) {
                mStatus = STATUS_FAILED;
                mOnDownloadListener.onDownloadFailed(e);
            }
        }
    }

    private void executeDownload() throws DownloadException {
        HttpURLConnection httpConnection = null;
        try {
            URL url = new URL(mThreadInfo.getUri());
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            httpConnection.setRequestMethod("GET");
            Map<String, String> headers = getHttpHeaders(mThreadInfo);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    httpConnection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int responseCode = httpConnection.getResponseCode();
            // Only the one status the subclass names is accepted; any other status fails the task
            // with ERROR_RESPONSE_CODE instead of writing data.
            if (responseCode == getResponseCode()) {
                transferData(httpConnection);
            } else {
                throw new DownloadException(DownloadException.ERROR_RESPONSE_CODE,
                        "UnSupported response code:" + responseCode);
            }
        } catch (IOException e) {
            // Covers URL, connect and status-read failures; transfer errors arrive here already
            // wrapped as ERROR_IO.
            throw new DownloadException(DownloadException.ERROR_CONNECT, "Connect error: " + e.getMessage(), e);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    private void transferData(HttpURLConnection httpConnection) throws DownloadException {
        InputStream inputStream = null;
        RandomAccessFile raf = null;
        try {
            inputStream = httpConnection.getInputStream();
            // This is the resume offset: a range starting at 300 with 50 bytes done writes from
            // byte 350.
            long offset = mThreadInfo.getStart() + mThreadInfo.getFinished();
            raf = getFile(mDownloadInfo.getDir(), mDownloadInfo.getName(), offset);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // The command is checked before each read, so pause or cancel stops the task after at
            // most one 8 KB buffer.
            while (mCommend == 0 && (len = inputStream.read(buffer)) != -1) {
                raf.write(buffer, 0, len);
                mThreadInfo.setFinished(mThreadInfo.getFinished() + len);
                // The finished count on DownloadInfo covers the whole file and is shared by all
                // tasks, so it is updated under the listener lock.
                synchronized (mOnDownloadListener) {
                    mDownloadInfo.setFinished(mDownloadInfo.getFinished() + len);
                    mOnDownloadListener.onDownloadProgress(mDownloadInfo.getFinished(), mDownloadInfo.getLength());
                }
            }
            // Saves how far this range got, whether the loop ended by completion or by command.
            updateDB(mThreadInfo);
        } catch (IOException e) {
            // Progress is saved before failing so the next run can resume from the bytes already
            // written.
            updateDB(mThreadInfo);
            throw new DownloadException(DownloadException.ERROR_IO, "Transfer data error: " + e.getMessage(), e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void insertIntoDB(ThreadInfo threadInfo);

    protected abstract void updateDB(ThreadInfo threadInfo);

    protected abstract Map<String, String> getHttpHeaders(ThreadInfo threadInfo);

    protected abstract int getResponseCode();

    /**
     * Must return the file positioned at startPos, because writes go to the current position.
     */
    protected abstract RandomAccessFile getFile(File dir, String fileName, long startPos) throws IOException;

    protected abstract String getTag();
}
