/*
 * Shows the privacy policy page in a web view screen with JavaScript enabled. initData stores the
 * page address in previewUrl, and UpdateUIInitializeState loads it after the base class's own
 * setup. initActionBar styles the toolbar and writes the title into a separate title text view.
 * The remaining hooks are empty, and the screen uses the same layout as the user agreement screen.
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

public class PrivacyPolicyActivity extends AppBaseX5WebViewActivity {

    /**
     * Needs an Activity rather than a Context because it calls startActivity on it directly.
     */
    public static void start(Activity activity) {

        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }

    @Override
    protected boolean enableJS() {
        return true;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // UpdateUIInitializeState loads whatever this field holds, so it must be set before that
        // method runs.
        previewUrl = "https://tool.app.example/misc/legal";

    }

    @Override
    protected void initActionBar() {
        // Both lookups are null-checked, so if the layout lacks the toolbar or the title view,
        // that part of the styling is skipped.
        View titleTv = findViewById(R.id.toolbar);
        if (titleTv != null) {
            Toolbar toolbar = (Toolbar) titleTv;
            // The toolbar's own title is cleared because the visible title is the separate
            // toolbar_titleText view set below.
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
            titleText.setText("隐私协议");
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // Calls super first so the base class completes its setup before the page load starts.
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
