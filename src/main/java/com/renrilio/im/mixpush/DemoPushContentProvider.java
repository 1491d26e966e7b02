package com.renrilio.im.mixpush;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.session.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送文案和推送附带数据。The payload names the session as the receiver sees it, which
 * DemoMixPushMessageHandler reads when the push is tapped.
 */
public class DemoPushContentProvider implements CustomPushContentProvider {

    /**
     * null keeps the default text.
     */
    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    /**
     * For a P2P message the receiver's session is the sender's account; for a team it is the team.
     */
    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        if (message == null) {
            return null;
        }
        Map<String, Object> payload = new HashMap<>();
        SessionTypeEnum sessionType = message.getSessionType();
        payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_TYPE, String.valueOf(sessionType.getValue()));
        if (sessionType == SessionTypeEnum.P2P) {
            payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID, NimUIKit.getAccount());
        } else {
            payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID, message.getSessionId());
        }
        return payload;
    }
}
