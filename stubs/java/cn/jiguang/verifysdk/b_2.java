// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): answer of the CU sign-in started
// from CtLoginActivity; passes the code on to the CU helper and closes the page.
package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.d.m;

public class b_2 {

    private final CtLoginActivity mActivity;

    public b_2(CtLoginActivity activity) {
        mActivity = activity;
    }

    public void a(int code, String content) {
        m.a(mActivity).a(code);
        mActivity.finish();
    }
}
