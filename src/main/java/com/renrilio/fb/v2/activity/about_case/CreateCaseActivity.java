/*
 * Shows a JavaScript-enabled X5 WebView page for creating a case. The page URL arrives in the
 * launching Intent, optionally with OCR text and a file list. The start overloads put these into
 * extras, initData copies them into previewUrl, strRes and files, and UpdateUIInitializeState
 * loads the page and draws the VIP panel. Once a page finishes loading, the pending OCR data is
 * passed into it a single time through a JavaScript call, and OCR results returned by other
 * activities are passed in the same way. The VIP panel is drawn again when group-buy info arrives,
 * and again after request 2815 returns result 2816 and the user profile has been reloaded.
 */
package com.renrilio.fb.v2.activity.about_case;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brirofen.base.webview.LibWebBaseUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.ui.WorkCaseFragment;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.lib.data.http.bean.v2.UserInfoV2;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * 创建案件入口
 * URL 由外部传进来
 */

public class CreateCaseActivity extends AppBaseX5WebViewWithLoadingActivity {
    /**
     * Extra key for the page URL, written by every start overload and read back in initData.
     */
    private static String LOAD_URL = "LOAD_URL";

    public static String loadUrl = "";
    private RechargeProductGroupBuyInfo curBuyInfo;

    /**
     * Puts no "resOcr" extra, so strRes stays null and onPageFinished passes nothing to the page.
     */
    public static void start(Activity activity, String _url) {
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        intent.putExtra(LOAD_URL, _url);
        activity.startActivity(intent);
    }

    /**
     * Adds OCR text but no files, so the page later receives it through ocrCaseResult.
     */
    public static void start(Activity activity, String _url, String ocrRes) {
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        intent.putExtra(LOAD_URL, _url);
        intent.putExtra("resOcr", ocrRes);
        activity.startActivity(intent);
    }

    /**
     * With a non-empty files string the page receives the combined value through
     * ocrCaseResultWithFiles instead.
     */
    public static void start(Activity activity, String _url, String ocrRes, String files) {
        Intent intent = new Intent(activity, CreateCaseActivity.class);
        intent.putExtra(LOAD_URL, _url);
        intent.putExtra("resOcr", ocrRes);
        intent.putExtra("files", files);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_create_case;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // previewUrl is both the page that UpdateUIInitializeState loads and the host reference
        // for shouldOverrideUrlLoading.
        previewUrl = getIntent().getStringExtra(LOAD_URL);
        // strRes and files hold OCR data waiting for the first finished page load; either may be
        // null when the launcher did not supply it.
        strRes = getIntent().getStringExtra("resOcr");
        files = getIntent().getStringExtra("files");
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void setCallBack() {
        super.setCallBack();
        // Links to previewUrl's host are loaded inside this WebView, so onPageFinished runs for
        // each such page, not only the first. Links to other hosts open outside it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载中");
                // The host is compared with the launch URL, not with the page currently shown.
                if (LibWebBaseUtils.isSameHost(previewUrl, url)) {
                    view.loadUrl(url);
                } else {
                    LibWebBaseUtils.openOutside(CreateCaseActivity.this, url);
                }
                // Both branches handle the URL themselves, so true is returned and the WebView
                // does not load the URL a second time.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.tag("WebView").w("WebView加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.tag("WebView").i("WebView加载完成");
                // Clearing both fields after the call means later same-host page loads finish
                // without sending the OCR data again.
                if (strRes != null && strRes.length() > 0) {
                    recallOrcValueToWebView(strRes, files);
                    strRes = null;
                    files = null;
                }
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();

        // OCR data is not sent here; it waits for onPageFinished so that the page's functions
        // exist before they are called.
        loadUrl(previewUrl);

        // The first draw uses curBuyInfo, which is still null at this point. When memberStatus is
        // -1, requestGroupBuyInfo fetches the info and draws the panel again.
        WorkCaseFragment.refreshVipPermissionView(mContext, findViewById(R.id.vipLayout), curBuyInfo);
        if (FbUserManager.getInstance().getUser().memberStatus == -1) {
            requestGroupBuyInfo();
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected boolean enableJS() {
        return true;
    }

    @Override
    protected String getWebViewUserAgent() {
        return "fb-Android-Webview";
    }

    @Override
    protected void initJSObj() {
        mJS = new AndroidToJs(mContext, mActivity, mWebView);
    }


    private String strRes;
    private String files;

    /**
     * Backslashes are escaped before quotes and line breaks. Otherwise the backslash added in
     * front of a quote would itself be doubled: a'b would turn into a\\'b, which ends the JS
     * string early, instead of a\'b.
     */
    private void recallOrcValueToWebView(String _ocrRes, String _files) {
        LogUtils.tag("JSBridge").i("JS调用本地相机2.0拍照OCR结果回调:\n" + _ocrRes + "," + _files);
        if (mWebView != null && _ocrRes != null && _ocrRes.length() > 0) {
            // 转义后再放入 JS 字符串字面量
            final String ocrResult = _ocrRes.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // A null file list stays null; run decides between the two JS functions from the raw
            // _files, not from ocrFiles.
            final String ocrFiles = _files == null ? null : _files.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // post queues the JavaScript call on the view's message queue, so it runs after the
            // current callback has returned.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (_files != null && _files.length() > 0) {
                        // The OCR text and the files are joined with the separator "#!&&&!#". For
                        // example, "abc" and "f1" produce ocrCaseResultWithFiles('abc#!&&&!#f1').
                        String strNeedReturnValue = ocrResult + "#!&&&!#" + ocrFiles;
                        mWebView.loadUrl("javascript:ocrCaseResultWithFiles('" + strNeedReturnValue + "')");
                    } else {
                        mWebView.loadUrl("javascript:ocrCaseResult('" + ocrResult + "')");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);
        // Only the result code is checked here, so any request that returns 5001 with a non-empty
        // "createcaseOcrRes" extra is passed to the page.
        if (resultCode == 5001) {
            String str = returnData.getStringExtra("createcaseOcrRes");
            String files = returnData.getStringExtra("files");
            if (str != null && str.length() > 0) {
                recallOrcValueToWebView(str, files);
            }
        }

        // Both codes must match before the profile is reloaded; other results of request 2815
        // change nothing.
        if (requestCode == 2815) {
            if (resultCode == 2816) {
                refreshUserInfo();
            }
        }
    }

    @OnClick({R.id.vip_shareBtn, R.id.vip_rechargeBtn})
    public void onViewClicked(View view) {
        // Called through the listeners set up in the view binding; the two ids are the only
        // buttons bound to this method.
        switch (view.getId()) {
            case R.id.vip_rechargeBtn:
                VipRechargeActivity.start(mActivity);
                break;
            case R.id.vip_shareBtn:
                //分享
                requestVideoData();
                break;
        }
    }


    /**
     * Asks for the "anjian" / "first" video list and shares the first entry. An empty list or a
     * failed request still shares, using the overload with no video details.
     */
    private void requestVideoData() {
        AppModel.getInstance().getVideoList_V2(mContext, "anjian", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> videoList) {
                if (videoList != null && videoList.size() > 0) {
                    //获取第一条
                    VideoInfo video = videoList.get(0);
                    FirstGuideVideoActivity.shareApp(mActivity, video.vtitle, video.vphotoUrl, video.videoUrl);
                } else {
                    FirstGuideVideoActivity.shareApp(mActivity);
                }
            }

            @Override
            public void onFail(String msg) {
                FirstGuideVideoActivity.shareApp(mActivity);
            }
        });
    }

    /**
     * On success, stores memberEndTime under "memberDeadlineTime", replaces the current user, and
     * redraws the panel with the last group-buy info. If memberStatus is still -1 it fetches
     * group-buy info again. A failure or null data leaves everything unchanged.
     */
    private void refreshUserInfo() {
        AppModel.getInstance().getUserProfile_V2(this, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<UserInfoV2>() {
            @Override
            public void onSuccess(UserInfoV2 data) {
                if (data != null) {
                    AppApplication.getInstance().getSPUtils().put("memberDeadlineTime", data.memberEndTime);
                    FbUserManager.getInstance().resetCurUserInfo(CreateCaseActivity.this, data);

                    WorkCaseFragment.refreshVipPermissionView(mContext, CreateCaseActivity.this.findViewById(R.id.vipLayout), curBuyInfo);

                    if (FbUserManager.getInstance().getUser().memberStatus == -1) {
                        requestGroupBuyInfo();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
            }
        }); //当前登录用户信息
    }

    /**
     * The result is kept in curBuyInfo so that later redraws, such as the one in refreshUserInfo,
     * reuse it. A failure keeps the previous value.
     */
    private void requestGroupBuyInfo() {
        AppModel.getInstance().getVipGroupBuyInfo_V2(mContext, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<RechargeProductGroupBuyInfo>() {
                    @Override
                    public void onSuccess(RechargeProductGroupBuyInfo data) {
                        curBuyInfo = data;
                        WorkCaseFragment.refreshVipPermissionView(mContext, CreateCaseActivity.this.findViewById(R.id.vipLayout), curBuyInfo);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }
}
