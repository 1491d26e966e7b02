/*
 * Base activity that shows web content in an X5 WebView, with an optional JavaScript bridge.
 * onParseIntent reads url, html and file-name extras, and initView finds the WebView. When
 * enableJS is true, initObj builds the bridge object mJS and UpdateUIInitializeState turns on
 * script, sets the user agent and registers the bridges. setCallBack installs clients that route
 * links and log loading. Beyond that it sends the back key to page script, builds a custom
 * text-selection menu and a copy/share popup, and passes a successful recharge result back to the
 * page.
 */
package com.brirofen.base.webview;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.brirofen.R;
import com.brirofen.base.LibBaseActivity;
import com.brirofen.base.webview.widget.ListDialogFragment;
import com.brirofen.base.webview.widget.TouchEventRunnable;
import com.brirofen.base.webview.widget.WebViewCopyText;
import com.brirofen.utils.sys.ClipboardUtil;
import com.brirofen.utils.ui.UIHelper;
import com.apkfuns.logutils.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class LibX5WebViewBaseActivity<T> extends LibBaseActivity {

    protected String previewUrl = "";               //url
    protected String previewHtml = "";               //html
    protected String previewFileName = "";               //fileName

    //WebView and JS中间桥梁类
    protected WebView mWebView;
    /**
     * Page script reaches this object as AND2JS. initJSObj has to assign it, because
     * UpdateUIInitializeState registers whatever mJS holds when JS is enabled.
     */
    protected T mJS;
    /**
     * Raw touch point saved by showMenu and read by AppNative.allowSelectTextMode, so showMenu
     * must run first.
     */
    int[] focusedRawPosition;
    /**
     * While true, the back key calls the page's goback() instead of the default handling.
     */
    public boolean isWebControlBackPress = false;

    public static final String INTENT_EXTRA_KEY_PREVIEW_URL = "intent_extra_key_preview_url";
    public static final String INTENT_EXTRA_KEY_PREVIEW_HTML = "intent_extra_key_preview_html";
    public static final String INTENT_EXTRA_KEY_PREVIEW_FILE_NAME = "intent_extra_key_preview_file_name";

    /**
     * 跳转充值会员活动请求及回调码
     **/
    public static final int REQUEST_RECHARGE = 2815;
    public static final int RESULT_RECHARGE_SUCCESS = 2816;

    @Override
    protected void onParseIntent() {
        // Each field keeps its empty default unless its key is present. A key that is present but
        // has no String value sets the field to null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_URL)) {
                previewUrl = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_URL);
            }
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_HTML)) {
                previewHtml = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_HTML);
            }
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME)) {
                previewFileName = getIntent().getStringExtra(INTENT_EXTRA_KEY_PREVIEW_FILE_NAME);
            }
        }
    }


    @Override
    protected void initView() {
        mWebView = (WebView) findView(R.id.webView);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // With enableJS false, initJSObj is never called and mJS stays null.
        if (enableJS()) initJSObj();//初始化JS调用接口
    }

    //JS代码
    protected abstract void initJSObj();

    //是否开启JS
    protected boolean enableJS() {return false;}

    /**
     * UA内容
     *
     * @return UA字符串
     */
    protected String getWebViewUserAgent() {
        // Replaces the WebView's whole user-agent string, and only when enableJS is true.
        return "fb-Android-Webview";
    }


    @Override /* 设置回调 */
    protected void setCallBack() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //这句话的意思是指由本webView 加载此URL；开启JS时只加载本站地址，其它站点交给外部打开
                LogUtils.tag("WebView").i("WebView加载中");
                // Hosts are compared without regard to case. When previewUrl is empty, as when
                // only html is loaded, no host matches and every link opens outside while JS is
                // on. Returning true means the WebView itself loads nothing here except through
                // this loadUrl call.
                if (!enableJS() || LibWebBaseUtils.isSameHost(previewUrl, s)) {
                    webView.loadUrl(s);
                } else {
                    LibWebBaseUtils.openOutside(LibX5WebViewBaseActivity.this, s);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                LogUtils.tag("WebView").w("WebView加载失败");
            }

            //加载完成方法
            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtils.tag("WebView").i("WebView加载完成");
                super.onPageFinished(webView, s);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    LogUtils.tag("WebView").i("WebView加载完成");
                }
            }
        });

    }

    /**
     * 点击后退按钮时,交给前端页面处理后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isWebControlBackPress) {
            // True is returned without checking whether the page handled goback(), so while the
            // flag is set the back key never reaches the default handling.
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                //通知前端页面后退事件
                mWebView.loadUrl("javascript:goback()");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Guarded with UIHelper.noNull because the WebView may not be set yet. Its pause and
        // resume follow the activity's.
        if (UIHelper.noNull(this.mWebView)) {
            this.mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (UIHelper.noNull(this.mWebView)) {
            this.mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UIHelper.noNull(this.mWebView)) {
            this.mWebView.destroy();
        }
    }

    @Override
    /* 初始化界面值 */
    protected void UpdateUIInitializeState() {
        LogUtils.tag("WebView").i("webView加载URL：" + previewUrl);
        WebSettings webSettings = mWebView.getSettings();
        // Script, user agent and both bridges are set only together. Page script sees mJS as
        // AND2JS and the selection callback as ActionModeJavaScript.
        if (enableJS()) {
            webSettings.setJavaScriptEnabled(enableJS());
            webSettings.setUserAgent(getWebViewUserAgent());//修改UA
            mWebView.addJavascriptInterface(mJS, "AND2JS");
            mWebView.addJavascriptInterface(new ActionModeJavaScript(), "ActionModeJavaScript");
        }
        //不使用额外的绘制图层
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    protected void executeJs(String jsCode) {
        // Below JELLY_BEAN_MR2 the code runs through a javascript: url. From that level on it goes
        // through evaluateJavascript, and the result is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.loadUrl("javascript:" + jsCode);
        } else {
            mWebView.evaluateJavascript("javascript:" + jsCode, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {}
            });
        }
    }

    protected void loadHtml(String html) {
        // previewUrl serves as the base, so relative links in the html resolve against it.
        mWebView.loadDataWithBaseURL(previewUrl, html, "text/html", "utf-8", null);
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Entries of the custom selection menu, in display order. The tapped entry's text is passed
     * into the page script by getSelectedData.
     */
    private String[] title = {"复制2", "分享2", "搜索2"};
    private ActionMode mActionMode;

    /**
     * Clears the mode's menu and fills it with the title entries. Tapping one runs the script that
     * reads the page selection, then finishes the mode. The mode is kept so releaseActionMode can
     * finish it, and it is returned unchanged, or null for null.
     */
    public ActionMode resolveMode(ActionMode mode) {
        if (mode != null) {
            Menu menu = mode.getMenu();
            menu.clear();
            for (int i = 0; i < title.length; i++) {
                menu.add(title[i]);
            }
            for (int i = 0; i < title.length; i++) {
                menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        //获取title
                        String title = item.getTitle().toString();
                        //通知js
                        getSelectedData(title);
                        //释放
                        releaseActionMode();
                        return true;
                    }
                });
            }
            mActionMode = mode;
        }
        return mode;
    }

    public void releaseActionMode() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * Registered as ActionModeJavaScript when JS is on. The script built in getSelectedData calls
     * callback with the selected text and the menu title, and both appear in a toast.
     */
    private class ActionModeJavaScript {
        @JavascriptInterface
        public void callback(String html, String menu) {
            Toast.makeText(mContext, "标题：" + menu + "内容：" + html, Toast.LENGTH_SHORT).show();
        }
    }

    private void getSelectedData(String title) {
        // The script tries window.getSelection, then document.getSelection, then
        // document.selection. txt stays undefined when none exists, and it is sent with the title
        // to ActionModeJavaScript.callback.
        String js = "(function getSelectedText() {" +
                "var txt;" +
                "var title = \"" + title + "\";" +
                "if (window.getSelection) {" +
                "txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) {" +
                "txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) {" +
                "txt = window.document.selection.createRange().text;" +
                "}" +
                "ActionModeJavaScript.callback(txt,title);" +
                "})()";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:" + js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }


    /**
     * Reads an asset line by line and appends '\n' after each line, even the last. If the asset is
     * missing or a read fails, it returns what was read so far, possibly "". The reader uses the
     * default charset.
     */
    public static String getTextByAsset(Context context, String path) {
        InputStream in = null;
        BufferedReader reader;
        StringBuilder sb = new StringBuilder();
        try {
            in = context.getAssets().open(path);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * Shows a popup list at the point last touched on view, which must be a WebViewCopyText. Any
     * popup already tagged "dialogFragment" is removed in the same transaction. Item 1 copies the
     * page url and item 2 shares it through a chooser. Any other item, that is item 0, loads
     * text.js from assets and calls its startSelectText().
     */
    public void showMenu(View view) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment prev1 = getFragmentManager().findFragmentByTag("dialogFragment");
        if (prev1 != null) {
            fragmentTransaction.remove(prev1);
        }
        ListDialogFragment dialogFragment = ListDialogFragment.newInstance("bookmarkFragment");
        dialogFragment.setWidthPercent(0.38f, 0.38f);
        focusedRawPosition = ((WebViewCopyText) view).getTouchLocation();
        dialogFragment.optimzeLocation(view, focusedRawPosition);

        dialogFragment.setGravityAndXY(Gravity.LEFT | Gravity.TOP, focusedRawPosition[0], focusedRawPosition[1]);
        dialogFragment.setListData(new String[]{"自由复制", "复制连接", "分享网页"});
        dialogFragment.setIsEnaledGravityAndXY(true);
        dialogFragment.setOnListDialogItemClickListener(new ListDialogFragment.OnListDialogItemClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 1) {
                    ClipboardUtil.clipboardCopyText(mWebView.getContext(), mWebView.getUrl());
                } else if (position == 2) {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, mWebView.getUrl()), "分享网页"));
                } else {
                    String text = getTextByAsset(mWebView.getContext(), "text.js");
                    mWebView.loadUrl("javascript:" + text + "  startSelectText();");
                }
            }
        });
        dialogFragment.show(fragmentTransaction, "dialogFragment");
    }


    /**
     * Put back on the WebView 2500 ms after allowSelectTextMode removes it.
     */
    View.OnLongClickListener onLongClickListener;

    /**
     * Looks up the platform status_bar_height dimension by name. It returns that height in pixels,
     * or -1 when no such id exists.
     */
    public int getStateBarHeight() {
        int result = -1;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    class AppNative {

        /**
         * Methods that page script can call once this object is added with addJavascriptInterface.
         */
        @JavascriptInterface
        public void tag(String msg) {
            Log.v("LOG", " tag = " + msg);
        }

        @JavascriptInterface
        public void clearSelectText() {

        }

        @JavascriptInterface
        public void allowSelectTextMode(boolean isShowError) {
            // Bridge methods are called off the UI thread, so the view work is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //执行前端返回的消息后打开全选或复制状态
                    mWebView.setOnLongClickListener(null);
                    int stateBarHeight = getStateBarHeight();

                    // The saved raw point is moved down by the status bar height before
                    // TouchEventRunnable replays it on a new thread. For example, point (100, 300)
                    // with a 72 px bar gives (100, 372); a height of -1 lifts y by 1 px.
                    new Thread(new TouchEventRunnable(focusedRawPosition[0], focusedRawPosition[1] + stateBarHeight, true)).start();
                    // After 2500 ms the long-click listener returns and text.js's
                    // clearSelectText() runs in the page.
                    mWebView.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.setOnLongClickListener(onLongClickListener);
                            String text = getTextByAsset(mWebView.getContext(), "text.js");
                            mWebView.loadUrl("javascript:" + text + "  clearSelectText();");
                        }
                    }, 2500);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_RECHARGE with RESULT_RECHARGE_SUCCESS leads to action; every other result
        // only reaches super.
        switch (requestCode) {
            case REQUEST_RECHARGE:
                switch (resultCode) {
                    case RESULT_RECHARGE_SUCCESS:
                        recallVipRechargeNotifyToWebView();
                        break;
                }
                break;
        }
    }


    private void recallVipRechargeNotifyToWebView() {
        LogUtils.tag("JSBridge").i("JS调用Vip会员开通结果回调");
        if (mWebView != null) {
            // Posted to the WebView's queue so the call to the page's vipRechargeSuccess() runs on
            // the UI thread.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:vipRechargeSuccess()");
                }
            });
        }
    }

}
