/*
 * A plain screen that inflates activity_global_analyse and sets a toolbar with a dark back arrow
 * and a black "智能识别" title. Every other lifecycle hook is empty, and onCreate only delegates to
 * the base class. Any further behaviour on this screen therefore comes from the layout and from
 * AppBaseActivity.
 */
package com.renrilio.fb.module.analyse.ui;

import android.graphics.Color;
import android.os.Bundle;

import com.brirofen.base.ToolBarOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;

public class GlobalAnalyseActivity extends AppBaseActivity {


    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_global_analyse;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        // Dark arrow drawable used as the navigation icon, matching the black title text set
        // below.
        toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolBarOptions.isNeedTitle = true;
        toolBarOptions.titleString = "智能识别";
        toolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolBarOptions);

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
