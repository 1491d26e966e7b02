/*
 * Hosts a platform WebView page. It reads a preview URL, HTML and file name from the launching
 * intent and binds the layout's webView. Page start, finish, main-frame error, download and
 * external-link events go to abstract methods that a subclass implements. initView must run before
 * setCallBack, UpdateUIInitializeState and the load helpers, because all of them use mWebView.
 * When JS is on, navigation stays on the preview URL's host and other addresses go to
 * onExternalPageRequest. The WebView follows the activity's resume, pause and destroy, and a
 * successful recharge result is passed back to the page as a JS call.
 */
package com.brirofen.base.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirofen.R;
import com.brirofen.base.LibBaseActivity;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;

/**
 * 系统 WebView（android.webkit.WebView）页面基类，与 LibX5WebViewBaseActivity 结构相同
 * 网页事件通过 onPageStarted / onPageFinished / onPageError / onDownloadRequested / onExternalPageRequest 交给子类
 */
public abstract class LibWebViewBaseActivity<T> extends LibBaseActivity {

    /**
     * Each stays empty unless the launching intent carries the matching key; see onParseIntent.
     */
    protected String previewUrl = "";               //url
    protected String previewHtml = "";               //html
    protected String previewFileName = "";               //fileName

    //WebView and JS中间桥梁类
    protected WebView mWebView;
    /**
     * Created by initJSObj. It is registered under the name AND2JS only when enableJS() returns
     * true, so it may stay null otherwise.
     */
    protected T mJS;
    /**
     * When true, the back key calls the page's goback() function instead of going to the
     * activity's default back handling.
     */
    public boolean isWebControlBackPress = false;

    /**
     * Keys read in onParseIntent; callers put these extras on the Intent that starts the page.
     */
    public static final String INTENT_EXTRA_KEY_PREVIEW_URL = "intent_extra_key_preview_url";
    public static final String INTENT_EXTRA_KEY_PREVIEW_HTML = "intent_extra_key_preview_html";
    public static final String INTENT_EXTRA_KEY_PREVIEW_FILE_NAME = "intent_extra_key_preview_file_name";

    /**
     * 跳转充值会员活动请求及回调码
     **/
    public static final int REQUEST_RECHARGE = 2815;
    /**
     * Only this result code for REQUEST_RECHARGE triggers vipRechargeSuccess() in the page.
     */
    public static final int RESULT_RECHARGE_SUCCESS = 2816;

    @Override
    protected void onParseIntent() {
        // A field is replaced only when its key is present, so a missing extra keeps the empty
        // default; a key that is present with a null value leaves the field null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_URL)) {
                previewUrl = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_URL);
            }
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_HTML)) {
                previewHtml = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_HTML);
            }
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME)) {
                previewFileName = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME);
            }
        }
    }

    @Override
    protected void initView() {
        // The layout must contain R.id.webView, because every later step uses mWebView.
        mWebView = (WebView) findView(R.id.webView);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // With JS off, mJS stays null and is never registered, because UpdateUIInitializeState
        // checks the same flag.
        if (enableJS()) initJSObj();//初始化JS调用接口
    }

    //JS代码，开启JS的子类在此创建 mJS
    protected void initJSObj() {
    }

    //是否开启JS
    protected boolean enableJS() {return false;}

    /**
     * 页面开始加载
     */
    public abstract void onPageStarted(String url, Bitmap favicon);

    /**
     * 页面加载完成
     */
    public abstract void onPageFinished(String url);

    /**
     * 页面加载失败
     */
    public abstract void onPageError(int errorCode, String description, String failingUrl);

    /**
     * 网页请求下载文件
     */
    public abstract void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                             String contentDisposition, String userAgent);

    /**
     * 网页打开非 http/https 地址（如 tel:、mailto:、其它应用），或开启JS时打开其它站点的地址
     */
    public abstract void onExternalPageRequest(String url);

    @Override /* 设置回调 */
    protected void setCallBack() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only network URLs (http/https) load in place: with JS off any host is allowed,
                // and with JS on only when LibWebBaseUtils.isSameHost accepts the URL against
                // previewUrl. For example, tel:123 is not a network URL, so it always goes to
                // onExternalPageRequest.
                if (URLUtil.isNetworkUrl(url) && (!enableJS() || LibWebBaseUtils.isSameHost(previewUrl, url))) {
                    //由本webView 加载此URL
                    LogUtils.tag("WebView").i("WebView加载中");
                    view.loadUrl(url);
                } else {
                    onExternalPageRequest(url);
                }
                // Both branches return true, so the WebView never navigates on its own and this
                // method decides every link the page opens.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Qualified with the outer class name to reach the activity's abstract method,
                // which has the same name as this override.
                LibWebViewBaseActivity.this.onPageStarted(url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只处理主页面的错误
                if (request.isForMainFrame()) {
                    LogUtils.tag("WebView").w("WebView加载失败");
                    // Failures of subresources such as images are ignored. getDescription returns
                    // a CharSequence, hence String.valueOf.
                    onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }

            //加载完成方法
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载完成");
                super.onPageFinished(view, url);
                LibWebViewBaseActivity.this.onPageFinished(url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Logging only; page-finished work happens in onPageFinished above.
                if (newProgress == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // guessFileName builds a name from Content-Disposition, the URL path and the MIME
                // type before the subclass sees the request.
                String suggestedFilename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                onDownloadRequested(url, suggestedFilename, mimetype, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /**
     * 点击后退按钮时,交给前端页面处理后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is taken over, and only while the flag is set; the key is consumed
        // whether or not the page defines goback().
        if (isWebControlBackPress) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                //通知前端页面后退事件
                mWebView.loadUrl("javascript:goback()");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null if initView never ran. The WebView's timers and media follow the
        // activity's pause and resume.
        if (UIHelper.noNull(this.mWebView)) {
            this.mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (UIHelper.noNull(this.mWebView)) {
            this.mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // After destroy the WebView must not be used again, so no method here may touch mWebView
        // afterwards.
        super.onDestroy();
        if (UIHelper.noNull(this.mWebView)) {
            this.mWebView.destroy();
        }
    }

    @Override
    /* 初始化界面值 */
    protected void UpdateUIInitializeState() {
        LogUtils.tag("WebView").i("webView加载URL：" + previewUrl);
        WebSettings webSettings = mWebView.getSettings();
        // JS, the custom user agent and the AND2JS bridge are set together only when enableJS() is
        // true; otherwise the WebView keeps its default settings, with JS disabled.
        if (enableJS()) {
            webSettings.setJavaScriptEnabled(enableJS());
            webSettings.setUserAgentString("fb-Android-Webview");//修改UA
            mWebView.addJavascriptInterface(mJS, "AND2JS");
        }
        //不使用额外的绘制图层
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    protected void executeJs(String jsCode) {
        // Runs the code in the current page with no result callback; the javascript: prefix is
        // added in front of jsCode.
        mWebView.evaluateJavascript("javascript:" + jsCode, null);
    }

    protected void loadHtml(String html) {
        // previewUrl is the base URL, so relative links inside html resolve against it.
        mWebView.loadDataWithBaseURL(previewUrl, html, "text/html", "utf-8", null);
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair REQUEST_RECHARGE with RESULT_RECHARGE_SUCCESS notifies the page; any other
        // code does nothing here.
        switch (requestCode) {
            case REQUEST_RECHARGE:
                switch (resultCode) {
                    case RESULT_RECHARGE_SUCCESS:
                        recallVipRechargeNotifyToWebView();
                        break;
                }
                break;
        }
    }

    private void recallVipRechargeNotifyToWebView() {
        LogUtils.tag("JSBridge").i("JS调用Vip会员开通结果回调");
        if (mWebView != null) {
            // Posting to the view's queue runs the JS call on the UI thread, after the current
            // message has been handled.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The page must define vipRechargeSuccess() to receive the notice.
                    mWebView.loadUrl("javascript:vipRechargeSuccess()");
                }
            });
        }
    }
}
