/*
 * Opens the URL passed in the intent in a web view with JavaScript enabled, a fixed user agent and
 * an AndroidToJs bridge. It can also hand an OCR result string to the page. start puts the URL,
 * and optionally the OCR text, into the intent. initData copies them into previewUrl and strRes,
 * and UpdateUIInitializeState loads previewUrl. The web view client keeps same-host links in this
 * view and sends others outside. When a page finishes, any pending strRes is passed to the page's
 * ocrCaseResult function. A result with code 5001 supplies a new OCR string through
 * onActivityResult.
 */
package com.renrilio.fb.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirofen.base.webview.LibWebBaseUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class GlobalWebViewActivity extends AppBaseX5WebViewWithLoadingActivity {

    public static String loadUrl = "";

    /**
     * Intent extra key shared by both start overloads and by initData.
     */
    private static String LOAD_URL = "LOAD_URL";// url

    public static void start(Activity mActivity, String loadUrl) {
        Intent intent = new Intent(mActivity, GlobalWebViewActivity.class);
        intent.putExtra(LOAD_URL,loadUrl);
        mActivity.startActivity(intent);
    }
    public static void start(Activity mActivity, String loadUrl,String resOcr) {
        Intent intent = new Intent(mActivity, GlobalWebViewActivity.class);
        intent.putExtra(LOAD_URL,loadUrl);
        intent.putExtra("resOcr",resOcr);
        mActivity.startActivity(intent);
    }
    /**
     * Holds OCR text waiting for the page. It is null when the "resOcr" extra is absent, and set
     * to null once delivered after a page finish.
     */
    String strRes="";

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_global_web_view;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra was not supplied.
        previewUrl = getIntent().getStringExtra(LOAD_URL);
        strRes=getIntent().getStringExtra("resOcr");
    }

    @Override
    protected void setCallBack() {
        super.setCallBack();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                // Links that LibWebBaseUtils.isSameHost matches against previewUrl load in this
                // view, and all others go to openOutside. Returning true tells the web view that
                // this method has handled the navigation itself.
                if (LibWebBaseUtils.isSameHost(previewUrl, url)) {
                    webView.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(GlobalWebViewActivity.this, url);
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                LogUtils.tag("WebView").w( "WebView加载失败");
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtils.tag("WebView").i( "WebView加载完成");
                // Only the first finished page that has non-empty pending text receives it.
                // Setting strRes to null stops later page loads in the same activity from sending
                // it again.
                if(strRes!=null&&strRes.length()>0){
                    recallOrcValueToWebView(strRes);
                    strRes=null;
                }
                super.onPageFinished(webView, s);
            }
        });
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void destroyObj() {

    }


    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();

        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    @Override
    protected String getWebViewUserAgent() {
        // Fixed user-agent string returned to the base class for this web view.
        return "fb-Android-Webview";
    }

    @Override
    protected boolean enableJS() {
        return true;
    }
    //相机OCR2.0，回调给js的ocrCaseResult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and the request code is ignored. The OCR text arrives
        // in the "createcaseOcrRes" extra and is stored in strRes as well as delivered now, so the
        // next onPageFinished passes it to the page again and then clears it.
        if(resultCode == 5001){
            strRes=data.getStringExtra("createcaseOcrRes");
            if(strRes!=null&&strRes.length()>0){
                 recallOrcValueToWebView(strRes);
            }
        }

    }
    // 回调web页面方法
    private void recallOrcValueToWebView(final String ocrResult){
        LogUtils.tag("JSBridge").i("JS调用本地相机2.0拍照OCR结果回调:\n" + ocrResult);
        // With no web view there is nothing to call, so the result is only logged.
        if (mWebView == null) {
            return;
        }

        // post queues the script on the web view's message queue, so loadUrl runs on the UI thread
        // after the current work, whichever callback called this method.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // 转义为JS字符串字面量，避免结果中的引号破坏脚本
                mWebView.loadUrl("javascript:ocrCaseResult(" + JSONObject.quote(ocrResult) + ")");
            }
        });
    }

}
