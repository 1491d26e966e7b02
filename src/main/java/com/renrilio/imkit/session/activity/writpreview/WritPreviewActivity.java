/*
 * Shows a preview of one legal document in a web view. start() puts the case ID, document ID and
 * file name into an intent, and onParseIntent reads the two IDs back. UpdateUIInitializeState sets
 * the toolbar title and asks the presenter for the preview HTML. The presenter answers through the
 * View callbacks: on success the HTML is stored and loaded into the web view, and on failure the
 * message appears in a snackbar. The presenter is created in initObj and must exist before
 * UpdateUIInitializeState runs, because that method calls it without a null check.
 */
package com.renrilio.imkit.session.activity.writpreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.base.webview.LibX5WebViewBaseActivity;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.http.bean.IMWritPreviewReqBean;
import com.renrilio.imkit.session.contract.WritPreviewActivityContract;
import com.renrilio.imkit.session.presenter.WritPreviewActivityPresenter;

/**
 * 文书预览Activity
 */

public class WritPreviewActivity extends LibX5WebViewBaseActivity implements WritPreviewActivityContract.View{

    /**
     * Fetches the preview HTML and reports back to this activity through the contract's View
     * callbacks.
     */
    private WritPreviewActivityContract.Presenter mPresenter;

    /**
     * INTENT参数常亮
     */
    public static final String INTENT_EXTRA_KEY_CASE_ID = "intent_extra_key_case_id";
    public static final String INTENT_EXTRA_KEY_WRIT_ID = "intent_extra_key_writ_id";

    /**
     * Both IDs stay 0 when the intent lacks the matching extra, and a writId of 0 means no request
     * is sent.
     */
    private long caseID;
    private long writId;

    private TextView mTitle_tv;


    @Override
    protected void initObj(Bundle savedInstanceState) {
        super.initObj(savedInstanceState);
        // The null check keeps an existing presenter if initObj runs more than once.
        if (mPresenter == null) {
            mPresenter = new WritPreviewActivityPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void onParseIntent() {
        super.onParseIntent();

        // Returning early without an intent or extras leaves both IDs at 0, which later leads to
        // the error page instead of a request.
        if (getIntent() == null) {
            return;
        }

        if (getIntent().getExtras() == null) {
            return;
        }

        // containsKey rules out a missing extra, so the default 0 is used only when the stored
        // value is not a long.
        if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_CASE_ID)) {
            caseID = getIntent().getLongExtra(INTENT_EXTRA_KEY_CASE_ID, 0);
        }
        if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_WRIT_ID)) {
            writId = getIntent().getLongExtra(INTENT_EXTRA_KEY_WRIT_ID, 0);
        }
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_session_law_writ_preview_fragment;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        // The toolbar's own title is turned off because the custom TextView found in initView
        // shows the file name instead.
        options.isNeedTitle = false;
        options.isNeedNavigate = true;
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle_tv = (TextView) findView(R.id.toolbarTitle_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initJSObj() {
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();

        mTitle_tv.setText(previewFileName);

        // 请求网络数据
        if (writId != 0) {
            mPresenter.getWritPreviewHtml(constructGetWritPreviewHtmlReqBean());
        } else {
            onShowErrorPage();
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public IMWritPreviewReqBean constructGetWritPreviewHtmlReqBean() {
        IMWritPreviewReqBean reqBean = new IMWritPreviewReqBean();
        reqBean.setWritId(writId);
        reqBean.setCaseId(caseID);
        return reqBean;
    }

    @Override
    public void onGetWritPreviewHtmlSuccess(String html) {
        // Storing the HTML in previewHtml lets onShowPreviewPage load it without taking a
        // parameter.
        previewHtml = html;
        onShowPreviewPage();
    }

    @Override
    public void onGetWritPreviewHtmlFail(String errMsg) {
        // Failure only shows the message and leaves the web view content as it was.
        showErrorSnackBar(errMsg, -1);
    }

    @Override
    public void onShowErrorPage() {
    }

    @Override
    public void onShowPreviewPage() {
        loadHtml(previewHtml);
    }

    /**
     * 跳转文书预览页面
     * @param context
     * @param caseID
     * @param writId
     * @param previewFileName
     */
    public static void start(final Context context, long caseID, long writId, String previewFileName) {
        Intent it = new Intent();
        it.setClass(context, WritPreviewActivity.class);
        it.putExtra(INTENT_EXTRA_KEY_CASE_ID, caseID);
        it.putExtra(INTENT_EXTRA_KEY_WRIT_ID, writId);
        // The file name extra uses a literal key, and onParseIntent here reads only the two ID
        // extras.
        it.putExtra("intent_extra_key_preview_file_name", previewFileName);
        context.startActivity(it);
        // Logs the launch parameters after the activity has been requested.
        LogUtils.tag(LogTag.SYS).i("文书预览:\n文书ID：" + writId + "\n" + "文书名称:" + previewFileName + "\n案件ID:" + caseID);
    }
}
