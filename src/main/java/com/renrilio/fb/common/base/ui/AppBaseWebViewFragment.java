/*
 * Fragment base that finds a Tencent X5 WebView with id webView and passes the fragment's resume,
 * pause and destroy on to it.
 */
package com.renrilio.fb.common.base.ui;

import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 基于TencentX5基本webview基类
 */
public abstract class AppBaseWebViewFragment extends AppBaseFragment  {


    protected WebView mWebView;

    @Override
    protected void initView() {
        // Subclass layouts must contain a view with id webView of this X5 type, or the cast fails.
        mWebView = (WebView) findView(R.id.webView);
    }

    @Override
    protected void setCallBack() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps the lifecycle calls harmless when the view was never found.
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
            mWebView.destroy();
        }
    }
}
