/*
 * Shows a paged list of cases, each drawn as a horizontal timeline of stage bars and node markers,
 * above a membership banner. The initial refresh, pull-to-refresh, load-more and RefreshCaseEvent
 * all go through the presenter's getCaseAxis with a request built from mCurrentPage. The presenter
 * answers through onGetCaseAxisSuccess or onGetCaseAxisFail, which update the shared mCases list
 * and the refresh layout's indicators. The banner is redrawn by the static
 * refreshVipPermissionView on resume and on user-info events. When memberStatus is -1, group-buy
 * info is fetched and the banner is redrawn again once it arrives.
 */
package com.renrilio.fb.module.work.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.utils.ui.ScreenUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.variable.LibVariable;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshFragment;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.contract.WorkCaseFragmentContract;
import com.renrilio.fb.module.work.presenter.WorkCaseFragmentPresenter;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.fb.v2.view.ControlWebView;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisReqBean;
import com.renrilio.lib.data.http.bean.lawcase.GetCaseAxisResBean;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.event.RefreshCaseEvent;
import com.renrilio.lib.event.UserInfoRefreshEventBean;
import com.google.android.material.snackbar.Snackbar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View, so the presenter reads its request through
 * contractGetCaseAxisReqBean and reports results through the two onGetCaseAxis callbacks.
 */
public class WorkCaseFragment extends AppRefreshFragment implements WorkCaseFragmentContract.View{
    private WorkCaseFragmentPresenter mPresenter;
    /**
     * Sent as the request limit. A response holding fewer items than this is taken as the last
     * page and turns load-more off.
     */
    private int mPageSize = 10;
    /**
     * The 1-based page number. It is reset to 1 on refresh and on RefreshCaseEvent, raised before
     * each load-more, and lowered again if that request fails.
     */
    private int mCurrentPage = 1;
    private CommonAdapter<GetCaseAxisResBean.CaseListBean> mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and then announced with
     * notifyDataSetChanged. It is cleared only when a page-1 result arrives.
     */
    private List<GetCaseAxisResBean.CaseListBean> mCases = new ArrayList<>();

    @BindView(R.id.recyclerView_rcv)
    RecyclerView recyclerViewRcv;

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void decodeArguments() {

    }

    @Override
    protected void initObj() {
        super.initObj();
        // Creation is guarded so that repeated initObj calls keep the existing presenter and
        // adapter instead of replacing them.
        if(mPresenter == null){
            mPresenter = new WorkCaseFragmentPresenter(mActivity, mContext, this);
        }

        if(mAdapter == null){
            // Each bind rebuilds the row's whole timeline from the bean, because views are added
            // in code rather than taken from the item layout.
            mAdapter = new CommonAdapter<GetCaseAxisResBean.CaseListBean>(mContext, R.layout.fb_work_case_item, mCases) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final GetCaseAxisResBean.CaseListBean recordsBean, int position) {
                    holder.setText(R.id.caseAttr_tv, recordsBean.getAttr());
                    holder.setText(R.id.caseName_tv, recordsBean.getCaseName());
                    holder.setText(R.id.caseShort_tv, recordsBean.getAbbreviation());

                    RelativeLayout wrapper = holder.getView(R.id.nodeAndStageWrapper_main);
                    FrameLayout nodeWrapper = holder.getView(R.id.nodeAndStageWrapper_fl);
                    // Recycled holders still hold the bars and nodes from their previous bind, so
                    // without clearing, timelines from different cases would pile up in one row.
                    wrapper.removeAllViews();
                    nodeWrapper.removeAllViews();

                    int left = ScreenUtil.dip2px(15);
                    int right = ScreenUtil.dip2px(15);
                    int one = ScreenUtil.dip2px(10);
                    int two = ScreenUtil.dip2px(9);
                    int three = ScreenUtil.dip2px(7);
                    int four = ScreenUtil.dip2px(9);

                    // Every bar and node position below is a fraction of this width, which is the
                    // screen width minus 15dp on each side.
                    final int maxWidth = LibVariable.WIDTH - left - right;
                    wrapper.setGravity(Gravity.CENTER_VERTICAL);
                    // The full-width 20dp track is added first, so the stage bars and nodes added
                    // after it draw on top of it.
                    View view = new View(mContext);
                    view.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_item_bg, null));
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(20)));
                    wrapper.addView(view);

                    if (recordsBean.getCaseNodeList() != null && recordsBean.getCaseNodeList().getStageNode() != null
                            && recordsBean.getCaseNodeList().getStageNode().size() > 0) {
                        List<GetCaseAxisResBean.CaseListBean.CaseNodeListBean.StageNodeBean> stageBeans = recordsBean.getCaseNodeList().getStageNode();
                        // Each stage is styled by comparing the current time with its begin and
                        // end times. There are three styles: current, already ended, and not yet
                        // begun. Within each style the first stage gets the left shape, the last
                        // gets the right shape, and the rest get the middle shape. With a single
                        // stage, i == 0 matches first, so it gets the left shape. When now equals
                        // the end time exactly, the current branch wins because it is checked
                        // first.
                        for (int i = 0; i < stageBeans.size(); i++) {
                            View stage = new View(mContext);
                            Date date = new Date();
                            long now = date.getTime();
                            if ((now >= stageBeans.get(i).getBeginDate()) && (now <= stageBeans.get(i).getEndDate())) {
                                if (i == 0) {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_one_left, null));
                                } else if (i == stageBeans.size() - 1) {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_one_right, null));
                                } else {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_one_middle, null));
                                }
                            } else if (now > stageBeans.get(i).getEndDate()) {
                                if (i == 0) {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_two_left, null));
                                } else if (i == stageBeans.size() - 1) {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_two_right, null));
                                } else {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_two_middle, null));
                                }
                            } else if (now < stageBeans.get(i).getBeginDate()) {
                                if (i == 0) {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_three_left, null));
                                } else if (i == stageBeans.size() - 1) {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_three_right, null));
                                } else {
                                    stage.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_stage_bg_style_three_middle, null));
                                }
                            }

                            //条形图
                            double stageStart = stageBeans.get(i).getProportionHesd();
                            double stageEnd = stageBeans.get(i).getProportion();

                            // The width is the fraction span times maxWidth, truncated to an int.
                            // For example, with maxWidth 1000 px, a stage from 0.2 to 0.5 is 300
                            // px wide.
                            int stageWidth = (int) (maxWidth * (stageEnd - stageStart));
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(stageWidth, ScreenUtil.dip2px(20));
                            int cont = ScreenUtil.dip2px(5);
                            // The start-at-0 check comes first, so a stage spanning 0 to 1 gets
                            // only the 5dp inset. A stage ending at 1 is right-aligned at cont +
                            // maxWidth - stageWidth. Any other stage starts at cont + maxWidth *
                            // start; for the 0.2 to 0.5 example that is cont + 200 px.
                            if (stageStart == 0) {
                                lp.setMargins(cont, 0, 0, 0);
                            } else if (stageEnd == 1) {
                                lp.setMargins(cont + maxWidth - stageWidth, 0, 0, 0);
                            } else {
                                lp.setMargins(cont + (int) (maxWidth * stageStart), 0, 0, 0);
                            }
                            stage.setLayoutParams(lp);
                            wrapper.addView(stage);
                        }
                    }

                    //节点
                    if (recordsBean.getCaseNodeList() != null && recordsBean.getCaseNodeList().getOtherNode() != null
                            && recordsBean.getCaseNodeList().getOtherNode().size() > 0) {
                        // Each other-node becomes a TextView laid over the track at its
                        // proportion.
                        List<GetCaseAxisResBean.CaseListBean.CaseNodeListBean.OtherNodeBean> nees = recordsBean.getCaseNodeList().getOtherNode();
                        for (int i = 0; i < nees.size(); i++) {
                            TextView node = new TextView(mContext);
                            node.setText(nees.get(i).getSimpleNodeName());
                            node.setGravity(Gravity.CENTER);

                            int tempPadding = 0;

                            // The shape code sets the default style and tempPadding, which later
                            // keeps the node from running past the right end. An unknown shape
                            // keeps the platform defaults and borrows the 10dp padding of shape
                            // "1".
                            if (nees.get(i).getShape().equals("1")) {
                                node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_one, null));
                                node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_one_text));
                                node.setTextSize(16);
                                tempPadding = one;
                            } else if (nees.get(i).getShape().equals("2")) {
                                node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_two, null));
                                node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_two_text));
                                node.setTextSize(11);
                                tempPadding = two;
                            } else if (nees.get(i).getShape().equals("3")) {
                                node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_three, null));
                                node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_three_text));
                                node.setTextSize(13);
                                tempPadding = three;
                            } else if (nees.get(i).getShape().equals("4")) {
                                node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_four, null));
                                node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_four_text));
                                node.setTextSize(14);
                                tempPadding = four;
                            } else {
                                tempPadding = one;
                            }

                            // A node is an 18dp square by default, pushed down 1dp from the top.
                            int dw = ScreenUtil.dip2px(18);
                            int dh = ScreenUtil.dip2px(1);
                            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(dw, dw);

                            // Certain labels override the text size, background and color chosen
                            // from the shape code. Only the first two cases also change the
                            // square's size, which requires a fresh LayoutParams.
                            switch (nees.get(i).getSimpleNodeName()) {
                                case "举":
                                    dw = ScreenUtil.dip2px(26);
                                    lp1 = new FrameLayout.LayoutParams(dw, dw);
                                    node.setTextSize(18);
                                    node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_four, null));
                                    node.setTextColor(UIHelper.getResourceColor(R.color.white));
                                    break;
                                case "判":
                                    dw = ScreenUtil.dip2px(18);
                                    lp1 = new FrameLayout.LayoutParams(dw, dw);
                                    node.setTextSize(12);
                                    node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_one, null));
                                    node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_one_text));
                                    break;
                                case "开":
                                    node.setTextSize(12);
                                    node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_default, null));
                                    node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_two_text));
                                    break;
                                case "登":
                                    node.setTextSize(11);
                                    node.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_case_node_bg_style_default, null));
                                    node.setTextColor(UIHelper.getResourceColor(R.color.work_case_node_style_two_text));
                                    break;
                                default:
                                    node.setTextSize(12);
                                    break;
                            }

                            // Horizontal placement works as follows. A proportion of 0 gets a 5dp
                            // inset. A proportion of 1 gets maxWidth - 2*tempPadding - 15dp.
                            // Anything else gets maxWidth * p, clamped to maxWidth - 2*tempPadding
                            // - 10dp. For example, with maxWidth 1000 px, 10dp equal to 30 px and
                            // shape "1", p = 0.98 gives 980, which is clamped to 1000 - 60 - 30 =
                            // 910.
                            double proverty = nees.get(i).getProportion();
                            if (proverty == 0) {
                                lp1.setMargins(ScreenUtil.dip2px(5), dh, 0, 0);
                            } else if (proverty == 1) {
                                lp1.setMargins((int) (maxWidth * nees.get(i).getProportion()) - 0 - (tempPadding * 2) - ScreenUtil.dip2px(15), dh, ScreenUtil.dip2px(0), 0);
                            } else {
                                int nodeMarginLeft = (int) (maxWidth * nees.get(i).getProportion());
                                int newRight = maxWidth - (tempPadding * 2) - ScreenUtil.dip2px(10);
                                if (nodeMarginLeft >= newRight) {
                                    nodeMarginLeft = newRight;
                                }
                                lp1.setMargins(nodeMarginLeft, dh, ScreenUtil.dip2px(5), 0);
                            }

                            // This label replaces the margins set above: it is placed at maxWidth
                            // * p without the clamp and lifted 3dp upward, to suit its larger 26dp
                            // size.
                            if (nees.get(i).getSimpleNodeName().equals("举")) {
                                lp1.setMargins((int) (maxWidth * nees.get(i).getProportion()) + 0, -ScreenUtil.dip2px(3), 0, 0);
                            }

                            node.setLayoutParams(lp1);
                            wrapper.addView(node);
                        }
                    }

                    // The listener is reset on every bind and captures this row's bean, so a
                    // recycled view always opens the detail for the case it currently shows.
                    holder.getConvertView().setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onClick(View v) {
                            super.onClick(v);
                            CaseDetailActivity.start(mActivity, recordsBean.getCaseId());
                        }
                    });
                }
            };
        }
    }

    @Override
    protected void destroyObj() {
        super.destroyObj();
        // Every callback checks mPresenter for null, so once it is dropped, late refresh events do
        // nothing.
        if(mPresenter != null){
            mPresenter = null;
        }
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void restoreInstanceState(Bundle outState) {

    }

    @Override
    protected void setCallBack() {
        // This relies on initObj having already created mAdapter around mCases.
        recyclerViewRcv.setAdapter(mAdapter);

        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh turns load-more back on, since a short page earlier may have turned it
                // off.
                refresh_trl.setEnableLoadmore(true);
                refreshLayout.setAutoLoadMore(true);
                mCurrentPage = 1;
                if(mPresenter != null){
                    mPresenter.getCaseAxis(contractGetCaseAxisReqBean());
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request is built, so contractGetCaseAxisReqBean
                // sends the next page. onGetCaseAxisFail lowers it again.
                mCurrentPage++;
                if(mPresenter != null){
                    mPresenter.getCaseAxis(contractGetCaseAxisReqBean());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        setRecyclerViewDefaultItem(mContext, recyclerViewRcv);
        // Starting the refresh fires onRefresh above, which loads page 1 as the first screen of
        // data.
        refresh_trl.startRefresh();
    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.fb_main_work_case_fragment;
    }

    @Override
    public GetCaseAxisReqBean contractGetCaseAxisReqBean() {
        // This is built at request time, so it carries whatever mCurrentPage holds at that moment,
        // including a load-more increment.
        GetCaseAxisReqBean bean = new GetCaseAxisReqBean();
        bean.setLimit(mPageSize);
        bean.setPageNum(mCurrentPage);
        return bean;
    }

    @Override
    public void onGetCaseAxisSuccess(GetCaseAxisResBean mDatas) {
        // The page number tells which indicator is running: page 1 means a refresh, any later page
        // means a load-more.
        if (mCurrentPage == 1) {
            refresh_trl.finishRefreshing();
        } else {
            refresh_trl.finishLoadmore();
        }
        // A null response or null list leaves mCases and the adapter unchanged, but the indicator
        // above has already been stopped.
        if ((mDatas != null) && (mDatas.getCaseList() != null)) {
            // With a page size of 10, a page of 7 items turns off both manual and automatic
            // load-more until the next refresh.
            if (mDatas.getCaseList().size() < mPageSize) {
                refresh_trl.setEnableLoadmore(false);
                refresh_trl.setAutoLoadMore(false);
            }
            // Page 1 replaces the list, and later pages are appended to it.
            if (mCurrentPage == 1) {
                mCases.clear();
            }
            mCases.addAll(mDatas.getCaseList());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCaseAxisFail(String message) {
        // Rolling the page back means the next load-more asks for the same page again. It never
        // goes below 1. Both indicators are stopped because either one may be running.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        refresh_trl.finishRefreshing();
        refresh_trl.finishLoadmore();
        showInfoSnackBar(message, Snackbar.LENGTH_SHORT);
    }
    /**
     * Reloads page 1 directly without the refresh animation. Success then clears and replaces the
     * list, as on a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCase(RefreshCaseEvent event) {
        if(mPresenter != null){
            mCurrentPage = 1;
            mPresenter.getCaseAxis(contractGetCaseAxisReqBean());
        }
    }
    /**
     * These buttons live in the membership banner that refreshVipPermissionView shows or hides.
     */
    @OnClick({R.id.vip_rechargeBtn, R.id.vip_shareBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_rechargeBtn:
                VipRechargeActivity.start(mActivity);
                break;
            case R.id.vip_shareBtn:
                requestVideoData();
                break;
        }
    }

    /**
     * Shares the app with the first returned video's title, cover and URL. An empty or null list,
     * or a failed request, falls back to the plain share.
     */
    private void requestVideoData() {
        AppModel.getInstance().getVideoList_V2(mContext, "anjian", "first",
                new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
                    @Override
                    public void onSuccess(List<VideoInfo> list) {
                        if (list != null && list.size() > 0) {
                            VideoInfo videoInfo = list.get(0);
                            FirstGuideVideoActivity.shareApp(mActivity, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                        }else {
                            FirstGuideVideoActivity.shareApp(mActivity);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        FirstGuideVideoActivity.shareApp(mActivity);
                    }
                });
    }


    /**
     * Sets the banner from the current user's memberStatus. A value of 0 or -2 shows the recharge
     * layout with different texts, -1 shows the group-buy share layout, and any other value hides
     * the whole banner. While the banner is visible, scrolling of a ControlWebView is disabled and
     * the clickability and background arguments are applied. When it is hidden, scrolling is
     * enabled again. A null parentView makes this a no-op.
     */
    public static void refreshVipPermissionView(Context context, final View parentView, RechargeProductGroupBuyInfo buyInfo, WebView mWebView, boolean isViewClickable, boolean isBackgroundTransparent){
        if(parentView != null){
            View rechargeLayout = parentView.findViewById(R.id.vip_rechargeLayout);
            View shareLayout = parentView.findViewById(R.id.vip_shareLayout);
            if(FbUserManager.getInstance().getUser().memberStatus == 0) {
                parentView.setVisibility(View.VISIBLE);
                rechargeLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                TextView titleTextView = (TextView)parentView.findViewById(R.id.vip_title1);
                TextView buttonTextView = (TextView)parentView.findViewById(R.id.vip_rechargeBtn);

                titleTextView.setText("成为会员使用全部功能！");
                buttonTextView.setText("去开通");
            }else if(FbUserManager.getInstance().getUser().memberStatus == -2) {
                parentView.setVisibility(View.VISIBLE);
                rechargeLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                TextView titleTextView = (TextView)parentView.findViewById(R.id.vip_title1);
                TextView buttonTextView = (TextView)parentView.findViewById(R.id.vip_rechargeBtn);

                titleTextView.setText("会员已过期，续费继续使用全部功能！");
                buttonTextView.setText("去续费");
            }else if(FbUserManager.getInstance().getUser().memberStatus == -1){
                parentView.setVisibility(View.VISIBLE);
                rechargeLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
                TextView titleTextView2 = (TextView)parentView.findViewById(R.id.vip_title2);
                TextView titleTextView3 = (TextView)parentView.findViewById(R.id.vip_title3);
                // A null buyInfo, as happens before the first fetch succeeds, shows 0 paid and 0
                // required.
                String paidNum = "" + (buyInfo != null ? buyInfo.paidNum : 0);
                String text = "您发起的团购已有" + paidNum + "人付款。";
                SpannableString ss = new SpannableString(text);

                // The sentence before the count contains no digits, so the first match of the
                // count string is the count itself. It is colored red and sized to 20dp.
                int temp = text.indexOf(paidNum);
                if(temp != -1){
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), temp, temp + paidNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(20 , true), temp, temp + paidNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                titleTextView2.setText(ss);
                titleTextView3.setText("满" + (buyInfo != null ? buyInfo.totalNum : 0) + "人后才能开通，赶快分享给其他人。");
            }else {
                parentView.setVisibility(View.GONE);
            }

            //刷新webView是否可滚动
            if(parentView.getVisibility() == View.GONE){
                if(mWebView != null){
                    if(mWebView instanceof ControlWebView){
                        ((ControlWebView)mWebView).isScrollDisable = false;
                    }
                }
            }else {
                if(mWebView != null){
                    if(mWebView instanceof ControlWebView){
                        ((ControlWebView)mWebView).isScrollDisable = true;
                    }
                }
                parentView.setClickable(isViewClickable);
                if(isBackgroundTransparent){
                    parentView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }else {
                    parentView.setBackgroundColor(Color.parseColor("#33000000"));
                }
            }
        }
    }

    /**
     * Convenience overload with no web view, a clickable banner and the dimmed background.
     */
    public static void refreshVipPermissionView(Context context, View rootView, RechargeProductGroupBuyInfo info){
        refreshVipPermissionView(context, rootView, info, null, true, false);
    }

    /**
     * Holds the last group-buy info received. It is null until the first successful fetch, so the
     * banner first draws with zero counts.
     */
    private RechargeProductGroupBuyInfo curBuyInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserInfoRefreshEventBean eventBean){
        refreshVipPermissionView(mContext, mContentView.findViewById(R.id.vipLayout), curBuyInfo);
        if(FbUserManager.getInstance().getUser().memberStatus == -1){
            requestGroupBuyInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshVipPermissionView(mContext, mContentView.findViewById(R.id.vipLayout), curBuyInfo);
        if(FbUserManager.getInstance().getUser().memberStatus == -1){
            requestGroupBuyInfo();
        }
    }

    private void requestGroupBuyInfo(){
        // On success the result is cached and the banner is redrawn. On failure the previous
        // curBuyInfo and the banner are kept unchanged.
        AppModel.getInstance().getVipGroupBuyInfo_V2(mContext, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<RechargeProductGroupBuyInfo>() {
            @Override
            public void onSuccess(RechargeProductGroupBuyInfo buyInfo) {
                curBuyInfo = buyInfo;
                refreshVipPermissionView(mContext, mContentView.findViewById(R.id.vipLayout), curBuyInfo);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }
}
