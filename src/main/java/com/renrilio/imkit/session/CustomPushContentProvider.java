package com.renrilio.imkit.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 自定义推送文案及推送附带数据
 */
public interface CustomPushContentProvider {

    /**
     * Text of the push for this message; null keeps the default text.
     */
    String getPushContent(IMMessage message);

    /**
     * Data carried by the push, read when the receiver taps the notification.
     */
    Map<String, Object> getPushPayload(IMMessage message);
}
