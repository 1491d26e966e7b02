/*
 * Runs the login screen's flows: verification codes, password login, registration and password
 * reset. Every successful path ends in the same two-stage sign-in. loginRenrilioServer or the
 * reset callback validates the server response and caches the session in AppCache, AppApplication
 * and the SP store. loginNim then logs into IM, and only its success calls onLoginSuccess.
 * Registration chains into loginRenrilioServer with the new phone and password. Failures reach the
 * view as onLoginFail, or as the specific no-password, not-registered and register-fail callbacks.
 */
package com.renrilio.fb.module.sys.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.NetworkUtil;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.contract.LoginActivityContract;
import com.renrilio.fb.module.sys.model.LoginModel;
import com.renrilio.im.DemoCache;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.sys.LoginReqBean;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.sys.RegisterReqBean;
import com.renrilio.lib.data.http.bean.sys.RegisterResBean;
import com.renrilio.lib.data.http.bean.sys.SubmitInvitationCodeReqBean;
import com.renrilio.lib.data.http.bean.sys.SubmitInvitationCodeResBean;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginActivityPresenter extends AppBasePresenter implements LoginActivityContract.loginPresenter {
    private LoginActivityContract.View mView;
    /**
     * Its request methods, including login, register, resetPsw and submitInvitationCode, come from
     * AppModel.
     */
    private LoginModel mModel;

    public LoginActivityPresenter(Activity mActivity, Context mContext, LoginActivityContract.View mView) {
        super(mActivity, mContext);
        // mActivity and mContext are inherited fields; they are assigned here as well as passed to
        // super.
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mView = mView;

        mModel = new LoginModel();

    }

    @Override
    public void getVerificationCode(String phone) {
        if (mView == null) {
            return;
        }

        // The login screen uses the same reset-password code request as the forget-password
        // screen.
        mModel.getResetPswVerificationCode(mContext, phone, new AppModel.AppModelCallback.GetVerificationCodeListener() {
            @Override
            public void onGetVerificationCodeSuccess() {

                // 页面已销毁时不再回调
                if (mActivity != null && !mActivity.isDestroyed()) {

                    mView.getVerificationCodeSuccess();

                }


            }

            // The failure path forwards the server message without the activity check used on
            // success.
            @Override
            public void onGetVerificationCodeFail(String msg) {
                mView.getVerificationCodeFail(msg);
            }

        });

    }

    /**
     * Login is delegated entirely to loginRenrilioServer; the IM login happens later, from its
     * success callback.
     */
    @Override
    public void login(LoginReqBean loginBean) { // 登录
        loginRenrilioServer(loginBean); //登录飞本
    }

    /**
     * The server response is carried through so the view gets it in onLoginSuccess, and only after
     * the IM login succeeds.
     */
    @Override
    public void loginNim(final String account, String token, final LoginResBean bean) {
        // 登录
        NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.tag("IM").i("登录成功");
                DemoCache.setAccount(account);
                mView.onLoginSuccess(bean);
            }

            @Override
            public void onFailed(int code) {


                String message;
                // IM codes 302 and 404 mean wrong credentials. A 504 while offline becomes a
                // no-network hint, while a 504 with the network up shows its code like any other
                // failure.
                if (code == 302 || code == 404) {
                    message = "登录失败，账号或密码错误";
                } else if (code == 504) {
                    if (!NetworkUtil.isNetAvailable(mContext)) {
                        message = "好像没网络啊！请检查网络...";
                    } else {
                        message = "登录失败，错误码：" + code;
                    }
                } else {
                    message = "登录失败，错误码：" + code;

                }
                LogUtils.tag("IM").e(message);

                mView.onLoginFail(message);
            }

            @Override
            public void onException(Throwable exception) {
                String message = "登录失败，异常：" + exception.getMessage();
                LogUtils.tag("IM").e(message);

                mView.onLoginFail(message);
            }
        });
    }

    @Override
    public void register(final RegisterReqBean registerReqBean) {

        // Registration failure is the only step reported through onRegisterFail. Anything after a
        // successful registration surfaces as a login result.
        mModel.userRegister(mContext, registerReqBean, new AppModel.AppModelCallback.UserRegisterListener() {
            // On success, two requests go out without waiting for each other: the invitation code
            // paired with the new user id, then a password login.
            @Override
            public void onUserRegisterSuccess(RegisterResBean registerResBean) {

                //提交邀请码
                mModel.submitInvitationCode(mContext, new SubmitInvitationCodeReqBean(registerReqBean.getInvitationCode(),String.valueOf(registerResBean.getUserId())),
                        new AppModel.AppModelCallback.submitInvitationCodeListener() {
                    // Both outcomes are ignored, so a failed invitation-code submission never
                    // blocks or changes the login below.
                    @Override
                    public void onSubmitInvitationCodeSuccess(SubmitInvitationCodeResBean submitInvitationCodeResBean) {

                    }

                    @Override
                    public void onSubmitInvitationCodeFail(String msg) {

                    }
                });

                //登录
                LoginReqBean loginReqBean = new LoginReqBean();

                // The new account logs in with the phone and password it registered with, using
                // the password login type.
                loginReqBean.setAccount(registerReqBean.getPhone());
                loginReqBean.setPassword(registerReqBean.getPwd());
                loginReqBean.setType(AppVariable.Login_Type_PSW);

                // Going through the normal login flow means a successful registration ends in
                // onLoginSuccess, not in a register-specific callback.
                loginRenrilioServer(loginReqBean);
            }

            @Override
            public void onUserRegisterFail(String message) {
                mView.onRegisterFail(message);
            }
        });

    }

    @Override
    public void setNewPsw(final LoginReqBean loginReqBean) {
        // The phone, new password and refCode come from the same request bean; the response is
        // handled much like the forget-password screen's immediate login.
        mModel.resetPsw(mContext, loginReqBean.getPhone(), loginReqBean.getPassword(), loginReqBean.getRefCode(), new AppModel.AppModelCallback.ResetPswListener() {
            // This is a field of this listener, so each request has its own. It stays null when
            // the response has no permission values.
            private String mAddr;

            @Override
            public void onResetPswSuccess(LoginResBean loginResBean) {

                // Checked first so the token and user getters below can be dereferenced.
                if (loginResBean == null || loginResBean.getToken() == null || loginResBean.getUser() == null) {
                    mView.onLoginFail("登录失败");
                    return;
                }

                // The account is set before validation, so it is stored even when the id/token
                // check fails.
                AppApplication.getInstance().setAccount(loginReqBean.getPhone());

                int id = loginResBean.getUser().getId();
                int isAuth = loginResBean.getUser().getIsAuth();
                String token = loginResBean.getToken().getToken();
                String nickName = loginResBean.getUser().getNickName();
                Long memberEndTime = loginResBean.getUser().getMemberEndTime();

                if (loginResBean.getPermissionValues() != null) {
                    mAddr = loginResBean.getPermissionValues().getAddr();
                }

                // Id 0 passes; a negative id or an empty token ends the flow as a failed login.
                if (id < 0 || TextUtils.isEmpty(token)) {
                    mView.onLoginFail("登录失败");
                    return;
                }

                // The session is cached before the IM login, so an IM failure leaves it stored.
                AppCache.getInstance().saveLoginInfo(loginReqBean.getPhone(), String.valueOf(id),
                        String.valueOf(isAuth), token,
                        nickName, mAddr,memberEndTime);

                AppApplication.getInstance().setAccountId(String.valueOf(loginResBean.getUser().getId()));


                String nimAccid = "";
                String nimToken = "";

                LoginResBean.TokenBean tokenBean = loginResBean.getToken();

                // tokenBean is already known to be non-null; the IM credentials come from the
                // user's nested user info.
                if (tokenBean != null) {
                    nimAccid = loginResBean.getUser().getUserInfo().getAccid();
                    nimToken = loginResBean.getUser().getUserInfo().getToken();
                }

                // Both IM values must be non-empty to attempt the IM login; otherwise a
                // wrong-credentials message is shown.
                if (StringUtils.noEmpty(nimAccid) && StringUtils.noEmpty(nimToken)) {

                    AppCache.getInstance().saveNimInfo(nimAccid, nimToken);
                    loginNim(loginResBean.getUser().getUserInfo().getAccid(), loginResBean.getUser().getUserInfo().getToken(), loginResBean);
                } else {
                    mView.onLoginFail("登录失败：账号或密码错误");
                }

            }

            @Override
            public void onResetPswFail(String msg) {
                mView.onLoginFail(msg);
            }
        });
    }

    @Override
    public void loginRenrilioServer(final LoginReqBean reqBean) { // 登陆
        // With no view to notify, no login request is sent.
        if (mView == null) {
            return;
        }

        mModel.login(mContext, reqBean, new AppModel.AppModelCallback.LoginListener() {
            // Filled only when the response has permission values; otherwise null is cached as the
            // address.
            private String mAddr;

            @Override
            public void onLoginSuccess(LoginResBean loginBean) {
                // A null response is reported to the view as a failed login.
                if (loginBean == null) {
                    mView.onLoginFail("登录异常"); //飞本登录失败
                    return;
                }

                //缓存登陆信息到本地SharedPreferenc
                AppApplication.getInstance().getSPUtils().put("login_info", GsonUtil.GsonString(loginBean));

                // This check runs after the raw response is already saved under login_info, so an
                // incomplete response is still persisted.
                if (loginBean.getUser() == null || loginBean.getToken() == null) {
                    mView.onLoginFail("登录异常"); //飞本登录失败
                    return;
                }

                // The request's account wins when non-empty. For example, a login with an empty
                // account field falls back to the phone on the returned user.
                String account = StringUtils.noEmpty(reqBean.getAccount()) ? reqBean.getAccount()
                        : loginBean.getUser().getPhone();

                //缓存登陆用户信息
                AppApplication.getInstance().getSPUtils().put("login_user_info", GsonUtil.GsonString(loginBean.getUser()));
                // The account is set before the id/token check, so it is stored even if that check
                // fails.
                AppApplication.getInstance().setAccount(account);
                int id = loginBean.getUser().getId();
                int isAuth = loginBean.getUser().getIsAuth();
                String token = loginBean.getToken().getToken();
                String nickName = loginBean.getUser().getNickName();

                if (loginBean.getPermissionValues() != null) {
                    mAddr = loginBean.getPermissionValues().getAddr();
                }
                // Id 0 is accepted; only a negative id or an empty token is rejected.
                if (id < 0 ||
                        TextUtils.isEmpty(token)) {
                    mView.onLoginFail("登录异常"); //飞本登录失败
                    return;
                }

                // The session is saved before the IM login, so it stays cached if the IM step
                // fails.
                AppCache.getInstance().saveLoginInfo(account,
                        String.valueOf(id), String.valueOf(isAuth), token,
                        nickName, mAddr, Long.valueOf(loginBean.getUser().getMemberEndTime())
                );
                AppApplication.getInstance().setAccountId(String.valueOf(id));

                String nimAccid = "";
                String nimToken = "";

                // The user is already known to be non-null. On this path the IM credentials sit
                // directly on the user, not in a nested user info object as in the reset flow.
                LoginResBean.UserBean user = loginBean.getUser();

                if (user != null) {
                    nimAccid = loginBean.getUser().getAccid();
                    nimToken = loginBean.getUser().getToken();
                }

                // Both IM values must be non-empty; a missing one is treated as wrong credentials.
                if (StringUtils.noEmpty(nimAccid) && StringUtils.noEmpty(nimToken)) {

                    AppCache.getInstance().saveNimInfo(nimAccid, nimToken); // 缓存云信Token和Accid

                    // Passing loginBean lets loginNim hand the full response to the view once IM
                    // succeeds.
                    loginNim(loginBean.getUser().getAccid(), loginBean.getUser().getToken(), loginBean); // 云信登陆

                    // This is logged right after the IM login is started, before its result is
                    // known.
                    LogUtils.tag("IM").i("账号：" + loginBean.getUser().getAccid());

                } else {
                    mView.onLoginFail("登录失败：账号或密码错误"); // 云信账号密码错误
                }

            }

            @Override
            public void onLoginFail(int code, String message) {
                // Code 10001 means no password is set and code 10002 means the account is not
                // registered; each has its own view callback instead of a message.
                if (code == 10001) {   // 用户没有密码登录错误
                    mView.onLoginFailByNoPsw();
                } else if (code == 10002) {
                    mView.onLoginFailByNoRegister(message);
                } else {
                    // The 504 cache-only error text is replaced with a no-network hint only when
                    // the device is offline; otherwise the original text passes through.
                    if (message.equals("HTTP 504 Unsatisfiable Request (only-if-cached)")) {
                        if (!NetworkUtil.isNetAvailable(mContext)) {
                            message = "好像没网络啊！请检查网络...";
                        }
                    }
                    mView.onLoginFail(message);
                }
            }
        });
    }


}
