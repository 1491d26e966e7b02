// Stand-in for the NetEase NIM SDK (internal): MixPushService; the settings live with the account on
// the in-memory IM server.
package com.netease.nimlib.local;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards each push setting to LocalServer and turns its result code into a future that has
 * already settled, succeeding only on RES_SUCCESS; FCM intents are judged by their extras alone.
 */
public class MixPushServiceImpl implements MixPushService {
    /** FCM 拉起界面时 extras 里带的消息 id */
    private static final String FCM_MESSAGE_ID = "google.message_id";

    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        return result(LocalServer.setPushEnabled(enable));
    }

    @Override
    public boolean isEnable() {
        return LocalServer.isPushEnabled();
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String endTime) {
        return result(LocalServer.setPushNoDisturb(open, startTime, endTime));
    }

    @Override
    public InvocationFuture<Void> setPushShowNoDetail(boolean showNoDetail) {
        return result(LocalServer.setPushShowNoDetail(showNoDetail));
    }

    @Override
    public boolean isPushShowNoDetail() {
        return LocalServer.isPushShowNoDetail();
    }

    @Override
    public boolean isFCMIntent(Intent intent) {
        return intent != null && intent.hasExtra(FCM_MESSAGE_ID);
    }

    /**
     * The data fields of the FCM message are the intent's string extras, apart from FCM's own
     * (google.*, from, collapse_key).
     */
    @Override
    public String parseFCMPayload(Intent intent) {
        if (!isFCMIntent(intent)) {
            return null;
        }
        Bundle extras = intent.getExtras();
        JSONObject payload = new JSONObject();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.equals("from") && !key.equals("collapse_key")) {
                try {
                    payload.put(key, value);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return payload.toString();
    }

    private static InvocationFuture<Void> result(int code) {
        return code == ResponseCode.RES_SUCCESS ? LocalFuture.<Void>success(null) : LocalFuture.<Void>failure(code);
    }
}
