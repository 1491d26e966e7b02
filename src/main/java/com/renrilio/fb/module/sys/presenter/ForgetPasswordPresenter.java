/*
 * Drives the forget-password screen by forwarding view actions to AppModel and reporting results
 * back through the view. getVerificationCode asks for a reset code. getImmediateLogin resets the
 * password, and the server answers with a login response. That response is checked, cached in
 * AppCache and AppApplication, and then used for the IM login in loginNim. The view hears of
 * success only after the IM login succeeds, and any failing stage ends in getImmediateLoginFail.
 */
package com.renrilio.fb.module.sys.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brirofen.utils.string.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.contract.ForgetPasswordContract;
import com.renrilio.im.DemoCache;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class ForgetPasswordPresenter implements ForgetPasswordContract.forgetPasswordPresenter {

    private final AppModel mModel;
    private ForgetPasswordContract.forgetPasswordView mView;
    private Activity mActivity;
    private Context mContext;

    /**
     * Holds the future returned by the latest IM login; each loginNim call replaces it.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    public ForgetPasswordPresenter(Activity mActivity, Context mContext,
                                   ForgetPasswordContract.forgetPasswordView mView) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mView = mView;

        mModel = new AppModel();
    }

    @Override
    public void getVerificationCode(final String phone) {
        // With no view there is nobody to notify, so no request is sent at all.
        if (mView == null) {
            return;
        }

        mModel.getResetPswVerificationCode(mContext, phone, new AppModel.AppModelCallback.GetVerificationCodeListener() {
            @Override
            public void onGetVerificationCodeSuccess() {
                mView.getVerificationCodeSuccess();
            }

            @Override
            public void onGetVerificationCodeFail(String msg) {
                mView.getVerificationCodeFail(msg);
            }
        });

    }

    @Override
    public void getImmediateLogin(final String phone,final String password, String refCode) {
        if (mView == null) {
            return;
        }

        // A successful reset returns a full login response, so the user is logged in straight away
        // instead of being sent back to the login form.
        mModel.resetPsw(mContext, phone, password, refCode, new AppModel.AppModelCallback.ResetPswListener() {
            // This is a field of this listener, so each reset request gets its own. It stays null
            // when the response has no permission values, and null is then what gets cached.
            private String mAddr;

            @Override
            public void onResetPswSuccess(LoginResBean loginResBean) {

                // Checked first so the token and user getters below can be dereferenced safely.
                if (loginResBean == null || loginResBean.getToken() == null || loginResBean.getUser() == null) {
                    mView.getImmediateLoginFail("登录失败");
                    return;
                }
                // The account is set before the id/token check below, so it is already stored even
                // when that check fails.
                AppApplication.getInstance().setAccount(phone);

                int id = loginResBean.getUser().getId();
                int isAuth = loginResBean.getUser().getIsAuth();
                String token = loginResBean.getToken().getToken();
                String nickName = loginResBean.getUser().getNickName();
                if (loginResBean.getPermissionValues() != null) {
                    mAddr = loginResBean.getPermissionValues().getAddr();
                }

                // Id 0 passes; only a negative id or an empty token fails. For example, id -1 with
                // any token is rejected.
                if (id < 0 || TextUtils.isEmpty(token)) {
                    mView.getImmediateLoginFail("登录失败");
                    return;
                }

                // The session is cached before the IM login, so it stays cached even if that login
                // later fails.
                AppCache.getInstance().saveLoginInfo(phone, String.valueOf(id), String.valueOf(isAuth), token,
                        nickName, mAddr,Long.valueOf(loginResBean.getUser().getMemberEndTime()));

                AppApplication.getInstance().setAccountId(String.valueOf(loginResBean.getUser().getId()));

                String nimAccid = "";
                String nimToken = "";

                // tokenBean cannot be null here because of the check above. The IM credentials
                // come from the user's nested user info, not from the token bean.
                LoginResBean.TokenBean tokenBean = loginResBean.getToken();

                if (tokenBean != null) {
                    nimAccid = loginResBean.getUser().getUserInfo().getAccid();
                    nimToken = loginResBean.getUser().getUserInfo().getToken();
                }

                // Both IM values must be non-empty; if either is missing, the flow stops with a
                // wrong-credentials message.
                if (StringUtils.noEmpty(nimAccid) && StringUtils.noEmpty(nimToken)) {
                    AppCache.getInstance().saveNimInfo(nimAccid, nimToken);
                    loginNim(loginResBean.getUser().getUserInfo().getAccid(), loginResBean.getUser().getUserInfo().getToken());
                } else {
                    mView.getImmediateLoginFail("登录失败：账号或密码错误");
                }

            }

            @Override
            public void onResetPswFail(String msg) {
                mView.getImmediateLoginFail(msg);
            }
        });

    }

    @Override
    public void loginNim(final String account, String token) {
        // 登录
        loginRequest = NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.tag("IM").i("登录成功");
                DemoCache.setAccount(account);
                mView.getImmediateLoginSuccess();
            }

            @Override
            public void onFailed(int code) {
                String o = null;
                // IM codes 302 and 404 map to the wrong-credentials message. Any other code is
                // shown as is, so code 408 gives a message ending in 408.
                if (code == 302 || code == 404) {
                    o = "登录失败，账号或密码错误";
                    LogUtils.tag("IM").e(o);
                } else {
                    o = "登录失败，错误码：" + code;
                    LogUtils.tag("IM").e(o);
                }

                mView.getImmediateLoginFail(o);
            }

            @Override
            public void onException(Throwable exception) {
                // The exception text is appended, so the view shows what the SDK threw.
                String o = "登录失败，异常：" + exception.getMessage();
                LogUtils.tag("IM").e(o);

                mView.getImmediateLoginFail(o);
            }
        });
    }

}
