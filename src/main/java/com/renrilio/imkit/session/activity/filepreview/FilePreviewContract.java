/*
 * Defines the contract between the file preview screen, its presenter and the download engine.
 * View lists the screen updates the presenter may ask for. Its nested downloadProgressCallback is
 * the listener that hears about one download. DownloadCallback adapts the download library's
 * CallBack to that listener: on each engine event it first writes a numeric status code into the
 * file bean it was built with, plus the percent and a size text on progress, then forwards that
 * same bean. Because the bean is changed in place, whoever holds it sees the latest status on its
 * next read.
 */
package com.renrilio.imkit.session.activity.filepreview;

import com.brirofen.common.entity.FileDownloadBean;
import com.brirofen.utils.file.download.multithreaddownload.CallBack;
import com.brirofen.utils.file.download.multithreaddownload.DownloadException;
import com.brirofen.utils.sys.InstallUtil;

public interface FilePreviewContract {


  interface View {
    /**
     * 显示不能预览
     *
     * @param msg
     */
    void showNoCheckFilePermission(String msg);

    /**
     * 展示错误页
     *
     * @param msg
     */
    void onDisplayErrorPage(String msg);

    /**
     * 展示下载页
     */
    void onDisplayDownloadPage();

    /**
     * 显示预览
     */
    void onDisplayPreviewPage(String downloadId);

    /**
     * 显示下载进度状态
     */
    <T extends FileDownloadBean> void showDownloadStateView(String statusText);

    /**
     * 展示下载进度view的进度
     *
     * @param progress
     */
    void showDownloadViewStateOfProgress(int progress);

    /**
     * 更新下载进度view的进度
     *
     * @param fileDownloadBean
     */
    <T extends FileDownloadBean> void updateDownloadProgressView(T fileDownloadBean);

    /**
     * 展示下载进度view的成功
     */
    void showDownloadViewStateOfSuccess();

    /**
     * 展示下载进度view的失败
     */
    void showDownloadViewStateOfFail();

    /**
     * Per-event listener for one download. Every method receives the bean after DownloadCallback
     * has updated it, so an implementation can read status and progress from the bean alone.
     */
    public interface downloadProgressCallback {
      /**
       * 开始下载
       */
      <T extends FileDownloadBean> void onDownloadStarted(T fileDownloadBean);

      /**
       * 连接中
       */
      <T extends FileDownloadBean> void onDownloadConnecting(T fileDownloadBean);

      /**
       * 连接完成
       */
      <T extends FileDownloadBean> void onDownloadConnected(T fileDownloadBean, long totalSize, boolean isRangeSupport);

      /**
       * 下载进度
       */
      <T extends FileDownloadBean> void onDownloadProgress(T fileDownloadBean, long fileSize, long downloadedSize, int progress);

      /**
       * 下载完成
       */
      <T extends FileDownloadBean> void onDownloadCompleted(T fileDownloadBean);

      /**
       * 下载暂停
       */
      <T extends FileDownloadBean> void onDownloadPaused(T fileDownloadBean);

      /**
       * 下载取消
       */
      <T extends FileDownloadBean> void onDownloadCanceled(T fileDownloadBean);

      /**
       * 下载失败
       */
      <T extends FileDownloadBean> void onDownloadFailed(T fileDownloadBean, DownloadException e);
    }

  }

  /**
   * Two entry points: choose the page to show for a download id, and react to a tap on the
   * download button according to the bean's current status.
   */
  interface Presenter {
    /**
     * 显示本地文件
     */
    void displayLocalFile(String downloadId);


    /**
     * 按钮点击
     *
     * @param fileDownloadBean
     */
    public <T extends FileDownloadBean> void switchDownloadButtonAction(T fileDownloadBean);
  }

  interface Model {

  }

  /**
   * Must be built with a non-null bean and listener, since every method dereferences both without
   * a check. The codes it writes are 1 connecting, 3 connected or in progress, 4 paused, 5 failed,
   * 6 completed and 0 cancelled; onStarted leaves the status untouched.
   */
  public class DownloadCallback<T extends FileDownloadBean> implements CallBack {
    private T fileInfo;
    private View.downloadProgressCallback mCallBack;

    public DownloadCallback(T fileInfo, View.downloadProgressCallback callBack) {
      this.fileInfo = fileInfo;
      mCallBack = callBack;
    }

    /**
     * 下载开始回调，创建任务成功回调该接口
     */
    @Override
    public void onStarted() {
      mCallBack.onDownloadStarted(fileInfo);
    }

    /**
     * 下载中回调
     */
    @Override
    public void onConnecting() {
      fileInfo.setStatus(1);
      mCallBack.onDownloadConnecting(fileInfo);
    }

    /**
     * 连接建立回调该接口
     *
     * @param total          文件总大小
     * @param isRangeSupport 是否支持断点下载
     */
    @Override
    public void onConnected(long total, boolean isRangeSupport) {
      // Connected already counts as status 3, the same code as active progress, so the presenter
      // treats a connected download as running and a tap pauses it.
      fileInfo.setStatus(3);
      mCallBack.onDownloadConnected(fileInfo, total, isRangeSupport);
    }

    @Override
    public void onProgress(long finished, long total, int progress) {
      // The size text is built from the raw byte counts, while the percent comes straight from the
      // engine. Both are stored on the bean before the listener runs, so the view reads them from
      // it.
      String downloadPer = InstallUtil.getDownloadPerSize(finished, total);
      fileInfo.setProgress(progress);
      fileInfo.setDownloadPerSize(downloadPer);
      fileInfo.setStatus(3);

      mCallBack.onDownloadProgress(fileInfo, finished, total, progress);

    }

    /**
     * 下载完成回调该接口
     */
    @Override
    public void onCompleted() {
      fileInfo.setStatus(6);
      mCallBack.onDownloadCompleted(fileInfo);
    }

    /**
     * 下载暂停回调，pause方法会回调该接口
     */
    @Override
    public void onDownloadPaused() {
      fileInfo.setStatus(4);
      mCallBack.onDownloadPaused(fileInfo);
    }

    /**
     * 下载取消。 cancel方法会回调该接口
     */
    @Override
    public void onDownloadCanceled() {
      // Cancel returns to status 0 and clears the size text, so a later tap falls into the
      // presenter's resume branch.
      fileInfo.setStatus(0);
      fileInfo.setDownloadPerSize("");
      mCallBack.onDownloadCanceled(fileInfo);
    }

    /**
     * 下载失败回调该接口
     *
     * @param e 失败异常
     */
    @Override
    public void onFailed(DownloadException e) {
      fileInfo.setStatus(5);
      fileInfo.setDownloadPerSize("");
      mCallBack.onDownloadFailed(fileInfo, e);
    }

  }
}
