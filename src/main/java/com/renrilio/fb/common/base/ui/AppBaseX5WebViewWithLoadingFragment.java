/*
 * Fragment counterpart of the activity base. setCallBack gives the X5 WebView a client that keeps
 * same-host links inside it, sends others out through mActivity and only logs errors and page
 * finishes. It also adds a chrome client that shows loading_layout until progress reaches 100.
 * Unlike the activity, the host check always compares against previewUrl, with no fallback to the
 * page being shown.
 */
package com.renrilio.fb.common.base.ui;

import android.view.View;

import butterknife.BindView;

import com.brirofen.base.webview.LibX5WebViewBaseFragment;
import com.brirofen.base.webview.LibWebBaseUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class AppBaseX5WebViewWithLoadingFragment extends LibX5WebViewBaseFragment {
    @BindView(R.id.loading_layout)
    View loading_layout;


    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
    }


    /**
     * WebView registered
     */
    @Override
    protected void setCallBack() {
        // With JS on, only links to previewUrl's host load in this same WebView; others open
        // outside it. Errors are only logged.
        mWebView.setWebViewClient(new WebViewClient() {
            //url拦截
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                if (!enableJS() || LibWebBaseUtils.isSameHost(previewUrl, url)) {
                    view.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(mActivity, url);
                }
                // Returning true means the WebView's own navigation never runs; the explicit
                // loadUrl above is the only load, or none when the link opened outside.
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
                    loading_layout.setVisibility(View.GONE);
                } else {
                    // Each new load reports progress below 100 again, so the overlay comes back
                    // for it.
                    loading_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
