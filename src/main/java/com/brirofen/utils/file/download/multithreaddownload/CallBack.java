package com.brirofen.utils.file.download.multithreaddownload;

/**
 * 下载回调，全部在主线程回调
 */
public interface CallBack {

    /**
     * 下载开始回调，创建任务成功回调该接口
     */
    void onStarted();

    /**
     * 连接中
     */
    void onConnecting();

    /**
     * 连接建立回调该接口
     *
     * @param total          文件总大小（未知时为 -1）
     * @param isRangeSupport 是否支持断点下载
     */
    void onConnected(long total, boolean isRangeSupport);

    /**
     * 下载进度
     *
     * @param finished 已下载大小
     * @param total    文件总大小
     * @param progress 百分比进度
     */
    void onProgress(long finished, long total, int progress);

    /**
     * 下载完成回调该接口
     */
    void onCompleted();

    /**
     * 下载暂停回调，pause方法会回调该接口
     */
    void onDownloadPaused();

    /**
     * 下载取消。 cancel方法会回调该接口
     */
    void onDownloadCanceled();

    /**
     * 下载失败回调该接口
     *
     * @param e 失败异常
     */
    void onFailed(DownloadException e);
}
