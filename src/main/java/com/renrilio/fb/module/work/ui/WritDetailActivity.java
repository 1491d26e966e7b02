/*
 * Shows a document page in the X5 WebView, with JavaScript on and an AndroidToJs bridge.
 * onParseIntent reads the launch extras, initData turns them into previewUrl, and
 * UpdateUIInitializeState loads it. The URL therefore depends on the intent being parsed before
 * initData runs. The remaining hooks are empty.
 */
package com.renrilio.fb.module.work.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.lib.utils.AppLibUtils;

/**
 * 文书编辑/详情网页。
 * 打开已有文书（我的文书、最近文书、案件文书）时按案件ID和 myDocumentId 加载文书编辑页；
 * 从文书模板新建时（isNew），myDocumentId 是模板的 documentId，案件ID是默认案件，
 * 按 caseDocumentId 加载，新文书导入到默认文件夹。
 */
public class WritDetailActivity extends AppBaseX5WebViewWithLoadingActivity {
    //bundle
    private final static String INTENT_KEY_CASE_ID = "intent_key_case_id";
    private final static String INTENT_KEY_DOCUMENT_ID = "intent_key_document_id";
    private final static String INTENT_KEY_IS_NEW = "intent_key_is_new";

    //data
    private int mCaseId;
    private int mDocumentId;
    private boolean isNew = false;

    /**
     * Takes an Activity, so no new-task flag is needed; the three values travel as int, int and
     * boolean extras.
     */
    public static void start(Activity activity, int caseId, int myDocumentId, boolean isNew) {
        Intent intent = new Intent(activity, WritDetailActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, caseId);
        intent.putExtra(INTENT_KEY_DOCUMENT_ID, myDocumentId);
        intent.putExtra(INTENT_KEY_IS_NEW, isNew);
        activity.startActivity(intent);
    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected void initJSObj() {
        // The bridge gets this page's context, activity and WebView; enableJS returning true turns
        // JavaScript on for it.
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected void onParseIntent() {
        super.onParseIntent();
        // Without extras the fields keep their defaults, ids 0 and isNew false, so the
        // existing-document URL is built with zero ids.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCaseId = getIntent().getIntExtra(INTENT_KEY_CASE_ID, 0);
            mDocumentId = getIntent().getIntExtra(INTENT_KEY_DOCUMENT_ID, 0);
            isNew = getIntent().getBooleanExtra(INTENT_KEY_IS_NEW, false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The URL is built here and loaded in UpdateUIInitializeState, like CaseDetailActivity.
        if (isNew) {
            // isNew picks the URL builder: true uses getDefCaseIdUrl and false uses
            // getWritDetailUrl, both with the same case and document ids.
            previewUrl = AppLibUtils.getDefCaseIdUrl(mCaseId, mDocumentId);
        } else {
            previewUrl = AppLibUtils.getWritDetailUrl(mCaseId, mDocumentId);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        // super runs first, then the previewUrl prepared in initData is loaded.
        super.UpdateUIInitializeState();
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
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected String getWebViewUserAgent() {
        // A fixed user agent string handed to the base class for the WebView.
        return "fb-Android-Webview";
    }
}
