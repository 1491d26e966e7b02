// Stand-in for JiGuang JVerification (cn.jiguang.verifysdk): "other sign-in ways" on the
// sign-in page; leaves the page as its back button does.
package cn.jiguang.verifysdk;

import android.view.View;

public class a_2 implements View.OnClickListener {

    private final CtLoginActivity mActivity;

    public a_2(CtLoginActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finishSelf();
    }
}
