/*
 * Runs one file download from start to a single final callback. start posts onStarted and hands
 * connect to the executor. connect probes the server with a Range request to learn the length and
 * whether ranges work. startTasks then either splits the file into resumable ranges backed by
 * database records or uses one whole-file task. All tasks write into name plus .download and
 * report back through the listener methods, each of which calls checkFinished. Once every task has
 * stopped, checkFinished picks failure, cancel, pause or completion, renames the temporary file on
 * success, and unregisters via destroy. Every CallBack call is posted to the main-thread Handler.
 */
package com.brirofen.utils.file.download.multithreaddownload.core;

import android.os.Handler;

import com.brirofen.common.network.RtHttp;
import com.brirofen.utils.file.download.multithreaddownload.CallBack;
import com.brirofen.utils.file.download.multithreaddownload.DownloadConfiguration;
import com.brirofen.utils.file.download.multithreaddownload.DownloadException;
import com.brirofen.utils.file.download.multithreaddownload.DownloadInfo;
import com.brirofen.utils.file.download.multithreaddownload.architecture.DownloadTask;
import com.brirofen.utils.file.download.multithreaddownload.db.DataBaseManager;
import com.brirofen.utils.file.download.multithreaddownload.db.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 一个文件的下载：先连接获取大小和是否支持断点，再按配置分成若干线程下载到临时文件，
 * 全部完成后改名为目标文件。所有 CallBack 在主线程回调。
 */
public class DownloaderImpl implements DownloadTask.OnDownloadListener {

    /**
     * 下载中的临时文件后缀
     */
    public static final String TEMP_SUFFIX = ".download";

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final String mTag;
    private final String mUri;
    private final File mDir;
    private final String mName;
    private final DownloadInfo mDownloadInfo;
    private final CallBack mCallBack;
    private final Executor mExecutor;
    private final Handler mMainHandler;
    private final DataBaseManager mDBManager;
    private final DownloadConfiguration mConfig;
    private final OnDownloaderDestroyedListener mOnDestroyedListener;

    /**
     * Guarded by this object's lock: pause, cancel and the state checks iterate it while
     * startTasks adds to it.
     */
    private final List<DownloadTask> mDownloadTasks = new ArrayList<>();
    private volatile boolean isRunning;
    /**
     * The request flags are set before the lock is taken, so tasks not yet created still see the
     * request in startTasks.
     */
    private volatile boolean isPauseRequested;
    private volatile boolean isCancelRequested;
    private DownloadException mFailure;
    /**
     * Starts at -1 so the first percentage, even 0, is reported.
     */
    private int mLastProgress = -1;

    public interface OnDownloaderDestroyedListener {
        void onDestroyed(String tag, DownloaderImpl downloader);
    }

    public DownloaderImpl(String uri, File dir, String name, String tag, CallBack callBack,
                          Executor executor, Handler mainHandler, DataBaseManager dbManager,
                          DownloadConfiguration config, OnDownloaderDestroyedListener listener) {
        // 设置了 renrilio.backend 时从该地址下载（与接口请求同一设置）
        this.mUri = RtHttp.toBackend(uri);
        this.mDir = dir;
        this.mName = name;
        this.mTag = tag;
        this.mCallBack = callBack;
        this.mExecutor = executor;
        this.mMainHandler = mainHandler;
        this.mDBManager = dbManager;
        this.mConfig = config;
        this.mOnDestroyedListener = listener;
        // Tasks work on the temporary name; only checkFinished moves the file to the real name.
        this.mDownloadInfo = new DownloadInfo(name + TEMP_SUFFIX, uri, dir);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void start() {
        // Set before any work so DownloadManager treats the tag as busy at once.
        isRunning = true;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onStarted();
            }
        });
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    public void pause() {
        isPauseRequested = true;
        synchronized (this) {
            for (DownloadTask task : mDownloadTasks) {
                task.pause();
            }
        }
    }

    public void cancel() {
        isCancelRequested = true;
        synchronized (this) {
            for (DownloadTask task : mDownloadTasks) {
                task.cancel();
            }
        }
    }

    /**
     * 连接服务端，获取文件大小与是否支持断点下载，然后创建下载任务
     */
    private void connect() {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onConnecting();
            }
        });
        final long length;
        final boolean acceptRanges;
        HttpURLConnection httpConnection = null;
        try {
            httpConnection = (HttpURLConnection) new URL(mUri).openConnection();
            httpConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            httpConnection.setRequestMethod("GET");
            // An open-ended range asks for the whole file while revealing range support: 206 means
            // ranges work, and 200 means the server ignored the header.
            httpConnection.setRequestProperty("Range", "bytes=0-");
            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // getContentLength is -1 when the length is unknown.
                length = httpConnection.getContentLength();
                acceptRanges = false;
            } else if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                length = httpConnection.getContentLength();
                // Ranges are used only when the partial response also gives a positive length,
                // because splitting needs a size.
                acceptRanges = length > 0;
            } else {
                onFailed(new DownloadException(DownloadException.ERROR_RESPONSE_CODE,
                        "UnSupported response code:" + responseCode));
                return;
            }
        } catch (IOException e) {
            onFailed(new DownloadException(DownloadException.ERROR_CONNECT, "Connect error: " + e.getMessage(), e));
            return;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        mDownloadInfo.setLength(length);
        mDownloadInfo.setAcceptRanges(acceptRanges);
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onConnected(length, acceptRanges);
            }
        });

        // 连接期间已暂停或取消时不再创建任务（此时没有任务，直接给出结果）
        if (isCancelRequested || isPauseRequested) {
            // No tasks exist yet, so the stopped check succeeds and the cancel or pause result is
            // reported directly.
            checkFinished();
            return;
        }
        startTasks(length, acceptRanges);
    }

    private void startTasks(long length, boolean acceptRanges) {
        List<DownloadTask> tasks = new ArrayList<>();
        long finished = 0;
        if (acceptRanges) {
            List<ThreadInfo> threadInfos = mDBManager.getThreadInfos(mTag);
            // 记录的区间与本次文件大小不符（或没有记录）时重新分段
            if (threadInfos.isEmpty() || threadInfos.get(threadInfos.size() - 1).getEnd() != length - 1
                    || !new File(mDir, mDownloadInfo.getName()).exists()) {
                // Old records are deleted before new ranges are made, so a restart never mixes two
                // splits.
                mDBManager.delete(mTag);
                threadInfos = createThreadInfos(length);
            }
            for (ThreadInfo info : threadInfos) {
                // Bytes of ranges already finished are counted too, so progress resumes from the
                // saved total.
                finished += info.getFinished();
                // 已下载完的区间不再请求
                if (info.getStart() + info.getFinished() <= info.getEnd()) {
                    tasks.add(new MultiDownloadTask(mDownloadInfo, info, mDBManager, this));
                }
            }
        } else {
            // Without range support the whole file is one range starting at zero, so it is fetched
            // again from byte 0.
            ThreadInfo info = new ThreadInfo(0, mTag, mUri, 0, length - 1, 0);
            tasks.add(new SingleDownloadTask(mDownloadInfo, info, this));
        }
        mDownloadInfo.setFinished(finished);

        // Every range is already complete: with no tasks, checkFinished finds all stopped and all
        // complete, so it goes straight to the rename.
        if (tasks.isEmpty()) {
            checkFinished();
            return;
        }
        // A pause or cancel that arrived after the check in connect is passed on here, under the
        // same lock that pause and cancel use, so none is missed.
        synchronized (this) {
            mDownloadTasks.addAll(tasks);
            for (DownloadTask task : tasks) {
                if (isCancelRequested) {
                    task.cancel();
                } else if (isPauseRequested) {
                    task.pause();
                }
            }
        }
        for (DownloadTask task : tasks) {
            mExecutor.execute(task);
        }
    }

    private List<ThreadInfo> createThreadInfos(long length) {
        List<ThreadInfo> threadInfos = new ArrayList<>();
        // Zero or negative thread counts fall back to one range.
        int threadNum = Math.max(1, mConfig.getThreadNum());
        long average = length / threadNum;
        for (int i = 0; i < threadNum; i++) {
            long start = average * i;
            // The last range takes the remainder: 10 bytes over 3 threads gives 0-2, 3-5 and 6-9.
            long end = i == threadNum - 1 ? length - 1 : start + average - 1;
            threadInfos.add(new ThreadInfo(i, mTag, mUri, start, end, 0));
        }
        return threadInfos;
    }

    @Override
    public void onDownloadProgress(final long finished, final long length) {
        // For example, 512 of 2048 bytes is 25; further calls still at 25 post nothing.
        final int progress = length > 0 ? (int) (finished * 100 / length) : 0;
        if (progress == mLastProgress) {
            return;
        }
        mLastProgress = progress;
        mDownloadInfo.setProgress(progress);
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onProgress(finished, length, progress);
            }
        });
    }

    @Override
    public void onDownloadCompleted() {
        checkFinished();
    }

    @Override
    public void onDownloadPaused() {
        checkFinished();
    }

    @Override
    public void onDownloadCanceled() {
        checkFinished();
    }

    @Override
    public void onDownloadFailed(DownloadException de) {
        // Only the first failure is kept and later reported.
        if (mFailure == null) {
            mFailure = de;
        }
        // 一个线程失败时停止其余线程
        synchronized (this) {
            for (DownloadTask task : mDownloadTasks) {
                task.pause();
            }
        }
        // The failure result waits until the paused sibling tasks have also stopped.
        checkFinished();
    }

    /**
     * 所有线程都停下后，按 失败 > 取消 > 暂停 > 完成 的顺序给出结果
     */
    private void checkFinished() {
        // Tasks that stop early return here; the result is produced once no task is still queued
        // or downloading.
        if (!allTasksStopped()) {
            return;
        }
        if (mFailure != null) {
            onFailed(mFailure);
        } else if (isCancelRequested) {
            // Cancel discards the saved ranges and the partial file, so the next download starts
            // over.
            mDBManager.delete(mTag);
            new File(mDir, mDownloadInfo.getName()).delete();
            destroy();
            post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onDownloadCanceled();
                }
            });
        } else if (isPauseRequested || !allTasksComplete()) {
            destroy();
            post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onDownloadPaused();
                }
            });
        } else {
            File tempFile = new File(mDir, mDownloadInfo.getName());
            File file = new File(mDir, mName);
            // An existing file with the target name is removed so the rename can take its place.
            if (file.exists()) {
                file.delete();
            }
            mDBManager.delete(mTag);
            if (!tempFile.renameTo(file)) {
                // A failed rename is reported as an ERROR_IO failure instead of completion.
                onFailed(new DownloadException(DownloadException.ERROR_IO, "Rename file failed: " + file));
                return;
            }
            destroy();
            post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onCompleted();
                }
            });
        }
    }

    private void onFailed(final DownloadException e) {
        // Unregisters first, so the tag is free by the time the main thread sees onFailed.
        destroy();
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFailed(e);
            }
        });
    }

    /**
     * 每个线程都已完成、暂停、取消或失败（尚未开始运行的线程不算停下）
     */
    private synchronized boolean allTasksStopped() {
        for (DownloadTask task : mDownloadTasks) {
            if (!(task.isComplete() || task.isPaused() || task.isCanceled() || task.isFailed())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true for an empty list, which is how an already-finished resume reaches the rename.
     */
    private synchronized boolean allTasksComplete() {
        for (DownloadTask task : mDownloadTasks) {
            if (!task.isComplete()) {
                return false;
            }
        }
        return true;
    }

    private void destroy() {
        // Clearing this lets DownloadManager start a new downloader for the tag; the listener
        // removes this instance from the manager's map.
        isRunning = false;
        mOnDestroyedListener.onDestroyed(mTag, this);
    }

    private void post(Runnable runnable) {
        // Callbacks run on the main thread in posting order, after the worker that posted them has
        // moved on.
        mMainHandler.post(runnable);
    }
}
