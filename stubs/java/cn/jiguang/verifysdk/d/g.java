// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): the China Telecom (CT) sign-in
// helper, as the project's CtLoginActivity calls it. No operator gateway can be reached, so a
// sign-in request always fails.
package cn.jiguang.verifysdk.d;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.verifysdk.c_2;
import cn.jiguang.verifysdk.e.i;

public class g {

    private static final String TAG = "CTAuthHelper";

    /** 6001: no token could be had. */
    private static final int CODE_FAILED = 6001;

    private static g sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private g() {
    }

    public static synchronized g a() {
        if (sInstance == null) {
            sInstance = new g();
        }
        return sInstance;
    }

    /** Ends the pending CT sign-in with this code (6002 cancelled, 6003 page failed). */
    public void a(int code) {
        i.g(TAG, "CT sign-in ended, code:" + code);
    }

    /** Trades the access code for a token; the callback hears the failure on the main thread. */
    public void a(String accessCode, final c_2 callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(CODE_FAILED, "获取token失败");
            }
        });
    }
}
