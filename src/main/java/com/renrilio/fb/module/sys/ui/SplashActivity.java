/*
 * Launch screen that pulls an IM message out of the starting intent so the main screen can open on
 * it. onParseIntent checks the NIM notification extra first and the FCM payload second. Either
 * path writes its result, or null, into mNotifyIMMsg, and toMainPage passes that field to
 * MainActivity.start. The base splash class decides which of the login, main or guide routes runs.
 * Most other lifecycle hooks are empty overrides.
 */
package com.renrilio.fb.module.sys.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppSplashBaseActivity;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.renrilio.im.mixpush.DemoMixPushMessageHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * 应用启动界面
 */

public class SplashActivity extends AppSplashBaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 从通知或推送中解析出的IM消息
     */
    private IMMessage mNotifyIMMsg = null;

    @Override
    protected boolean isExecuteOnParseIntentInDefaultPosition() {
        // Returns false for the base class's flag about where onParseIntent is run.
        return false;
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onParseIntent() {
        // Without an intent or extras nothing is parsed and mNotifyIMMsg stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The notification extra is checked first, so an intent carrying it is never treated
            // as an FCM intent.
            if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                parseNotifyIntent(getIntent());
            } else if (NIMClient.getService(MixPushService.class).isFCMIntent(getIntent())) {
                parseFCMNotifyIntent(NIMClient.getService(MixPushService.class).parseFCMPayload(getIntent()));
            }
        }
    }


    @Override
    protected void toLoginPage() {
        LoginHomeActivity.start(mActivity,false);
    }

    @Override
    protected void toMainPage() {
        // Passes null when the launch carried no usable message, so the main screen opens without
        // a target conversation.
        MainActivity.start(mContext, mNotifyIMMsg);
    }

    @Override
    protected void showGuideView() {
        GuideActivity.start(mContext);
        // Only this route finishes the splash itself after starting the next screen.
        finish();
    }

    /**
     * 解析通知栏消息
     */
    private void parseNotifyIntent(Intent intent) {
        // The extra is read as a serialized list of IM messages and cast without a check.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Exactly one message is kept. For example, a list of one yields that message, while a
        // list of three clears the field because no single target can be chosen.
        if (messages == null || messages.size() > 1) {
            mNotifyIMMsg = null;
        }
        else {
            mNotifyIMMsg = messages.get(0);
        }
    }

    private void parseFCMNotifyIntent(String payload) {
        // The FCM payload text is parsed by fastjson into a string map whose keys are the
        // constants defined in DemoMixPushMessageHandler.
        Map<String, String> extra = JSON.parseObject(payload, Map.class);
        final String sessionId = extra.get(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID);
        final String sessionType = extra.get(DemoMixPushMessageHandler.PAYLOAD_SESSION_TYPE);
        // Both the session id and the session type must be present; if either is missing, no
        // message is built.
        if (sessionId == null || sessionType == null) {
            mNotifyIMMsg = null;
        } else {
            // The type text is parsed as an int (for example "1" becomes 1) and mapped to a
            // SessionTypeEnum. An empty message then carries only the session id and type to the
            // main screen.
            mNotifyIMMsg = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(Integer.valueOf(sessionType)), 0);
        }
    }

    @Override
    protected int getSplashBackgroundDrawable() {
        return R.drawable.fb_sys_splash_bg;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_sys_splash_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }
}
