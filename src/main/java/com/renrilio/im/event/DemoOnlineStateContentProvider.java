/*
 * Turns the online-state manager's answers into display text for the UI kit. Only the logged-in
 * account has a known state, so for any other account both methods return null.
 */
package com.renrilio.im.event;

import com.renrilio.imkit.plugin.OnlineStateContentProvider;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.OnlineClient;

/**
 * 在线状态文案：“在线”/“离线”，自己的账号另显示在其他端的登录
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        Boolean online = OnlineStateEventManager.isOnline(account);
        if (online == null) {
            return null;
        }
        return online ? "在线" : "离线";
    }

    /**
     * For the user's own account, e.g. "在线，电脑端在线".
     */
    @Override
    public String getDetailDisplay(String account) {
        String simple = getSimpleDisplay(account);
        // An unknown state gives no detail text either.
        if (simple == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(simple);
        // Each of this account's other clients adds one phrase: Windows and Mac count as computer,
        // Web as web page, and any other type as phone. Two clients add two phrases.
        for (OnlineClient client : OnlineStateEventManager.getOtherClients()) {
            switch (client.getClientType()) {
                case ClientType.Windows:
                case ClientType.MAC:
                    sb.append("，电脑端在线");
                    break;
                case ClientType.Web:
                    sb.append("，网页端在线");
                    break;
                default:
                    sb.append("，手机端在线");
                    break;
            }
        }
        return sb.toString();
    }
}
