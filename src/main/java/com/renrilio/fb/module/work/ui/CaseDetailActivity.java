/*
 * Shows a case detail page in a web view with JavaScript enabled and an AndroidToJs bridge
 * attached. Callers launch it with start and a case id. onParseIntent reads the id back, initData
 * builds the page address from it, and UpdateUIInitializeState loads that address after the base
 * initial state is set up. The other lifecycle hooks are left empty.
 */
package com.renrilio.fb.module.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.utils.AppLibUtils;

public class CaseDetailActivity extends AppBaseX5WebViewWithLoadingActivity {
    //bundle
    private final static String INTENT_KEY_CASE_ID = "intent_key_case_id";

    //data
    private int mCaseID = AppVariable.CASE_DEFAULT_ID;

    /**
     * Puts the id under the private extra key that onParseIntent reads back.
     */
    public static void start(Activity activity,int caseID) {
        Intent intent = new Intent(activity, CaseDetailActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, caseID);
        activity.startActivity(intent);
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
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {
        super.onParseIntent();
        // Without the extra, mCaseID keeps its field default AppVariable.CASE_DEFAULT_ID, so a
        // launch that skips start still builds an address from the default id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if(getIntent().getExtras().containsKey(INTENT_KEY_CASE_ID)){
                mCaseID = getIntent().getIntExtra(INTENT_KEY_CASE_ID, AppVariable.CASE_DEFAULT_ID);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads mCaseID, so the id must already have been parsed from the intent when this runs.
        previewUrl = AppLibUtils.getCaseDetailUrl(mCaseID);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // The page loads here and not in initData, so loading starts only after
        // super.UpdateUIInitializeState has finished.
        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_case_detail_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }


}
