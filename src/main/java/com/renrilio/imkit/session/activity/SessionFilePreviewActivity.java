/*
 * Previews a document inside the inherited WebView by wrapping the document's URL in an online
 * preview service address. start puts the URL and file name in the intent, and onParseIntent
 * copies them into fields with empty-string fallbacks. UpdateUIInitializeState sets the toolbar
 * title and loads the wrapped address into mWebView. The page and download callbacks have empty
 * bodies, so this class reacts to none of those events.
 */
package com.renrilio.imkit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.base.webview.LibWebViewBaseActivity;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.imkit.R;

public class SessionFilePreviewActivity extends LibWebViewBaseActivity {

    /**
     * These key strings match those of SessionEvidencePreviewActivity and are read back in
     * onParseIntent.
     */
    public static final String INTENT_EXTRA_KEY_PREVIEW_URL = "intent_extra_key_preview_url";
    public static final String INTENT_EXTRA_KEY_PREVIEW_FILE_NAME = "intent_extra_key_preview_file_name";

    private TextView toolbarTitleTv ;

    private String previewUrl = "";
    private String previewFileName = "";

    public static void start(Context context,String previewUrl,String previewFileName){
        Intent intent = new Intent();
        intent.setClass(context, SessionFilePreviewActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_PREVIEW_URL, previewUrl);
        intent.putExtra(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME, previewFileName);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.nim_session_file_preview_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolbarOptions = new ToolBarOptions();
        toolbarOptions.isNeedTitle=false;//无标题
        toolbarOptions.isNeedNavigate=true;//是否需要返回按钮
        toolbarOptions.backgroundColor= UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar,toolbarOptions);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {
        // The base initView runs first, and only then is the title view looked up in this
        // activity's layout.
        super.initView();
        toolbarTitleTv = (TextView) findView(R.id.toolbarTitle_tv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void removeCallBack() {

    }


    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {
        // A null intent or null extras leaves both fields at their empty defaults. A missing key
        // leaves only that field unchanged.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_URL)){
                previewUrl = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_URL);
            }
            if(getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME)){
                previewFileName = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME);
            }
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        toolbarTitleTv.setText(previewFileName);

        // The file URL is never loaded directly; only the service address built around it is. A
        // URL containing spaces or '&' reaches the service as a single percent-encoded query
        // value.
        mWebView.loadUrl(getYZPreviewUrl(previewUrl));
    }

    /**
     * 拼接在线预览服务地址
     */
    private String getYZPreviewUrl(String previewUrl) {
        // Uri.encode escapes reserved characters such as '&', '=' and '?' in the file URL. Without
        // this, those characters would split the url parameter into extra query fields of the
        // service address.
        String yzPreviewUrl = "https://dcsapi.com/"+"?k="+"YOUR_DCS_API_KEY"+"&url="+Uri.encode(previewUrl);
        return yzPreviewUrl;
    }

    @Override
    protected void UpdateUIResumeState() {

    }


    /**
     * This and the next three callbacks are empty, so there is no progress display, external-link
     * handling or error display here.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    /**
     * [文件下载回调]
     *
     * @param url                文件url
     * @param userAgent          用户代理
     * @param contentDisposition [1] - 以 attachment 形式来处理, 直接下载保存。<br/>[2] - 以 inline 形式来处理, 打开或存放到文件中。
     * @param contentLength      文件大小
     */
    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimeType, String fileName) {

    }
}
