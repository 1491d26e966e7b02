/*
 * Base activity that sets up a TwinklingRefreshLayout in steps: initView finds it by id, and
 * initObj creates the coloured progress header once. UpdateUIInitializeState attaches the header
 * with fixed header and over-scroll heights and applies the two load-more flags. destroyObj drops
 * the header reference. The flags are read only in UpdateUIInitializeState, so subclasses must set
 * them before that call.
 */
package com.renrilio.fb.common.base.ui.refresh;

import android.os.Bundle;

import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * 带下拉刷新的 activity 基类。布局里需要 id 为 refreshLayout_trl 的 TwinklingRefreshLayout；
 * 子类在 initData 里设置 enableLoadMore / enableAutoLoadMore，
 * 在 setCallBack 里设置刷新监听，在 UpdateUIInitializeState 之后调用 refresh_trl.startRefresh()
 */
public abstract class AppRefreshActivity extends AppBaseActivity {

    protected TwinklingRefreshLayout refresh_trl;

    /**
     * 是否可以上拉加载更多，默认可以
     */
    protected boolean enableLoadMore = true;

    /**
     * 是否滑到底部自动加载更多，默认自动
     */
    protected boolean enableAutoLoadMore = true;

    private ProgressLayout mRefreshHeader;

    @Override
    protected void initView() {
        refresh_trl = findView(R.id.refreshLayout_trl);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The guard keeps one header per activity instance if initObj runs again.
        if (mRefreshHeader == null) {
            mRefreshHeader = new ProgressLayout(mContext);
            mRefreshHeader.setColorSchemeResources(R.color.Blue, R.color.Orange, R.color.Yellow, R.color.Green);
        }
    }

    @Override
    protected void destroyObj() {
        if (mRefreshHeader != null) {
            mRefreshHeader = null;
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        // Relies on initObj having created the header first. After destroyObj the field is null.
        refresh_trl.setHeaderView(mRefreshHeader);
        refresh_trl.setFloatRefresh(true);
        refresh_trl.setOverScrollRefreshShow(false);
        // The header rests at 140, can be pulled to at most 240, and over-scroll bounces up to
        // 200, all passed as plain floats.
        refresh_trl.setHeaderHeight(140.0F);
        refresh_trl.setMaxHeadHeight(240.0F);
        refresh_trl.setOverScrollHeight(200.0F);
        // 子类在 initData 中决定是否开启加载更多
        refresh_trl.setEnableLoadmore(enableLoadMore);
        refresh_trl.setAutoLoadMore(enableAutoLoadMore);
    }
}
