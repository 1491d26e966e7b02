/*
 * Shows a fixed about page inside the shared web-view base activity. The page has a toolbar titled
 * 关于我们 with back navigation and the primary colour as its background. initData stores the page
 * address in previewUrl, and UpdateUIInitializeState loads it.
 */
package com.renrilio.fb.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewWithLoadingActivity;

public class AboutUsActivity extends AppBaseX5WebViewWithLoadingActivity {

    public static void start(Activity mActivity) {
        Intent intent = new Intent(mActivity, AboutUsActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "关于我们";
        options.isNeedNavigate = true;
        options.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_sys_about_us_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // previewUrl must be set here, because UpdateUIInitializeState reads it to load the page.
        previewUrl = "https://oss.app.example/about/index.html";
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        // The base setup runs first, and only then is the page loaded.
        super.UpdateUIInitializeState();

        loadUrl(previewUrl);
    }

    @Override
    protected void initJSObj() {

    }
}
