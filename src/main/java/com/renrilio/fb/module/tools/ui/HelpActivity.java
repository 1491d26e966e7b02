/*
 * Help centre screen that loads a fixed page into the X5 web view and shows a loading overlay
 * until page progress reaches 100. Navigation stays inside only for https links on that page's
 * host; any other link goes to the system. Unlike the sibling screens, it starts loading in
 * initData. It applies its own web settings in UpdateUIInitializeState without calling the base
 * version, and exposes the AndroidToJs bridge as AND2JS. A matching FinishBean on EventBus closes
 * it.
 */
package com.renrilio.fb.module.tools.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.brirofen.base.webview.eventbus.FinishBean;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpActivity extends AppBaseX5WebViewWithLoadingActivity {
    /**
     * Overlay bound by HelpActivity_ViewBinding: shown while the page loads and hidden at full
     * progress.
     */
    @BindView(R.id.loading_layout)
    View loading_layout;

    public static void start(Activity sourceActivity) {
        Intent intent = new Intent(sourceActivity, HelpActivity.class);
        sourceActivity.startActivity(intent);
    }

    /**
     * Installs both clients; their callbacks read previewUrl and loading_layout from this
     * activity.
     */
    @Override
    protected void setCallBack() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                Uri uri = Uri.parse(url);
                // The allowed host is read from previewUrl on each link, so changing that address
                // changes which links stay inside.
                String helpHost = Uri.parse(previewUrl).getHost();
                if ("https".equalsIgnoreCase(uri.getScheme()) && helpHost != null && helpHost.equalsIgnoreCase(uri.getHost())) {
                    webView.loadUrl(url);
                    return true;
                }
                // A link that no installed app can open is logged and dropped, not thrown.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    LogUtils.tag("WebView").w("WebView无法打开链接");
                }
                // Returning true on every path stops the web view from loading the URL itself,
                // since each branch has already handled it.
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
                // Any progress below 100 shows the overlay again, so it reappears on each new
                // navigation.
                if (i == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                    loading_layout.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                }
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
        previewUrl = "https://mobile.app.example/helpcenter";
        // Loading starts here, not in UpdateUIInitializeState.
        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIInitializeState() {
        LogUtils.tag("WebView").i("webView加载URL：" + previewUrl);
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // enableJS always returns true here, so this branch always runs.
        if (enableJS()) {

            webSettings.setJavaScriptEnabled(enableJS());
            webSettings.setUserAgent("fb-Android-Webview");
            // Page scripts reach the bridge built in initJSObj through the global name AND2JS.
            mWebView.addJavascriptInterface(mJS, "AND2JS");
        }

        // The web view draws without an offscreen layer.
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {

    }

    /**
     * Same agent string as the one set directly on the settings above.
     */
    @Override
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean fb) {
        if (fb != null && fb.getFinishTag().equals(mCurrentPageName)) {
            finish();
        }
    }
}
