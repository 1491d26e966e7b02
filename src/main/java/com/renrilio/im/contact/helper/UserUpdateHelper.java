/*
 * Updates one field of the current account's user info. It builds a one-entry map, sends it
 * through the SDK, logs the outcome, and passes the same code, result and exception to the
 * caller's callback. Callers handle failure themselves; this helper only logs it.
 */
package com.renrilio.im.contact.helper;

import com.renrilio.imkit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改当前账号的云信资料
 */
public class UserUpdateHelper {

    private static final String TAG = "UserUpdateHelper";

    /**
     * Changes one field; callback (may be null) gets the result code.
     */
    public static void update(final UserInfoFieldEnum field, final Object value, final RequestCallbackWrapper<Void> callback) {
        // Capacity 1 because exactly one field is sent per call.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS) {
                    LogUtil.i(TAG, "update userInfo success, update fields count=1");
                } else {
                    LogUtil.i(TAG, "update userInfo failed, code=" + code);
                }
                if (callback != null) {
                    // The raw SDK code is forwarded; callers compare it with
                    // ResponseCode.RES_SUCCESS.
                    callback.onResult(code, result, exception);
                }
            }
        });
    }
}
