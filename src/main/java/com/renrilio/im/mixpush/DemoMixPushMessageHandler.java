package com.renrilio.im.mixpush;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * 厂商推送通知的点击处理：打开应用并进入推送所属的会话
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    /**
     * 推送附带数据中的会话 id 和会话类型（SessionTypeEnum 的值）
     */
    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    /**
     * Starts the app's launcher page the way a NIM notification does: with the session named in
     * the payload as the notification's message, so the app opens that chat. Returns false (the
     * SDK handles the tap) when the payload names no session.
     */
    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        if (payload == null) {
            return false;
        }
        String sessionId = payload.get(PAYLOAD_SESSION_ID);
        String sessionType = payload.get(PAYLOAD_SESSION_TYPE);
        if (sessionId == null || sessionType == null) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return false;
        }
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(Integer.parseInt(sessionType)), 0));
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
