/*
 * Base activity for web pages shown in a Tencent X5 WebView. It adds a loading overlay, link
 * routing and a bridge that uploads local files and reports them back to the page. setCallBack
 * installs two clients: one keeps navigation in the WebView or sends it outside by host, and one
 * shows or hides loading_layout from page progress. When the file or photo picker returns,
 * onActivityResult hands the chosen paths to uploadLocalFiles. That keeps a progress dialog up
 * while UploadFileManager works and, on success, passes the JSON-encoded result to the page's
 * uploadFiles function. One MaterialDialog field is shared: showProgressBar reuses it and
 * hideProgressBar clears it.
 */
package com.renrilio.fb.common.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.brirofen.base.webview.LibX5WebViewBaseActivity;
import com.brirofen.base.webview.eventbus.WebViewFinishBean;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.base.webview.LibWebBaseUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.v2.activity.picker_files.PickerLocalFilesActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.fb.v2.manager.upload.UploadFileManager;
import com.renrilio.lib.config.AppVariable;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhihu.matisse.Matisse;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AppBaseX5WebViewWithLoadingActivity extends LibX5WebViewBaseActivity {
    @BindView(R.id.loading_layout)
    View loading_layout;
    /**
     * Null whenever no dialog is in use, so the next showProgressBar builds a fresh one.
     */
    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏使用黑色字体
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
    }







    /**
     * WebView registered
     */
    @Override
    protected void setCallBack() {
        // With JS on, only links to the page's own host (previewUrl, or the shown page when a
        // subclass sets none) load in this same WebView; others open outside it. Load errors are
        // only logged.
        mWebView.setWebViewClient(new WebViewClient() {
            //url拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                String page = previewUrl == null || previewUrl.isEmpty() ? view.getUrl() : previewUrl;
                if (!enableJS() || LibWebBaseUtils.isSameHost(page, url)) {
                    view.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(AppBaseX5WebViewWithLoadingActivity.this, url);
                }
                // Returning true tells the WebView the app handled the URL, so the only load is
                // the explicit loadUrl above, or none when the link went outside.
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.tag("WebView").w("WebView加载失败");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtils.tag("WebView").i("WebView加载完成");
                super.onPageFinished(webView, s);
            }
        });

        /**
         * 在WebView加载网页时监听进度条，显示进度，非页面实际的加载时间
         * 参数int newProgress： 当前进度，满值为100，
         */
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                    // Progress is reported again for each new load, so the overlay reappears below
                    // 100 and hides only when a load reaches 100.
                    loading_layout.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * EventBus subscriber run on the main thread; any registered instance receives the event, so
     * the top-activity check limits the back step to the visible page, and never to one named
     * "MainActivity".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(WebViewFinishBean info) {
        if (LibBaseUtils.isTopActivity(mContext, mCurrentPageName)
                && !mCurrentPageName.equals("MainActivity")) {
            this.goBack();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择本地文件
        if (requestCode == AppVariable.REQUEST_CODE_PICKER_FILE && resultCode == RESULT_OK && null != data) {
            // File picker results arrive as a string list extra; a missing or empty list only
            // shows a toast and starts no upload.
            List<String> fileLists = data.getStringArrayListExtra(PickerLocalFilesActivity.KEY_FILES);
            if (fileLists != null && fileLists.size() > 0) {
                uploadLocalFiles(fileLists);
            } else {
                showToast("请选择需要上传的文件");
            }
        }
        //相机或相册选择多图
        if (requestCode == AppVariable.REQUEST_CODE_PICKER_PHOTO && resultCode == RESULT_OK && null != data) {
            List<String> photoLists = Matisse.obtainPathResult(data);
            if (photoLists != null && photoLists.size() > 0) {
                uploadLocalFiles(photoLists);
            } else {
                showToast("请选择需要上传的图片或者视频");
            }
        }

    }

    /**
     * The first call builds and shows the dialog; later calls reuse it, re-showing it if hidden
     * and replacing its text, so repeated progress updates change one dialog instead of stacking
     * new ones.
     */
    public void showProgressBar(String text) {
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .content(text)
                    .canceledOnTouchOutside(false) //不允许点击空白区域隐藏
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .show();
        } else {
            if (!mMaterialDialog.isShowing()) mMaterialDialog.show();
            mMaterialDialog.setContent(text);
        }
    }

    /**
     * Dismisses and drops the dialog so the next showProgressBar starts a fresh one; with no
     * dialog it does nothing.
     */
    public void hideProgressBar() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to the window of a
        // destroyed activity.
        hideProgressBar();
        super.onDestroy();
    }

    private UploadFileManager fileManager;

    private void uploadLocalFiles(List<String> fileLists) {
        showProgressBar("正在上传文件中...");
        // A new manager for each upload; the field keeps only the latest one.
        fileManager = new UploadFileManager();
        fileManager.uploadLocalFiles(this, fileLists, new UploadFileManager.OnUploadFileInterface() {
            @Override
            public void onSuccess(List<FileBean> fileBeanList) {
                hideProgressBar();
                showToast("文件上传成功");
                //回调webview页面
                recallValueToWebView(JSON.toJSONString(fileBeanList));
            }

            @Override
            public void onProgress(int fileSize, int pageIndex) {
                // Once the screen is closing, no progress dialog is opened on it.
                if (isFinishing()) return;
                //正在上传第pageIndex+1个文件，不超过文件总数
                int current = fileSize;
                // current is pageIndex + 1 capped at fileSize: with fileSize 3, pageIndex 0 shows
                // "(1/3)" and pageIndex 3 shows "(3/3)".
                if (fileSize > pageIndex) {
                    current = pageIndex + 1;
                }
                showProgressBar(String.format("正在上传文件中(%d/%d)...", current, fileSize));
            }

            @Override
            public void onFail(String message) {
                //弹出toast显示失败
                hideProgressBar();
                showToast(message);
            }
        });
    }

    private void recallValueToWebView(final String files) {
        LogUtils.tag("JSBridge").i("JS调用上传文件结果回调:\n" + files);
        if (mWebView != null) {
            //转义后放入JS单引号字符串
            final String escapedFiles = files.replace("\\", "\\\\").replace("'", "\\'");
            // post queues the load on the WebView's UI thread, whatever thread the upload callback
            // ran on.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's global uploadFiles with the JSON array of FileBean objects
                    // as one single-quoted string argument.
                    mWebView.loadUrl("javascript:uploadFiles('" + escapedFiles + "')");
                }
            });

        }

    }

}
