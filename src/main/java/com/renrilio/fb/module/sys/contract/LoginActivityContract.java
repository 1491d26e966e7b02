/*
 * Defines the login screen's MVP contract. The View builds the request beans that the presenter
 * methods take, and it receives the results through paired success and failure callbacks. The
 * nested enums name the login modes and the login button's states and actions.
 */
package com.renrilio.fb.module.sys.contract;

import com.renrilio.lib.data.http.bean.sys.LoginReqBean;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.sys.RegisterReqBean;

/**
 * @description: 登陆界面Contract
 **/
public interface LoginActivityContract {

    /**
     * Declares no methods.
     */
    interface Model {

    }

    /**
     * Each contract method returns a request bean that is filled from the screen. The two boolean
     * methods let a caller check the input before sending a login or code request.
     */
    interface View {

        /**
         * 登陆方式：密码、短信验证码、设定新密码、注册、一键登陆
         */
        enum LoginType {
            /**
             * The switchLoginType parameter; each value names one way of signing in.
             */
            PSW, SMS, NewPsw, Register, NumAuth
        }

        /**
         * 登陆按钮状态
         */
        enum loginBtnState {
            Start, Fail, Loading, Success
        }

        /**
         * 登陆按钮动作
         */
        enum loginBtnAction {
            Login, Retry, Cancel
        }

        //组装注册请求
        RegisterReqBean contractRegisterReqBean();

        //注册失败
        void onRegisterFail(String reason);

        //组装登陆请求
        LoginReqBean contractLoginReqBean();

        //组装设定新密码请求
        LoginReqBean contractSetNewPswLoginReqBean();

        //登陆成功
        void onLoginSuccess(LoginResBean loginResBean);

        //登陆失败
        void onLoginFail(String reason);

        //用户没有设置密码
        void onLoginFailByNoPsw();

        //用户没有注册
        void onLoginFailByNoRegister(String reason);

        //请求验证码成功
        void getVerificationCodeSuccess();

        //请求验证码失败
        void getVerificationCodeFail(String reason);

        //登陆信息校验失败提示
        void showLoginInfoVerifyErrorTip(String errorTip);

        //切换登陆方式
        void switchLoginType(LoginType loginType);

        //切换登陆按钮状态
        void switchLoginBtnState(loginBtnState loginBtnState);

        //登陆按钮动作
        void switchLoginBtnAction(loginBtnAction loginBtnAction);

        //校验登陆必要信息
        boolean verifyLoginNecessaryInfo();

        //校验发送验证码的信息
        boolean checkSendVerificationCodeInfo();
    }

    /**
     * login and setNewPsw both take a LoginReqBean, and register takes a RegisterReqBean. loginNim
     * takes the LoginResBean together with the account and token.
     */
    interface loginPresenter {

        //获取验证码
        void getVerificationCode(String phone);

        //登陆
        void login(LoginReqBean loginBean);

        //登陆云信
        void loginNim(String account, String token, LoginResBean bean);

        //注册
        void register(RegisterReqBean registerReqBean);

        //设定新密码
        void setNewPsw(LoginReqBean loginReqBean);

        //登陆飞本服务器
        void loginRenrilioServer(LoginReqBean reqBean);
    }
}
