/*
 * Base fragment that hosts an X5 WebView found by R.id.webView and sets up its settings, clients
 * and lifecycle. JavaScript is off unless a subclass overrides enableJS. When it is on, initObj
 * calls initJSObj, and UpdateUIInitializeState turns on scripting, sets the user agent from
 * getWebViewUserAgent and exposes mJS to pages as AND2JS. Navigation to other hosts is then handed
 * to openOutside. The fragment's onResume, onPause and onDestroy are forwarded to the WebView, and
 * executeJs and loadUrl give subclasses direct access to it.
 */
package com.brirofen.base.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.brirofen.R;
import com.brirofen.base.LibBaseFragment;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * <p>
 * 基于X5 WebView的基础Fragment
 * </p>
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class LibX5WebViewBaseFragment<T> extends LibBaseFragment {

    protected WebView mWebView;
    /**
     * Bridge object registered as AND2JS; if it is still null when UpdateUIInitializeState runs,
     * null is what gets registered.
     */
    protected T mJS;
    /**
     * Reference URL for the load log and for the same-host test in shouldOverrideUrlLoading; it
     * starts empty.
     */
    protected String previewUrl = "";

    @Override
    protected void initView() {
        mWebView = (WebView) findView(R.id.webView);
    }


    @Override
    protected void initObj() {
        if (enableJS()) {
            initJSObj();
        }
    }

    protected abstract void initJSObj();

    /**
     * 初始化WebView设置
     */
    @Override
    protected void UpdateUIInitializeState() {
        LogUtils.tag("WebView").i("webView加载URL：" + previewUrl);
        WebSettings webSettings = mWebView.getSettings();
        if (enableJS()) {
            webSettings.setJavaScriptEnabled(enableJS());
            webSettings.setUserAgent(getWebViewUserAgent());
            mWebView.addJavascriptInterface(mJS, "AND2JS");

        }
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    protected void setCallBack() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                LogUtils.tag("WebView").w("WebView加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载完成");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                // With JS disabled every link loads in this view; with JS enabled only URLs for
                // which isSameHost(previewUrl, url) is true stay here, and the rest go to
                // openOutside. Returning true means the WebView never loads the URL on its own,
                // only through view.loadUrl.
                if (!enableJS() || LibWebBaseUtils.isSameHost(previewUrl, url)) {
                    view.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(mActivity, url);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        if (UIHelper.noNull(mWebView)) {
            mWebView.onResume();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPause() {
        super.onPause();
        if (UIHelper.noNull(mWebView)) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UIHelper.noNull(mWebView)) {
            mWebView.destroy();
        }
    }

    /**
     * execute script
     *
     * @param script
     */
    protected void executeJs(String script) {
        // Below API 18 the script runs as a javascript: URL and any result is lost; otherwise
        // evaluateJavascript is used with a callback that ignores the returned value.
        if ((Build.VERSION.SDK_INT < 18)) {
            mWebView.loadUrl("javascript:" + script);
        } else {
            mWebView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    /**
     * load url
     *
     * @param url
     */
    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 是否启用js
     */
    protected boolean enableJS() {
        // Default false, which skips initJSObj, the AND2JS bridge and the custom user agent.
        return false;
    }

    /**
     * 自定义user_agent
     */
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }
}
