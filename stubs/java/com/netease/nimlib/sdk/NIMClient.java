// Stand-in for the NetEase NIM SDK: the entry point of the client. It talks to the in-memory IM
// server of com.netease.nimlib.local (one per process); there is no network.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalServer;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Starts the client. With a saved LoginInfo the client logs in by itself once the main looper
     * runs, as the SDK does after a restart; its outcome arrives through observeOnlineStatus.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalServer.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return LocalServer.getService(clazz);
    }

    public static StatusCode getStatus() {
        return LocalServer.getStatus();
    }

    /**
     * Switches the status bar notifications of new messages on or off.
     */
    public static void toggleNotification(boolean on) {
        LocalServer.setNotificationToggle(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalServer.setStatusBarNotificationConfig(config);
    }

    public static void updateStrings(NimStrings strings) {
        LocalServer.setStrings(strings);
    }
}
