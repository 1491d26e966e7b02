/*
 * Base activity for a tabbed pager. initView looks up the pager, the SmartTabLayout strip and a
 * title view by id. UpdateUIInitializeState then gives the pager the adapter a subclass builds and
 * binds the strip to that pager.
 */
package com.brirofen.base;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brirofen.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

public abstract class LibTabViewPageBaseActivity extends LibBaseActivity {
    protected ViewPager mViewpager;
    protected SmartTabLayout mViewpagerTabStl;
    protected TextView mCatTitle;

    @Override
    protected int getContentViewRes() {
        // A custom layout id of 0 selects the library default. A custom layout needs views with
        // the ids used in initView, or those fields stay null.
        if (getCustomContentViewRes() == 0) {
            return R.layout.lib_common_default_tab_view_page_activity;
        }
        return getCustomContentViewRes();
    }

    @Override
    protected void initView() {
        mViewpagerTabStl = (SmartTabLayout) findViewById(R.id.viewpagerTab_stl);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mCatTitle = (TextView) findViewById(R.id.cat_title);
    }

    @Override /* 初始化界面值 */
    protected void UpdateUIInitializeState() {
        // The adapter is attached before the strip is bound, so the strip has pages to read.
        // initFragmentPagerItemAdapter runs again each time this method is called.
        mViewpager.setAdapter(initFragmentPagerItemAdapter());
        mViewpagerTabStl.setViewPager(mViewpager);
    }

    //公共使用的标签
    protected abstract FragmentPagerItemAdapter initFragmentPagerItemAdapter();

    //自定义Activity布局文件
    protected abstract int getCustomContentViewRes();
}
