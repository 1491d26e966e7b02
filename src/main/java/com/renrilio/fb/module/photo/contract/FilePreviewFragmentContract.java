/*
 * Defines how a file preview screen switches between a preview page, a download page and an error
 * page, and how download events reach it. DownloadCallback adapts the download library's CallBack.
 * On each event it first writes status, progress or size text onto one shared FileDownloadBean,
 * then forwards that same bean to a downloadProgressCallback. Listeners therefore always read the
 * bean after it has been updated. The presenter shows local files by type and switches the
 * download button state for a given bean.
 */
package com.renrilio.fb.module.photo.contract;

import com.brirofen.common.entity.FileDownloadBean;
import com.brirofen.utils.file.download.multithreaddownload.CallBack;
import com.brirofen.utils.file.download.multithreaddownload.DownloadException;
import com.brirofen.utils.sys.InstallUtil;

public interface FilePreviewFragmentContract {
    interface Model {
    }

    interface View {

        /**
         * 显示PDF预览界面
         *
         * @param filePath
         */
        void onDisplayPreviewPage(String filePath);

        /**
         * 显示下载界面
         */
        void onDisplayDownloadPage();

        /**
         * 显示无法打开的页面
         *
         * @param msg
         */
        void onDisplayErrorPage(String msg);

        void showNoCheckFilePermission(String msg);

        /**
         * 更新预览PDF切换的按钮View
         *
         * @param msg 提示
         */
        <T extends FileDownloadBean> void showDownloadStateView(String msg);

        <T extends FileDownloadBean> void updateDownloadProgressView(T downloadBean);

        /**
         * 显示下载进度
         *
         * @param progress
         */
        void showDownloadViewStateOfProgress(int progress);

        void showDownloadViewStateOfSuccess();

        void showDownloadViewStateOfFail();

        /*
        文件下载回调
         */
        interface downloadProgressCallback {
            <T extends FileDownloadBean> void onDownloadStarted(T bean);

            <T extends FileDownloadBean> void onDownloadConnecting(T bean);

            <T extends FileDownloadBean> void onDownloadConnected(T bean, long fileSize, boolean isRangeSupport);

            <T extends FileDownloadBean> void onDownloadProgress(T bean, long current, long total, int progress);

            <T extends FileDownloadBean> void onDownloadCompleted(T bean);

            <T extends FileDownloadBean> void onDownloadPaused(T bean);

            <T extends FileDownloadBean> void onDownloadCanceled(T bean);

            <T extends FileDownloadBean> void onDownloadFailed(T bean, DownloadException e);

        }
    }

    interface Presenter {
        /**
         * 展示本地文件
         */
        void displayLocalFile(String showType);

        /**
         * 切换文件下载按钮状态
         *
         * @param downloadBean 下载任务item
         */
        <T extends FileDownloadBean> void switchDownloadButtonAction(T downloadBean);

    }

    /**
     * Each instance follows a single download. fileInfo is changed in place on every event, so any
     * other holder of the same bean sees the new status and progress.
     */
    class DownloadCallback<T extends FileDownloadBean> implements CallBack {
        private T fileInfo;
        /**
         * Gets every event right after fileInfo has been updated. It and fileInfo must be
         * non-null, since every callback dereferences both.
         */
        private View.downloadProgressCallback mCallBack;

        public DownloadCallback(T fileInfo, View.downloadProgressCallback callBack) {
            this.fileInfo = fileInfo;
            this.mCallBack = callBack;
        }

        @Override
        public void onStarted() {
            // Start is the only event that forwards the bean without writing anything to it first.
            mCallBack.onDownloadStarted(fileInfo);
        }

        @Override
        public void onConnecting() {
            // Each event writes its own integer status code on the bean before the listener runs;
            // these codes are the only status values this adapter sets.
            fileInfo.setStatus(1);
            mCallBack.onDownloadConnecting(fileInfo);
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            fileInfo.setStatus(3);
            mCallBack.onDownloadConnected(fileInfo, total, isRangeSupport);
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            // InstallUtil turns the finished and total byte counts into a size text, which is
            // stored on the bean together with the percentage.
            String downloadPerSize = InstallUtil.getDownloadPerSize(finished, total);

            fileInfo.setProgress(progress);
            fileInfo.setDownloadPerSize(downloadPerSize);
            // Every progress tick rewrites the same status code that onConnected sets.
            fileInfo.setStatus(3);
            mCallBack.onDownloadProgress(fileInfo, finished, total, progress);
        }

        @Override
        public void onCompleted() {
            fileInfo.setStatus(6);
            mCallBack.onDownloadCompleted(fileInfo);
        }

        @Override
        public void onDownloadPaused() {
            fileInfo.setStatus(4);
            mCallBack.onDownloadPaused(fileInfo);
        }

        @Override
        public void onDownloadCanceled() {
            // Cancel and failure both blank the size text, so the bean no longer carries the
            // partial figure from the last progress tick; the two differ only in status code.
            fileInfo.setStatus(0);
            fileInfo.setDownloadPerSize("");
            mCallBack.onDownloadCanceled(fileInfo);
        }

        @Override
        public void onFailed(DownloadException e) {
            fileInfo.setStatus(5);
            fileInfo.setDownloadPerSize("");
            mCallBack.onDownloadFailed(fileInfo, e);
        }

    }

}
