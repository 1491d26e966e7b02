/*
 * Cloud-drive screen that shows a fixed page in the X5 web view. Links on the same scheme, host
 * and port stay inside and all others open outside; the page can also pick images from the device.
 * A file request from the page stores its callback in uploadMessage or uploadMessageAboveL and
 * starts a chooser with request code 15. onActivityResult then hands the picked URI or URIs, or
 * null on cancel, to the pending callback and clears it. Web settings, the AND2JS bridge and the
 * loading overlay work as in HelpActivity, and a matching FinishBean closes the screen.
 */
package com.renrilio.fb.module.tools.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.brirofen.base.webview.LibWebBaseUtils;
import com.brirofen.base.webview.eventbus.FinishBean;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetdiscActivity extends AppBaseX5WebViewWithLoadingActivity {
    /**
     * Loading overlay bound by NetdiscActivity_ViewBinding and toggled by page progress.
     */
    @BindView(R.id.loading_layout)
    View loading_layout;

    public static void start(Activity sourceActivity) {
        Intent intent = new Intent(sourceActivity, NetdiscActivity.class);
        sourceActivity.startActivity(intent);
    }

    @Override
    protected void setCallBack() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                Uri target = Uri.parse(url);
                Uri home = Uri.parse(previewUrl);
                if (home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                        && home.getScheme().equalsIgnoreCase(target.getScheme())
                        && home.getPort() == target.getPort()) {
                    webView.loadUrl(url);
                } else {
                    // Every other link is passed to LibWebBaseUtils.openOutside.
                    LibWebBaseUtils.openOutside(NetdiscActivity.this, url);
                }
                // True in both branches, since the link has already been loaded here or sent out.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                LogUtils.tag("WebView").w("WebView加载失败");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LogUtils.tag("WebView").i("WebView加载完成");
                super.onPageFinished(webView, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                    loading_layout.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                }
            }

            // Single-file entry point: stores the one-URI callback and opens the image chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                selectImage();
            }

            // Raw-typed variant; the accept type is ignored and the callback is stored as the
            // one-URI callback.
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                selectImage();
            }

            // The accept type and capture hints are ignored; only images are offered.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                selectImage();
            }

            // Multi-URI entry point; returning true tells the web view that the callback will be
            // answered later from onActivityResult.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = valueCallback;
                selectImage();
                return true;
            }
        });
    }

    @Override
    protected void initActionBar() {

    }


    @Override
    protected boolean enableJS() {
        return true;
    }


    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_common_webview_activity;
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        previewUrl = "https://mobile.app.example/skyDrive";
        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIInitializeState() {
        LogUtils.tag("WebView").i("webView加载URL：" + previewUrl);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (enableJS()) {

            webSettings.setJavaScriptEnabled(enableJS());
            webSettings.setUserAgent("fb-Android-Webview");
            mWebView.addJavascriptInterface(mJS, "AND2JS");
        }

        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Pending one-URI callback from openFileChooser, answered and cleared in onActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending URI-array callback from onShowFileChooser, answered and cleared in
     * onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 15 is the request code selectImage uses; other results pass through untouched.
        if (requestCode == 15) {
            if (uploadMessage == null && uploadMessageAboveL == null) return;
            // Null when the user cancels or no intent comes back, and the page is still answered
            // with it.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes priority when both callbacks are pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 15 || uploadMessageAboveL == null) {
            return;
        }
        // Stays null on cancel or missing data, so the page receives null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select fills the array from the clip items.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data URI replaces any clip results with a one-element array. For
                // example, two clip items plus a data string yield just that one URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Clearing after answering lets the next request start fresh.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Opens the system chooser for any openable image, using request code 15, which
     * onActivityResult checks for.
     */
    private void selectImage() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");    //选择图片
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 15);
    }

    @Override
    protected void UpdateUIResumeState() {

    }


    @Override
    protected void destroyObj() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean fb) {
        if (fb != null && fb.getFinishTag().equals(mCurrentPageName)) {
            finish();
        }
    }
}
