/*
 * Keeps two static snapshots that SDK observers fill: this device's login status and the list of
 * the same account's other logged-in clients. Call init once the SDK is ready; until events
 * arrive, the status stays UNLOGIN and the list stays empty. Readers get whatever the latest event
 * delivered.
 */
package com.renrilio.im.event;

import android.text.TextUtils;

import com.renrilio.imkit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线状态：当前账号在本机的登录状态，以及同账号在其他端（电脑、网页）的登录。The online state of
 * other accounts is not known to the client, so it is reported as unknown.
 */
public class OnlineStateEventManager {

    /**
     * Starting at UNLOGIN makes isOnline report false until the first status event.
     */
    private static StatusCode myStatus = StatusCode.UNLOGIN;

    private static List<OnlineClient> otherClients = new ArrayList<>();

    public static void init() {
        // The trailing true registers the observer; false would unregister it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                myStatus = code;
            }
        }, true);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(new Observer<List<OnlineClient>>() {
            @Override
            public void onEvent(List<OnlineClient> clients) {
                // A null event becomes an empty list so callers can iterate without a null check.
                otherClients = clients == null ? new ArrayList<OnlineClient>() : clients;
            }
        }, true);
    }

    /**
     * true/false for the logged-in account, null (unknown) for any other account.
     */
    public static Boolean isOnline(String account) {
        if (!TextUtils.isEmpty(account) && account.equals(NimUIKit.getAccount())) {
            // Only LOGINED counts as online; every other status reports false.
            return myStatus == StatusCode.LOGINED;
        }
        return null;
    }

    /**
     * 同账号在其他端的登录
     */
    public static List<OnlineClient> getOtherClients() {
        return otherClients;
    }
}
