// Stand-in for the NetEase NIM SDK: the app's handler of a tapped vendor-push notification. The
// payload holds the NIM fields of the message, e.g. its session id and type.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /**
     * @return true when the app handled the tap itself
     */
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
