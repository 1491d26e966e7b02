// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): the SDK's log helper, as the
// project's CtLoginActivity calls it.
package cn.jiguang.verifysdk.e;

import android.util.Log;

public class i {

    /** Logs a warning. */
    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }
}
