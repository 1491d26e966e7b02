/*
 * A fragment that loads the same analysis page in an X5 WebView with its own user agent and sends
 * clipboard text to it. initData registers a broadcast receiver and sets previewUrl,
 * UpdateUIInitializeState loads that URL, and destroyObj unregisters the receiver. initJS runs on
 * page finish or on the broadcast, but only while the static loadFinish flag is true, and clears
 * the clipboard 5 seconds later. Links to the page's own host stay in the WebView, and other links
 * open outside it.
 */
package com.renrilio.fb.module.analyse.ui;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.brirofen.base.webview.LibWebBaseUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingFragment;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.lib.jsbrige.JSBridgeAnalyOCRResultEventBean;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TabAnalyseFragment extends AppBaseX5WebViewWithLoadingFragment {
    @Override
    protected String getWebViewUserAgent() {
        // User-agent string sent by this fragment's WebView.
        return "fb-Android-Webview";
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_main_analyse_fragment;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void decodeArguments() {
    }

    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }

    /**
     * Static and separate from AnalyseActivity.loadFinish; it gates both initJS calls in this
     * fragment.
     */
    public static boolean loadFinish = false;
    private BroadcastReceiver recevier;
    private IntentFilter intentFilter;

    @Override
    protected void destroyObj() {
        if (recevier != null) {
            // Unregistered on mContext, the same context it was registered on in initData; nulling
            // it makes a repeated destroyObj a no-op.
            mContext.unregisterReceiver(recevier);
            recevier = null;
        }
    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    private static final int PERMISSION_CAMERA = 1;

    /**
     * The receiver registered here stays active until destroyObj unregisters it.
     */
    @Override
    protected void initData() {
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
            // On Android 13 and above, only broadcasts from within this app reach the receiver.
            mContext.registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(recevier, intentFilter);
        }
        // Address that UpdateUIInitializeState loads.
        previewUrl = "https://mobile.lawcase.example/ana";
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        loadUrl(previewUrl);

    }

    @Override
    protected void setCallBack() {
        super.setCallBack();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                // Unlike AnalyseActivity, links to previewUrl's host open in this same WebView;
                // others open outside it. Returning true stops the default handling from loading
                // them a second time.
                if (LibWebBaseUtils.isSameHost(previewUrl, url)) {
                    view.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(mActivity, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.tag("WebView").w("WebView加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {//页面加载结束
                LogUtils.tag("WebView").i("WebView加载完成");
                // No preset text is passed to the page here; only clipboard text reaches it,
                // through initJS.
                if (loadFinish) {
                    initJS();
                }

                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the clip as plain text and sends nothing when it is missing or empty; a clip of hello
     * becomes analyzeFromNative("hello").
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
                // Clears even after an interrupted sleep, in which case the clipboard is emptied
                // sooner than 5 seconds.
                myClipboard.setText("");
            }
        }.start();
    }


    /**
     * Once this fragment is registered with EventBus, the most recent sticky event of this type is
     * delivered at once, on the main thread, followed by any later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onshowAnalyseCameraOcrCallBack(JSBridgeAnalyOCRResultEventBean bean) {
    }
}
