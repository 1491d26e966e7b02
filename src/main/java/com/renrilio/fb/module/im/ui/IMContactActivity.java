/*
 * Contact screen with three tabs, for customers, lawyers and groups, each a fragment listed in
 * FragmentPagerItems and served through a FragmentPagerItemAdapter that the tab base activity asks
 * for. The toolbar shows a black title and a back arrow. Two icons open the add-friend screen or
 * the global search, and most lifecycle hooks are left empty.
 */
package com.renrilio.fb.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brirofen.base.ToolBarOptions;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppTabViewPageBaseActivity;
import com.renrilio.im.main.activity.GlobalSearchActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class IMContactActivity extends AppTabViewPageBaseActivity {
    /**
     * Explicit intent with no extras; onParseIntent reads nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IMContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected FragmentPagerItemAdapter initFragmentPagerItemAdapter() {
        // Tab order follows the add calls, so customers is the first page, and each string is the
        // label shown on its tab.
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(mContext)
                .add("客户", IMContactOfCustomerFragment.class)
                .add("律师", IMContactOfLawyerFragment.class)
                .add("群组", IMContactOfGroupFragment.class)
                .create();

        // Built on the support fragment manager, so the three page classes must be support
        // fragments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);
        return adapter;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.isNeedTitle = true;
        options.titleString = "联系人";
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected int getCustomContentViewRes() {
        return R.layout.fb_im_contact_activity;
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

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
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @OnClick({R.id.addFriend_iv, R.id.search_iv})
    public void onViewClicked(View view) {
        // Both icons share this handler and the view id picks the target screen; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.addFriend_iv:
                // 添加好友
                AddFriendActivity.start(mContext);
                break;
            case R.id.search_iv:
                //搜索联系人
                GlobalSearchActivity.start(mActivity);
                break;
        }
    }
}
