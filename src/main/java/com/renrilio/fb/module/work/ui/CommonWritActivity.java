/*
 * Opens a fixed page in a web view that has JavaScript enabled, a loading wrapper and an
 * AndroidToJs bridge. It closes itself when it receives an EventBus FinishBean that names its
 * current page.
 */
package com.renrilio.fb.module.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirofen.base.webview.eventbus.FinishBean;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWritActivity extends AppBaseX5WebViewWithLoadingActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CommonWritActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The address is fixed in code. No intent extra is read, and loading starts straight from
        // initData.
        previewUrl = "https://mobile.writapp.example/documenthub/common";
        loadUrl(previewUrl);
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_common_webview_activity;
    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }

    /**
     * Runs on the main thread. Only a FinishBean whose tag equals mCurrentPageName finishes this
     * screen, so events meant for other pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean finishBean) {
        if (finishBean != null && finishBean.getFinishTag().equals(mCurrentPageName)) {
            finish();
        }
    }

}
