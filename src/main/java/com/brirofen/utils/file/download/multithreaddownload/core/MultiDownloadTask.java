/*
 * Plugs ranged, resumable downloading into DownloadTaskImpl. Each thread's progress row is
 * inserted once and its finished count is updated through DataBaseManager. Its request asks only
 * for the bytes still missing from its range, and it reports 206 Partial Content as the expected
 * status. Its bytes are written into the shared target file at a seek offset.
 */
package com.brirofen.utils.file.download.multithreaddownload.core;

import com.brirofen.utils.file.download.multithreaddownload.DownloadInfo;
import com.brirofen.utils.file.download.multithreaddownload.architecture.DownloadTask;
import com.brirofen.utils.file.download.multithreaddownload.db.DataBaseManager;
import com.brirofen.utils.file.download.multithreaddownload.db.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 支持多线程断点下载的下载任务：每个线程按 Range 请求自己的区间，进度保存在数据库
 */
public class MultiDownloadTask extends DownloadTaskImpl {

    private DataBaseManager mDBManager;

    public MultiDownloadTask(DownloadInfo downloadInfo, ThreadInfo threadInfo, DataBaseManager dbManager,
                             DownloadTask.OnDownloadListener downloadListener) {
        super(downloadInfo, threadInfo, downloadListener);
        this.mDBManager = dbManager;
    }

    @Override
    protected void insertIntoDB(ThreadInfo threadInfo) {
        // Rows are keyed by tag and thread id with no unique constraint in the table, so this
        // check keeps a resumed thread from adding a second row.
        if (!mDBManager.exists(threadInfo.getTag(), threadInfo.getId())) {
            mDBManager.insert(threadInfo);
        }
    }

    @Override
    protected void updateDB(ThreadInfo threadInfo) {
        mDBManager.update(threadInfo.getTag(), threadInfo.getId(), threadInfo.getFinished());
    }

    @Override
    protected Map<String, String> getHttpHeaders(ThreadInfo threadInfo) {
        Map<String, String> headers = new HashMap<>();
        // Resume point: with start 1000, finished 200 and end 1999, the header becomes
        // "bytes=1200-1999", an inclusive range in HTTP.
        long start = threadInfo.getStart() + threadInfo.getFinished();
        long end = threadInfo.getEnd();
        headers.put("Range", "bytes=" + start + "-" + end);
        return headers;
    }

    @Override
    protected int getResponseCode() {
        return HttpURLConnection.HTTP_PARTIAL;
    }

    @Override
    protected RandomAccessFile getFile(File dir, String fileName, long startPos) throws IOException {
        File file = new File(dir, fileName);
        // "rwd" makes every write reach the storage device synchronously, so bytes counted as
        // finished are on disk; seeking to startPos puts this thread's bytes in its own region of
        // the shared file.
        RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
        accessFile.seek(startPos);
        return accessFile;
    }

    @Override
    protected String getTag() {
        // Every instance of this class returns "MultiDownloadTask".
        return getClass().getSimpleName();
    }
}
