/*
 * Activity that previews a remote file by loading its URL into a WebView. start() puts the URL
 * into an intent extra, and onParseIntent copies it into fileUrl. UpdateUIInitializeState then
 * checks that fileUrl parses as a URL. If it does, the page loads; if not, the WebView is hidden
 * and a failure message is shown. The progress bar is hidden when the page either finishes or
 * fails, so a load error does not leave it visible.
 */
package com.brirofen.utils.file.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirofen.R;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.base.ToolsBaseWebViewActivity;
import com.apkfuns.logutils.LogUtils;

import im.delight.android.webview.AdvancedWebView;

import java.net.MalformedURLException;
import java.net.URL;

public class FilePreviewActivity extends ToolsBaseWebViewActivity {
    public static final String INTENT_EXTRA_FILE_URL = "intent_extra_file_url";
    /**
     * Starts as an empty string, so it is not null when the intent has no URL extra.
     */
    private String fileUrl = "";
    private TextView parseResult_tv;
    private ProgressBar filePreview_pb;

    public static void start(Context context, String fileUrl) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_FILE_URL, fileUrl);
        // An explicit class target, so only this activity receives the URL.
        intent.setClass(context, FilePreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.lib_file_preview_activity;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleString = "文件预览";
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        mWebView = (AdvancedWebView) findView(R.id.parseResult_webView);
        parseResult_tv = (TextView) findView(R.id.parseResult_tv);
        filePreview_pb = (ProgressBar) findView(R.id.filePreview_pb);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onParseIntent() {
        // Checks that the intent and its extras exist before reading, because either can be
        // absent. If the key is missing, fileUrl keeps its earlier value.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_FILE_URL)) {
                fileUrl = getIntent().getStringExtra(INTENT_EXTRA_FILE_URL);
            }
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        try {
            // The URL object is created only to check the string's syntax and is then dropped.
            // This does not contact the server.
            new URL(fileUrl);
            mWebView.loadUrl(fileUrl);
            LogUtils.tag("WebView").i("文件预览，预览URL：" + fileUrl);
        } catch (MalformedURLException e) {
            // Only the WebView is hidden here; the text view then shows the parse-failure message.
            mWebView.setVisibility(View.GONE);
            parseResult_tv.setText("解析文件失败！");
        }
    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // Finishing and failing both end the load, so each one hides the progress bar.
        filePreview_pb.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        filePreview_pb.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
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
    protected int getOptionsMenuViewRes() {
        return 0;
    }
}
