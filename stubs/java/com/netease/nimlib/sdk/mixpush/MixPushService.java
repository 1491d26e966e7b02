// Stand-in for the NetEase NIM SDK: the push settings the IM server keeps for the logged-in account,
// and reading an FCM notification's payload.
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    /** 未登录时以 1 失败 */
    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();

    /**
     * Do-not-disturb from startTime to endTime ("HH:mm"); a malformed time fails with 414.
     */
    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String endTime);

    /** true：推送不显示消息详情 */
    InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail);

    boolean isPushShowNoDetail();

    /**
     * Whether an activity was started from an FCM notification (its extras carry google.message_id).
     */
    boolean isFCMIntent(Intent intent);

    /**
     * The FCM data payload of such an intent as a JSON object of its string extras (for NIM
     * messages the session id and session type), or null for another intent.
     */
    String parseFCMPayload(Intent intent);
}
