/*
 * Hosts WorkWritV2Fragment in the fl_contain container under a toolbar titled "文书" with a dark
 * back arrow. Only the layout, toolbar and fragment setup carry code; every other AppBaseActivity
 * hook is left empty.
 */
package com.renrilio.fb.module.work.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.brirofen.base.ToolBarOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.v2.fragment.WorkWritV2Fragment;

/**
 * 写文书：待办编辑的"写文书"和网页的 toWrite 打开这里，调用方先把文字放进剪贴板。
 * 页面是文书首页（最近文书、常用文书、诉讼文书），选一个文书进入文书编辑页，在编辑页粘贴。
 */
public class WorkWritActivity extends AppBaseActivity {

    /**
     * Works from any Context: starting an activity from outside an Activity requires
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WorkWritActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_work_writ_activity;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        // Returns 0 instead of a menu resource id.
        return 0;
    }

    @Override
    protected void initActionBar() {
        // The options are applied to the view found by R.id.toolbar.
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "文书";
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_contain, new WorkWritV2Fragment())
                    .commit();
        }
    }

    /**
     * Page content comes from the fragment, so this hook and those after it stay empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {

    }
}
