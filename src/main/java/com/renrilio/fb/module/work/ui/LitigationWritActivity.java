/*
 * Opens a fixed page in a web view with JavaScript enabled and an AndroidToJs bridge. It uses the
 * same layout and user agent string as the common writ screen, but on a base activity that has no
 * loading wrapper.
 */
package com.renrilio.fb.module.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;

public class LitigationWritActivity extends AppBaseX5WebViewActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LitigationWritActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // No extras are read, so the address never changes and loading starts directly in
        // initData.
        previewUrl = "https://mobile.writapp.example/documenthub/litigation";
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
        // The other writ web views send the same agent string, so their pages see one client
        // identity.
        return "fb-Android-Webview";
    }

}
