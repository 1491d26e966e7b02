/*
 * Base presenter that implements logout: it clears the cached login data, opens the login screen
 * from the given activity, then signs out of the NetEase IM client.
 */
package com.renrilio.fb.common.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.base.LibBasePresenter;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class AppBasePresenter extends LibBasePresenter implements AppBasePresent {
    public AppBasePresenter(Activity mActivity, Context mContext) {
        super(mActivity, mContext);
    }

    /**
     * The activity passed in here, not the one given to the constructor, is the one used to start
     * the login screen.
     */
    @Override
    public void logOut(Activity mActivty) {
        //1. 清楚应用登录信息
        //清除个人信息
        AppCache.getInstance().clearLoginInfo();
        // 启动并登陆到  登陆页面
        LoginHomeActivity.start(mActivty);

        //清除云信登录信息
        NIMClient.getService(AuthService.class).logout();

    }
}
