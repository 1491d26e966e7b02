/*
 * Abstract base for main-tab fragments whose content is a WebView talking to the app through an
 * AndroidToJs bridge object. The view is looked up first, the bridge is then built around it, and
 * the setup hooks install the clients, enable JavaScript and expose the bridge to page scripts as
 * AND2JS. Links to another host are handed to an external activity, three script URLs are answered
 * from bundled assets, and every finished page load asks the bridge for recent contacts. Fragment
 * lifecycle calls are forwarded to the WebView.
 */
package com.renrilio.fb.module.sys.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseIMSessionListFragment;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.lib.config.AppVariable;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

public abstract class AppMainTabWebViewBaseFragment extends AppBaseIMSessionListFragment {


    protected WebView mWebView;
    protected AndroidToJs mJS;

    @Override
    protected void initView() {
        mWebView = (WebView) findView(R.id.webView);
    }

    @Override
    protected void initObj() {
        super.initObj();
        // The bridge is built around mWebView, so initView must already have found the view, or
        // the bridge holds null.
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected void setCallBack() {
        super.setCallBack();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("JSBridge").i("法律网页加载中");
                // Links stay inside the WebView unless the current page has a host and the target
                // host differs, ignoring case. For example, on a page at host a.com, a link to
                // b.com goes to an external ACTION_VIEW activity. A tel: link has no host, so
                // equalsIgnoreCase(null) is false and it also goes outside. If no page is loaded
                // yet, the current URL is null and every link loads in place.
                String current = view.getUrl();
                String currentHost = current == null ? null : Uri.parse(current).getHost();
                Uri target = Uri.parse(url);
                if (currentHost != null && !currentHost.equalsIgnoreCase(target.getHost())) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.tag("JSBridge").w("无法打开外部链接：" + url);
                    }
                    // Returning true in both branches means the WebView never does its own default
                    // handling. An external link with no matching app is only logged.
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // An empty name means no asset matches. The checks run in order and the first URL
                // fragment found wins.
                String fileName = "";

                // 用本地 assets 中的 JS 文件替换网络请求
                if (url.contains(AppVariable.webView_cache_url_moment)) {
                    fileName = "moment.2.22.1.min.js";
                } else if (url.contains(AppVariable.webView_cache_url_graph2d)) {
                    fileName = "vis-timeline-graph2d.min.js";

                } else if (url.contains(AppVariable.webView_cache_url_zhCn)) {
                    fileName = "moment.2.22.1.zh-cn.js";

                }


                if (StringUtils.noEmpty(fileName)) {
                    try {
                        InputStream in = mContext.getAssets().open(fileName);
                        LogUtils.tag("JSBridge").i("拦截将JS文件成功，文件名：" + fileName);
                        // The asset stream is handed to the WebView, which reads it as the
                        // response body in place of the network download.
                        return new WebResourceResponse("application/javascript", "UTF-8", in);
                    } catch (IOException e) {
                        LogUtils.tag("JSBridge").w("拦截将JS文件失败，文件名：" + fileName + "错误：" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                // Null lets the WebView fetch the URL normally. This also happens when the
                // matching asset cannot be opened.
                return null;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.tag("JSBridge").w("法律网页加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.tag("JSBridge").i("法律网页加载完成");
                super.onPageFinished(view, url);

                // This runs after every finished page load, so the bridge's contact request
                // repeats on each navigation or reload.
                mJS.getRecentContacts();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 网页加载完成
                    int sdkInt = Build.VERSION.SDK_INT;
                }
            }
        });


    }

    @Override
    protected void UpdateUIInitializeState() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        String agent = "fb-Android-Webview";
        // Page scripts and the server see this fixed user-agent string, which they can use to
        // detect this app.
        settings.setUserAgent(agent);

        // Page JavaScript reaches the bridge's exposed methods through the global name AND2JS.
        mWebView.addJavascriptInterface(mJS, "AND2JS");
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers lifecycle calls that arrive before initView has assigned the view.
        if (UIHelper.noNull(mWebView)) {
            mWebView.onResume();
        }

    }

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
            // After destroy the WebView must not be used again, but the field still refers to it.
            mWebView.destroy();
        }
    }

}
