/*
 * Camera entry screen that only inflates its layout and sets a toolbar with a back arrow and a
 * title; every other lifecycle hook is empty. Its real work is relaying results. When a screen it
 * launched returns one of three result codes, it sets a matching code of its own and closes, so
 * the outcome travels back to whatever opened it.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.brirofen.base.ToolBarOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;

public class DirsTakePhotosActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_dirs_take_photos;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.isNeedTitle = true;
        options.titleString = "拍照";
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 becomes 2003, 8000 passes through unchanged, and 30031 becomes 30032, and each of
        // these finishes the screen. The three codes differ, so at most one branch runs. Any other
        // code, including a cancelled child, leaves this screen open with no result set.
        if (resultCode == 1003) {
            setResult(2003);
            finish();
        }
        if (8000 == resultCode) {
            setResult(8000);
            finish();
        }
        if (30031 == resultCode) {
            setResult(30032);
            finish();
        }
    }
}
