/*
 * Base X5 web-view activity that sets dark status-bar icons and calls goBack when a
 * WebViewFinishBean arrives over EventBus on the main thread.
 */
package com.renrilio.fb.common.base.ui;

import android.os.Bundle;
import android.view.View;

import com.brirofen.base.webview.LibX5WebViewBaseActivity;
import com.brirofen.base.webview.eventbus.WebViewFinishBean;
import com.brirofen.utils.LibBaseUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用基于TencentX5 webview与h5交互webview基类
 * <p>
 */
public abstract class AppBaseX5WebViewActivity extends LibX5WebViewBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets only the light-status-bar flag, so unlike AppBaseActivity the layout does not
        // extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    /**
     * 接收 发送返回bc 广播
     *
     * @param webViewFinishBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(WebViewFinishBean webViewFinishBean) {
        // 返回
        if (LibBaseUtils.isTopActivity(mContext, mCurrentPageName) && !mCurrentPageName.equals("MainActivity")) {
            // Runs only when this page is reported as the top activity and is not named
            // MainActivity.
            goBack();
        }
    }
}
