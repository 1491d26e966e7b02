/*
 * Process-wide registry of active downloaders keyed by tag, built around one fixed thread pool, a
 * main-thread Handler and the range-record database, all set up by init. download registers a
 * DownloaderImpl and starts it, while pause, cancel and isRunning look it up under the map lock. A
 * downloader removes itself through the destroyed listener once it ends. getDownloadProgress reads
 * only the database, so it reports the saved resume state whether or not a download is running.
 */
package com.brirofen.utils.file.download.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirofen.utils.file.download.multithreaddownload.core.DownloaderImpl;
import com.brirofen.utils.file.download.multithreaddownload.db.DataBaseManager;
import com.brirofen.utils.file.download.multithreaddownload.db.ThreadInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多线程下载管理：按 tag 管理下载，支持暂停、继续（断点续传）与取消
 * 使用前需在 Application 中调用 init
 */
public class DownloadManager {

    private static DownloadManager sDownloadManager;

    private final Map<String, DownloaderImpl> mDownloaderMap = new LinkedHashMap<>();
    private DownloadConfiguration mConfig;
    private ExecutorService mExecutorService;
    private Handler mMainHandler;
    private DataBaseManager mDBManager;

    public static synchronized DownloadManager getInstance() {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager();
        }
        return sDownloadManager;
    }

    private DownloadManager() {
    }

    /**
     * Must run before download or getDownloadProgress, which use the pool, handler and database
     * created here.
     */
    public void init(Context context, DownloadConfiguration config) {
        if (config.getThreadNum() > config.getMaxThreadNum()) {
            throw new IllegalArgumentException("thread num must < max thread num");
        }
        mConfig = config;
        mDBManager = new DataBaseManager(context);
        // The pool is created once; a later init with a different maximum keeps the first pool.
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(mConfig.getMaxThreadNum());
        }
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 下载 uri 到 folder/name；同一 tag 正在下载时不重复下载
     */
    public void download(String uri, File folder, String name, final String tag, CallBack callBack) {
        synchronized (mDownloaderMap) {
            DownloaderImpl running = mDownloaderMap.get(tag);
            // A repeated start for a running tag is dropped without any callback; a stopped entry
            // still in the map is replaced below.
            if (running != null && running.isRunning()) {
                return;
            }
            DownloaderImpl downloader = new DownloaderImpl(uri, folder, name, tag, callBack,
                    mExecutorService, mMainHandler, mDBManager, mConfig,
                    new DownloaderImpl.OnDownloaderDestroyedListener() {
                        @Override
                        public void onDestroyed(String key, DownloaderImpl downloader) {
                            synchronized (mDownloaderMap) {
                                // Removes the entry only if the map still holds this instance, so
                                // an old downloader finishing late cannot evict a newer one
                                // started under the same tag.
                                if (mDownloaderMap.get(key) == downloader) {
                                    mDownloaderMap.remove(key);
                                }
                            }
                        }
                    });
            mDownloaderMap.put(tag, downloader);
            downloader.start();
        }
    }

    public void pause(String tag) {
        synchronized (mDownloaderMap) {
            DownloaderImpl downloader = mDownloaderMap.get(tag);
            if (downloader != null) {
                downloader.pause();
            }
        }
    }

    public void cancel(String tag) {
        synchronized (mDownloaderMap) {
            DownloaderImpl downloader = mDownloaderMap.get(tag);
            if (downloader != null) {
                downloader.cancel();
            }
        }
    }

    public boolean isRunning(String tag) {
        synchronized (mDownloaderMap) {
            DownloaderImpl downloader = mDownloaderMap.get(tag);
            return downloader != null && downloader.isRunning();
        }
    }

    /**
     * 已保存的断点进度（没有记录时返回 null）
     */
    public DownloadInfo getDownloadProgress(String tag) {
        List<ThreadInfo> threadInfos = mDBManager.getThreadInfos(tag);
        // Tags with no saved ranges return null, including finished or cancelled downloads whose
        // records were deleted.
        if (threadInfos.isEmpty()) {
            return null;
        }
        long finished = 0;
        for (ThreadInfo info : threadInfos) {
            finished += info.getFinished();
        }
        // The length comes from the last record's end: ranges ending at 9 give 10 bytes, and with
        // 4 bytes finished the progress is 40.
        long length = threadInfos.get(threadInfos.size() - 1).getEnd() + 1;
        DownloadInfo downloadInfo = new DownloadInfo(tag, threadInfos.get(0).getUri(), null);
        downloadInfo.setLength(length);
        downloadInfo.setFinished(finished);
        downloadInfo.setProgress(length > 0 ? (int) (finished * 100 / length) : 0);
        return downloadInfo;
    }
}
