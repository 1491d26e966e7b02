/*
 * MVP contract for changing the password: the presenter requests a verification code for a phone
 * number and changes the password, and each request reports success or failure to the view.
 */
package com.renrilio.fb.module.mine.contract;

/**
 * @description: 修改密码界面Contract
 **/
public interface ModifyPasswordContract  {

    interface Model{

    }

    interface View{

        //请求验证码成功
        void onGetVerificationCodeSuccess();

        //请求验证码失败
        void onGetVerificationCodeFail(String error);


        //修改密码成功
        void onModifyPswSuccess();

        //修改密码失败
        void onModifyPswFail(String error);
    }

    interface Presenter {
        void getVerificationCode(String phone);

        /**
         * The new password is passed twice as separate arguments, together with the verification
         * code.
         */
        void modifyPassword(String verificationCode,String newPassword,String newPassword2 );
    }

}
