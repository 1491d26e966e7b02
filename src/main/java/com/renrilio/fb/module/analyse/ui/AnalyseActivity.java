/*
 * Shows a web-based strategy analysis page in an X5 WebView and feeds it text from native code.
 * start passes optional text through an intent extra, and onParseIntent stores it in analyseStr.
 * Once the page finishes loading, that text goes to the page's SetValue function. Clipboard text
 * goes to analyzeFromNative through initJS, which runs on page finish or on a local broadcast, but
 * only while the static loadFinish flag is true. OCR text returned in onActivityResult goes to
 * ocrAnalysis, and a loading layout follows page progress.
 */
package com.renrilio.fb.module.analyse.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

/**
 * 分析页面
 */
public class AnalyseActivity extends AppBaseX5WebViewActivity {
    /**
     * Static, so one value is shared by every instance of this activity; it gates both calls to
     * initJS in this class.
     */
    public static boolean loadFinish = false;
    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;
    /**
     * Starts empty so onPageFinished skips SetValue when no text was passed in.
     */
    private String analyseStr = "";

    /**
     * Extra key written by start and read back by onParseIntent.
     */
    public static final String EXTRA_ANALYSE_TXT = "extra_analyse_txt";

    public static void start(Activity activity, String analyseTxt) {
        Intent intent = new Intent(activity, AnalyseActivity.class);
        intent.putExtra(EXTRA_ANALYSE_TXT, analyseTxt);
        activity.startActivity(intent);
    }

    @BindView(R.id.loading_layout)
    View loading_layout;

    @Override
    protected void initJSObj() {
        // Creates the JS bridge for this WebView, then registers a receiver so that a broadcast
        // with the action below re-runs initJS on the loaded page.
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
        // 创建BroadcastReceiver
        recevier = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 处理广播信息
                if (loadFinish) {
                    initJS();
                }

            }
        };

        // 创建IntentFilter
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.mymessage");

        // 注册BroadcastReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU) the receiver is registered as not exported, so broadcasts
            // from other apps cannot reach it; older versions use the plain overload.
            mContext.registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(recevier, intentFilter);
        }
    }


    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.titleString = "策略分析";
        toolBarOptions.isNeedNavigate = true;
        toolBarOptions.backgroundColor = (UIHelper.getResourceColor(R.color.colorPrimary));
        setToolBar(R.id.toolbar, toolBarOptions);
    }


    @Override
    protected void onParseIntent() {
        super.onParseIntent();
        // Leaves analyseStr empty when the activity was started without extras.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        if (getIntent().getExtras().containsKey(EXTRA_ANALYSE_TXT)) {
            analyseStr = getIntent().getStringExtra(EXTRA_ANALYSE_TXT);
        }

    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected void destroyObj() {
        // The null check and reset turn a second destroyObj call into a no-op instead of a second
        // unregister, which Android rejects with an exception.
        if (recevier != null) {
            unregisterReceiver(recevier);
            recevier = null;
        }
    }

    @Override
    protected void setCallBack() {
        super.setCallBack();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                // Returning true without loading anything keeps the WebView on its current page
                // for every link the page tries to follow; only native loadUrl calls change what
                // is shown.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.tag("WebView").w("WebView加载失败");

            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载结束
                LogUtils.tag("WebView").i("WebView加载完成");
                if (StringUtils.noEmpty(analyseStr)) {
                    // JSONObject.quote wraps the text in double quotes and escapes it, so the text
                    // a"b becomes the call SetValue("a\"b").
                    String data = "javascript:SetValue(" + JSONObject.quote(analyseStr) + ")";
                    mWebView.loadUrl(data);
                }
                if (loadFinish) {
                    initJS();
                }

                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // The loading layout stays visible for every progress value below 100 and is
                // hidden at 100.
                if (newProgress == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                    loading_layout.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @Override
    protected void removeCallBack() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Address that UpdateUIInitializeState loads.
        previewUrl = "https://mobile.lawcase.example/ana";

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    /**
     * Sends the clipboard text to the page's analyzeFromNative function, or sends nothing when the
     * clip is missing or empty. It then clears the clipboard from a background thread after 5000
     * ms.
     */
    public void initJS() {
        ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        CharSequence clipText = myClipboard.getText();
        String txt = clipText == null ? "" : clipText.toString();
        if (!txt.equals("")) {
            String data = "javascript:analyzeFromNative(" + JSONObject.quote(txt) + ")";
            mWebView.loadUrl(data);
        }
        // 5秒后清空剪贴板
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs whether or not text was sent, and also after an interrupted sleep, so the
                // clipboard is emptied in both cases.
                myClipboard.setText("");
            }
        }.start();
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_main_analyse_activity;
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        loadUrl(previewUrl);


    }


    /**
     * 提供给JS调用本地照相机后，返回的结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6002 is handled, and only a non-empty OcrRes extra is forwarded to the
        // page.
        if (resultCode == 6002) {
            String OcrRes = data.getStringExtra("OcrRes");
            if (OcrRes != null && OcrRes.length() > 0) {
                recallOrcValueToWebView(OcrRes);
            }
        }
    }

    /**
     * 重新调用 JS中的OCR方法
     *
     * @param ocrResult ocrResult
     */
    private void recallOrcValueToWebView(final String ocrResult) {
        LogUtils.tag("JSBridge").i("JS调用本地相机2.0拍诉讼策略分析的拍照OCR结果回调:" + "\n" + ocrResult);
        if (mWebView != null) {
            // Posting runs loadUrl through the WebView's message queue; the text is escaped with
            // JSONObject.quote, just as for SetValue.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:ocrAnalysis(" + JSONObject.quote(ocrResult) + ")");
                }
            });

        }
    }

    @Override
    protected void UpdateUIResumeState() {
    }

}
