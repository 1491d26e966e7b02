// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): the China Unicom (CU) sign-in
// helper, as the project's CtLoginActivity calls it. No operator gateway can be reached, so a
// sign-in request always fails.
package cn.jiguang.verifysdk.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.verifysdk.b_2;
import cn.jiguang.verifysdk.e.i;

public class m {

    private static final String TAG = "CUAuthHelper";

    /** 6001: no token could be had. */
    private static final int CODE_FAILED = 6001;

    private static m sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private m() {
    }

    public static synchronized m a(Context context) {
        if (sInstance == null) {
            sInstance = new m();
        }
        return sInstance;
    }

    /** Ends the pending CU sign-in with this code (6002 cancelled, 6003 page failed). */
    public void a(int code) {
        i.g(TAG, "CU sign-in ended, code:" + code);
    }

    /** Asks the CU gateway for a token; the callback hears the failure on the main thread. */
    public void a(String appId, String appSecret, final b_2 callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(CODE_FAILED, "获取token失败");
            }
        });
    }
}
