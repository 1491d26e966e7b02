/*
 * Decides, for one file bean, whether to show the local copy, pause a running download, or start
 * or resume it. displayLocalFile looks up the path stored for a download id. It tells the view to
 * preview that path if the file exists, and otherwise to show the download page.
 * switchDownloadButtonAction branches on the bean's numeric status. When it resumes, it hands the
 * engine a DownloadCallback wrapping that same bean, with a listener that pushes every event back
 * to the view as the updated bean.
 */
package com.renrilio.imkit.session.activity.filepreview;

import android.app.Activity;
import android.content.Context;

import com.brirofen.common.entity.FileDownloadBean;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.file.download.FileDownloadUtils;
import com.brirofen.utils.file.download.multithreaddownload.DownloadException;
import com.renrilio.imkit.common.IMBasePresenter;

public class FilePreviewPresenter extends IMBasePresenter implements FilePreviewContract.Presenter {

  private FilePreviewFragmentModel mModel;
  private FilePreviewContract.View mView;


  public FilePreviewPresenter(Activity activity, Context context, FilePreviewContract.View viewBase) {
    super(activity, context);
    mView = viewBase;
    mModel = new FilePreviewFragmentModel();
  }


  /**
   * 显示本地文件
   */
  @Override
  public void displayLocalFile(String downloadId) {

    // Existence of the file on disk is the only test, so the page choice follows the disk rather
    // than the bean's status.
    String localPath = FileDownloadUtils.getFilePathById(downloadId);
    if (FileCommonUtil.isFileExist(localPath)) {
      mView.onDisplayPreviewPage(downloadId);
    } else {
      mView.onDisplayDownloadPage();
    }
  }


  /**
   * 按钮点击
   *
   * @param fileDownloadBean
   */
  @Override
  public <T extends FileDownloadBean> void switchDownloadButtonAction(T fileDownloadBean) {
    // 3: 下载中, 1: 连接中, 6: 已完成
    if (fileDownloadBean.getStatus() == 3 || fileDownloadBean.getStatus() == 1) {
      // Status 3 (connected or progressing) and 1 (connecting) mean the engine is busy with this
      // id, so the tap pauses it by download id.
      FileDownloadUtils.pauseDownload(fileDownloadBean.getDownloadId());
    } else if (fileDownloadBean.getStatus() == 6) {
      displayLocalFile(fileDownloadBean.getDownloadId());
    } else {
      // Every other status resumes, such as 0 after cancel, 4 paused or 5 failed. Example: a bean
      // paused at 40 moves the bar to 40 with no text, while one at 0 also shows the connecting
      // text before the engine reports anything.
      mView.showDownloadViewStateOfProgress(fileDownloadBean.getProgress());
      if (fileDownloadBean.getProgress() == 0) {
        mView.showDownloadStateView("连接中...");
      }
      // The listener never branches by event: every callback hands the same updated bean to
      // updateDownloadProgressView, which reads status and progress from it.
      FileDownloadUtils.resumeDownload(fileDownloadBean.getDownloadId(), fileDownloadBean.getDownloadUrl(), fileDownloadBean, new FilePreviewContract.DownloadCallback<T>(fileDownloadBean, new FilePreviewContract.View.downloadProgressCallback() {
        /**
         * 开始下载
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadStarted(T fileDownloadBean) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 连接中
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadConnecting(T fileDownloadBean) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 连接完成
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadConnected(T fileDownloadBean, long totalSize, boolean isRangeSupport) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 下载进度
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadProgress(T fileDownloadBean, long fileSize, long downloadedSize, int progress) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 下载完成
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadCompleted(T fileDownloadBean) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 下载暂停
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadPaused(T fileDownloadBean) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 下载取消
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadCanceled(T fileDownloadBean) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }

        /**
         * 下载失败
         */
        @Override
        public <T extends FileDownloadBean> void onDownloadFailed(T fileDownloadBean, DownloadException e) {
          mView.updateDownloadProgressView(fileDownloadBean);
        }
      }));
    }
  }

}
