/*
 * Shows the user's documents as a paged, pull-to-refresh list and lets several be picked and
 * deleted. A refresh or load-more sets mCurrentPage, the presenter is asked for that page through
 * contractGetWritActivityReqBean, and onWritSuccess or onWritFail settles the refresh layout and
 * the page counter. Rows are drawn by a CommonAdapter over mCases, which every change edits in
 * place and then redraws with notifyDataSetChanged. A long press switches on selection mode
 * (flagSelect plus the action bar); the bar's buttons select all, delete through the second
 * presenter, or cancel, and the delete result arrives in deleteSuccessWenshuContractView or
 * deleteFailWenshuContractView.
 */
package com.renrilio.fb.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshActivity;
import com.renrilio.fb.module.mine.contract.WritActivityContract;
import com.renrilio.fb.module.mine.presenter.WritActivityPresenter;
import com.renrilio.fb.module.wenshu.WenshuActivityContract;
import com.renrilio.fb.module.wenshu.WenshuActivityPresenter;
import com.renrilio.fb.module.work.ui.WritDetailActivity;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityReqBean;
import com.renrilio.lib.data.http.bean.writ.GetWritActivityResBean;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters: one loads pages of documents, the other deletes them.
 */
public class WritActivity extends AppRefreshActivity implements WritActivityContract.View, WenshuActivityContract.View {

    @BindView(R.id.recyclerView_rcv)
    RecyclerView recyclerViewRcv;
    @BindView(R.id.layoutShowActions)
    LinearLayout layoutShowActions;
    @BindView(R.id.clickSelectAll)
    TextView clickSelectAll;
    @BindView(R.id.clickDeleteSelect)
    TextView clickDeleteSelect;
    @BindView(R.id.clickCancel)
    TextView clickCancel;

    /**
     * Built once over mCases, so mCases must stay the same list object; replacing it would leave
     * the adapter showing the old list.
     */
    private CommonAdapter mAdapter;
    private WritActivityPresenter presenter;
    WenshuActivityPresenter wenshuActivityPresenter;

    /**
     * Sent as the request limit and also used as the last-page threshold: a page with fewer items
     * turns load-more off.
     */
    private int mPageSize = 10;
    /**
     * Page counter starting at 1: reset to 1 by refresh, raised by load-more, lowered again by
     * onWritFail.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list of the adapter; each item also holds its own selection flag.
     */
    private List<GetWritActivityResBean.ItemsBean> mCases = new ArrayList<>();

    public static void start(Activity startActivity) {
        startActivity.startActivity(new Intent(startActivity, WritActivity.class));
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_writ;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "我的文书";
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, options);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        super.initObj(savedInstanceState);
        // The null checks keep existing objects if initObj runs again, so the adapter and its list
        // stay paired.
        if (wenshuActivityPresenter == null) {
            wenshuActivityPresenter = new WenshuActivityPresenter(mActivity, mContext, this);
        }
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<GetWritActivityResBean.ItemsBean>(mContext, R.layout.layoutfb_work_writ_rencent_activity_item, mCases) {
                @Override
                protected void convert(ViewHolder holder, final GetWritActivityResBean.ItemsBean itemsBean, final int position) {
                    // The selection icon is shown only in selection mode, and its image follows
                    // the item's isSelect flag.
                    if (flagSelect) {
                        holder.getView(R.id.imageShowSelect).setVisibility(View.VISIBLE);
                        if (mCases.get(position).isSelect()) {
                            holder.getView(R.id.imageShowSelect).setBackground(getResources().getDrawable(R.mipmap.icon_wenshu_select_yes));
                        } else {
                            holder.getView(R.id.imageShowSelect).setBackground(getResources().getDrawable(R.mipmap.icon_wenshu_select_no));
                        }
                    } else {
                        holder.getView(R.id.imageShowSelect).setVisibility(View.GONE);
                    }
                    // 名称
                    holder.setText(R.id.writName_tv, itemsBean.getDocumentName());
                    // A missing or empty case name hides the line rather than showing a blank row.
                    if (itemsBean.getCaseName() != null && !itemsBean.getCaseName().equals("")) {
                        holder.getView(R.id.caseName_tv).setVisibility(View.VISIBLE);
                        holder.setText(R.id.caseName_tv, itemsBean.getCaseName());
                    } else {
                        holder.getView(R.id.caseName_tv).setVisibility(View.GONE);

                    }

                    holder.setText(R.id.creatorName_tv, itemsBean.getEditor());

                    // Only the date part is shown; the pattern drops the time of day.
                    holder.setText(R.id.createTime_tv, TimeFormatter.getDateTimeString(itemsBean.getCreateTime(), "yyyy-MM-dd"));

                    // Listeners are set again on each bind, so they act on the position from the
                    // row's latest bind.
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            WritDetailActivity.start(mActivity,itemsBean.getCaseId(),itemsBean.getMyDocumentId(),false);
                        }
                    });

                    // Enters selection mode and toggles this row; returning true consumes the
                    // event so the normal click doesn't also open the detail screen.
                    holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            flagSelect = true;
                            layoutShowActions.setVisibility(View.VISIBLE);
                            mCases.get(position).setSelect(!mCases.get(position).isSelect());
                            // Redraws every row so all selection icons appear, not just this one.
                            mAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });
                    holder.getView(R.id.imageShowSelect).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles only this row's flag; selection mode itself is unchanged.
                            mCases.get(position).setSelect(!mCases.get(position).isSelect());
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
        }
        if (presenter == null) {
            presenter = new WritActivityPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void destroyObj() {
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setCallBack() {

        // Uses the adapter created in initObj; if this ran before initObj, the list would get no
        // adapter.
        recyclerViewRcv.setAdapter(mAdapter);

        //刷新CallBack
        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh turns load-more back on, since a short page from an earlier load may
                // have turned it off.
                refresh_trl.setEnableLoadmore(true);
                refreshLayout.setAutoLoadMore(true);
                // Page 1 makes onWritSuccess replace the list instead of appending to it.
                mCurrentPage = 1;
                presenter.onWrit(contractGetWritActivityReqBean());
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request is sent; onWritFail lowers it again if the load fails.
                mCurrentPage++;
                presenter.onWrit(contractGetWritActivityReqBean());
            }
        });
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base class's load-more flags start off; onRefresh later turns load-more on directly
        // on refresh_trl.
        enableLoadMore = false;
        enableAutoLoadMore = false;
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        setRecyclerViewDefaultItem(mContext, recyclerViewRcv);
        // Starting a refresh runs the onRefresh listener, which loads page 1.
        refresh_trl.startRefresh();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    public GetWritActivityReqBean contractGetWritActivityReqBean() {
        // Example: after two load-mores, the request carries limit 10 and pageNum 3.
        GetWritActivityReqBean bean = new GetWritActivityReqBean();
        bean.setLimit(mPageSize);
        bean.setPageNum(mCurrentPage);
        return bean;
    }

    @Override
    public void onWritSuccess(GetWritActivityResBean bean) {
        // The page number tells which gesture is in progress, so only that indicator is closed.
        if (mCurrentPage == 1) {
            refresh_trl.finishRefreshing();
        } else {
            refresh_trl.finishLoadmore();
        }
        // A null body or item list leaves the list as it was, though the indicator above is still
        // closed.
        if (bean != null && bean.getItems() != null) {
            // Example: with a page size of 10, a page of 7 items means there are no more pages, so
            // load-more stops until the next refresh; a page of exactly 10 keeps it on, and a
            // following empty page then turns it off.
            if (bean.getItems().size() < mPageSize) {
                refresh_trl.setEnableLoadmore(false);
                refresh_trl.setAutoLoadMore(false);
            }
            if (mCurrentPage == 1) {
                // Refresh replaces the list; later pages are appended to it.
                mCases.clear();

            }
            mCases.addAll(bean.getItems());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWritFail(String errorMsg) {
        // Both indicators are closed because this path doesn't check which load failed.
        refresh_trl.finishRefreshing();
        refresh_trl.finishLoadmore();
        // A failed load more is requested again with the same page number.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        showInfoSnackBar(errorMsg, BaseTransientBottomBar.LENGTH_SHORT);
    }

    public void setCurrentPositon(ViewHolder holder, int position) {

    }

    /**
     * True while rows show selection icons; set by a long press and cleared by cancel or a
     * successful delete.
     */
    public boolean flagSelect = false;

    @OnClick({R.id.clickSelectAll, R.id.clickDeleteSelect, R.id.clickCancel})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.clickSelectAll:
                // Marks every loaded item; pages not yet loaded are not affected.
                for (int i = 0; i < mCases.size(); i++) {
                    mCases.get(i).setSelect(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.clickDeleteSelect:
                // Rebuilt on each press so only the current selection is sent.
                listCase.clear();
                for (int i = 0; i < mCases.size(); i++) {
                    if (mCases.get(i).isSelect()) {
                        listCase.add(mCases.get(i).getMyDocumentId());
                    }
                }
                if (listCase.size() > 0) {
                    deleteSelectCases();
                } else {
                    ToastUtil.showToast(mContext, "至少选中一个");
                }

                break;
            case R.id.clickCancel:
                layoutShowActions.setVisibility(View.GONE);
                flagSelect = false;
                for (int i = 0; i < mCases.size(); i++) {
                    mCases.get(i).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Document ids chosen for deletion; kept after the request so the success callback knows which
     * rows to remove.
     */
    private List<Integer> listCase = new ArrayList<>();

    public void deleteSelectCases() {
        wenshuActivityPresenter.deleteWenshuContract(listCase);
    }


    @Override
    public void deleteSuccessWenshuContractView(Object bean) {
        ToastUtil.showToast(mContext, "删除成功");
        layoutShowActions.setVisibility(View.GONE);
        flagSelect = false;
        // For each deleted id, removes the first row with that document id; the inner loop breaks
        // right after the removal, so the shifted indices are never walked further.
        for (int j = 0; j < listCase.size(); j++) {
            int popCaseId = listCase.get(j);
            for (int i = 0; i < mCases.size(); i++) {
                if (popCaseId == mCases.get(i).getMyDocumentId()) {
                    mCases.remove(i);
                    break;
                }
            }
        }
        // Clears leftover flags so the next selection starts empty.
        for (int i = 0; i < mCases.size(); i++) {
            mCases.get(i).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteFailWenshuContractView(String msg) {
        // Selection mode stays on, so the same rows can be deleted again; the empty-string prefix
        // makes a null msg show as the text null.
        ToastUtil.showToast(mContext, "" + msg);
    }
}
