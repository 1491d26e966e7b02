/*
 * Resets a password by phone number through a ModifyPasswordModel. One call requests a
 * verification code; the other submits the phone, the code and the new password. Both return early
 * when the base class's isActivityDestroy reports the screen is gone. The presenter keeps no state
 * between the two calls, so the caller must supply the phone and code again.
 */
package com.renrilio.fb.module.mine.presenter;

import android.app.Activity;
import android.content.Context;

import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.contract.ModifyPasswordContract;
import com.renrilio.fb.module.mine.model.ModifyPasswordModel;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;

/**
 * 修改密码业务实现
 */
public class ModifyPasswordPresenter extends AppBasePresenter implements ModifyPasswordContract.Presenter {

    private ModifyPasswordContract.View mView;
    private ModifyPasswordModel mModel;

    public ModifyPasswordPresenter(Activity activity, Context context, ModifyPasswordContract.View view) {
        super(activity, context);
        mView = view;
        mModel = new ModifyPasswordModel();
    }

    @Override
    public void getVerificationCode(String phone) {
        if (isActivityDestroy()) {
            return;
        }
        // Uses the reset-password variant of the verification-code request on the model.
        mModel.getResetPswVerificationCode(mContext, phone, new AppModel.AppModelCallback.GetVerificationCodeListener() {
            @Override
            public void onGetVerificationCodeSuccess() {
                mView.onGetVerificationCodeSuccess();
            }

            @Override
            public void onGetVerificationCodeFail(String s) {
                mView.onGetVerificationCodeFail(s);
            }
        });
    }

    @Override
    public void modifyPassword(String phone, String code, String newPsw) {
        if (isActivityDestroy()) {
            return;
        }
        mModel.resetPsw(mContext, phone, code, newPsw, new AppModel.AppModelCallback.ResetPswListener() {
            @Override
            public void onResetPswSuccess(LoginResBean resBean) {
                // A success with a null bean reaches the view as neither success nor failure, so
                // any waiting UI stays as it is.
                if (null != resBean) {
                    mView.onModifyPswSuccess();
                }
            }

            @Override
            public void onResetPswFail(String s) {
                mView.onModifyPswFail(s);
            }
        });
    }


}
