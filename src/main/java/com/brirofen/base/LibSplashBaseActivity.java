/*
 * Base launcher activity that decides whether to show the splash and guide, then forwards to the
 * login or main page and finishes. A static flag marks the first creation in the process. On that
 * pass it shows the splash background, shows the guide only when shared preferences record a first
 * run, and waits for the first onResume to forward. Any later creation forwards straight from
 * onCreate.
 */
package com.brirofen.base;

import android.content.Intent;
import android.os.Bundle;

import com.brirofen.common.cache.LibBaseCache;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.SysInfoUtil;
import com.brirofen.variable.LibVariable;

public abstract class LibSplashBaseActivity extends LibBaseActivity {

    /**
     * Static, so it stays true only until the first onResume in this process.
     */
    private static boolean firstEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the launch intent is swapped for an empty one, so the original extras no
        // longer reach getIntent().
        if (savedInstanceState != null) {
            Intent intent = new Intent();
            setIntent(intent);
        }
        if (firstEnter) {
            showSplashView();
            boolean isFirstEnterApp = LibBaseApplication.getInstance().getSPUtils().get("App_Sys_FirstShowGuideView", true);
            if (isFirstEnterApp) {
                LibBaseApplication.getInstance().getSPUtils().put("App_Sys_FirstShowGuideView", false);
                showGuideView();
            }
        } else {
            dispatchNextPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstEnter) {
            firstEnter = false;
        } else {
            return;
        }
        dispatchNextPage();

    }

    private void dispatchNextPage() {
        int verifyCheckVal = 0;
        // 0 means logged in. The account comes from the application when
        // LibVariable.appLifecycleNeedReLogin is set, and from the login cache otherwise. The
        // value is 1 when StringUtils.noEmpty rejects that account.
        verifyCheckVal = (LibVariable.appLifecycleNeedReLogin ? StringUtils.noEmpty(LibBaseApplication.getInstance().getAccount()) :
                StringUtils.noEmpty(LibBaseCache.getInstance().getLoginAccount())) ? 0 : 1;
        //未登录时启动登录页
        if (verifyCheckVal != 0) {
            //最顶层为SplashActivity 先跳转LoginActivity再finish()
            if (!SysInfoUtil.stackResumed(LibSplashBaseActivity.this)) {
                // Login opens only when SysInfoUtil.stackResumed returns false for this activity;
                // the splash finishes either way.
                toLoginPage();
            }
            finish();
            return;
        }

        // verifyCheckVal is always 0 here, so toMainPage runs whenever this branch is taken. From
        // onResume, firstEnter is already false, so the intent decides.
        if (firstEnter || getIntent() != null) {
            onParseIntent();
            if (verifyCheckVal <= 0) {
                toMainPage();
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * 首次显示app时开启开始界面
     */
    private void showSplashView() {
        int splashBackgroundDrawable = getSplashBackgroundDrawable();
        if (splashBackgroundDrawable != 0) {
            getWindow().setBackgroundDrawableResource(splashBackgroundDrawable);
        }
    }


    /**
     * 显示引导页
     */
    protected abstract void showGuideView();

    /**
     * 跳转到登录界面
     */
    protected abstract void toLoginPage();

    /**
     * 跳转到主页
     */
    protected abstract void toMainPage();

    /**
     * 获取启动界面背景
     *
     * @return 启动界面背景图片 返回0为不显示背景图片
     */
    protected abstract int getSplashBackgroundDrawable();
}
