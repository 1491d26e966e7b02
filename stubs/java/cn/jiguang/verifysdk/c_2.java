// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): answer of the CT sign-in started
// from CtLoginActivity; passes the code on to the CT helper and closes the page.
package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.d.g;

public class c_2 {

    private final CtLoginActivity mActivity;

    public c_2(CtLoginActivity activity) {
        mActivity = activity;
    }

    public void a(int code, String content) {
        g.a().a(code);
        mActivity.finish();
    }
}
