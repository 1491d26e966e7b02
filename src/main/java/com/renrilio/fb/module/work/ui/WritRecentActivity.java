/*
 * Activity that plugs into the refresh-capable base activity by supplying the
 * fb_work_writ_recent_activity layout and returning 0 as its options menu resource. Every other
 * hook the base class asks for, from intent parsing through callback removal, has an empty body
 * here.
 */
package com.renrilio.fb.module.work.ui;

import android.os.Bundle;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshActivity;

public class WritRecentActivity extends AppRefreshActivity {

    @Override
    protected int getOptionsMenuViewRes () {
        return 0;
    }

    @Override
    protected int getContentViewRes () {
        return R.layout.fb_work_writ_recent_activity;
    }

    @Override
    protected void onParseIntent () {

    }

    @Override
    protected void initActionBar () {

    }

    @Override
    protected void setOnNewIntentAction () {

    }

    @Override
    protected void setCallBack () {

    }

    @Override
    protected void initData (Bundle savedInstanceState) {

    }

    @Override
    protected void UpdateUIResumeState () {

    }

    @Override
    protected void removeCallBack () {

    }
}
