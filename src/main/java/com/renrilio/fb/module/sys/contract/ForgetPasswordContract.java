/*
 * Groups the view and presenter interfaces for the forgot-password screen: the presenter takes a
 * phone number, password and code, and the view receives paired success and failure callbacks.
 */
package com.renrilio.fb.module.sys.contract;

/**
 * @description: 忘记密码界面Contract
 **/
public interface ForgetPasswordContract {

    /**
     * Declares no methods.
     */
    interface model {

    }

    interface forgetPasswordView {

        //请求验证码成功
        void getVerificationCodeSuccess();

        //请求验证码失败
        void getVerificationCodeFail(String msg);

        //重置密码并登录成功
        void getImmediateLoginSuccess();

        //重置密码并登录失败
        void getImmediateLoginFail(String msg);
    }

    interface forgetPasswordPresenter {

        //获取验证码
        void getVerificationCode(String phone);

        //重置密码后立即登录
        void getImmediateLogin(String phone, String password, String refCode);

        //登录云信
        void loginNim(String account, String token);
    }
}
