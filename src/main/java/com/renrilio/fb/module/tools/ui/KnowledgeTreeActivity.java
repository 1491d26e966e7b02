/*
 * Shows a fixed remote knowledge page in the shared X5 web view activity, with the AndroidToJs
 * bridge attached. initData only stores previewUrl. UpdateUIInitializeState runs the base setup,
 * overrides the user agent and then loads that address. A FinishBean posted on EventBus with a tag
 * equal to this page's name closes the screen.
 */
package com.renrilio.fb.module.tools.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirofen.base.webview.eventbus.FinishBean;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeTreeActivity extends AppBaseX5WebViewWithLoadingActivity {

    public static void start(Activity sourceActivity) {
        Intent intent = new Intent(sourceActivity, KnowledgeTreeActivity.class);
        sourceActivity.startActivity(intent);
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
        // The part after "#" is a URL fragment, which the browser keeps out of the server request
        // and leaves to the page.
        previewUrl = "https://mobile.app.example/index#/casedetail/zss/ios&android";
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // Overridden after the base setup so this agent is in place when the page is requested.
        mWebView.getSettings().setUserAgent("fb-Android-Webview");
        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }


    @Override
    protected void destroyObj() {

    }

    /**
     * Runs on the main thread; a FinishBean tagged for another page leaves this one open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean fb) {
        if (fb != null && fb.getFinishTag().equals(mCurrentPageName)) {
            finish();
        }
    }
}
