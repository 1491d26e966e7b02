/*
 * Shows the user agreement page in a web view screen with JavaScript enabled. initData stores the
 * page address in previewUrl, and UpdateUIInitializeState loads it after the base class's setup.
 * initActionBar gives the toolbar a white background, a back arrow and a title written into its
 * separate title text view. The other hooks are empty, and the layout is shared with the privacy
 * policy screen.
 */
package com.renrilio.fb.module.sys.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseX5WebViewActivity;

public class UserAgreementActivity extends AppBaseX5WebViewActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }

    @Override
    protected boolean enableJS() {
        return true;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is the only place previewUrl is set here, and the load in UpdateUIInitializeState
        // reads it.
        previewUrl = "https://tool.app.example/misc/agreement";

    }

    /**
     * 初始化actionBar
     */
    @Override
    protected void initActionBar() {
        // If the layout has no toolbar, the styling and back navigation are skipped rather than
        // failing.
        View titleTv = findViewById(R.id.toolbar);
        if (titleTv != null) {
            Toolbar toolbar = (Toolbar) titleTv;
            // The toolbar's own title is blanked because the visible title comes from the
            // toolbar_titleText view below.
            toolbar.setTitle("");
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setTitleTextColor(getResources().getColor(R.color.grey));
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.lib_arrow_back_dark_ic);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow uses the base class's navigation-back handling.
                    onClickNavigationBack();
                }
            });
        }

        TextView titleText = findViewById(R.id.toolbar_titleText);
        if (titleText != null) {
            titleText.setText("用户协议");
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // The load follows super so it starts only after the base class's initial UI setup.
        loadUrl(previewUrl);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_sys_user_agreement_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        // Returns 0, which is never a valid resource id, instead of a menu layout.
        return 0;
    }

    @Override
    protected void initJSObj() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void destroyObj() {

    }
}
