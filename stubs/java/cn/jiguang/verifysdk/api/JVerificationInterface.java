// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): one-click sign-in through the
// mobile operator. There is no operator gateway here, so verification is never available and
// every sign-in request fails; the app then falls back to its other sign-in ways.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JVerificationInterface {

    private static final String TAG = "JVerification";

    /** 2016: the current network does not support verification. */
    private static final int CODE_NOT_SUPPORTED = 2016;

    private static boolean sDebug;
    private static JVerifyUIConfig sUIConfig;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d(TAG, "init");
        }
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** No operator gateway can be reached, so never. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    /** Answers on the main thread with a failure code. */
    public static void loginAuth(Context context, final VerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_NOT_SUPPORTED, "当前网络环境不支持认证", null);
            }
        });
    }
}
