/*
 * Shows a paged, pull-to-refresh list of cases with a VIP layout above it. Every load goes through
 * requestData, which sends the stored search fields with page and pageSize: page 0 replaces the
 * adapter's rows, later pages are appended, and a page shorter than pageSize ends load-more. Swipe
 * refresh, doSearch and a RefreshCaseEvent each reset page to 0 before loading, while the
 * load-more listener raises it. The VIP layout is redrawn on resume and on a user-info event, and
 * group-buy info is fetched only when the user's memberStatus is -1. Views and the EventBus
 * registration are set up in onCreateView and released in onDestroyView.
 */
package com.renrilio.fb.v2.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.image.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.ui.CaseDetailActivity;
import com.renrilio.fb.module.work.ui.WorkCaseFragment;
import com.renrilio.fb.v2.BaseFragment;
import com.renrilio.fb.v2.Common;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.data.http.bean.v2.CasePagerInfo;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.event.RefreshCaseEvent;
import com.renrilio.lib.event.UserInfoRefreshEventBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkCaseV2Fragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    /**
     * Root of the inflated layout; onResume, refreshUserInfo and the group-buy callback look up
     * vipLayout inside it, so it must be set by onCreateView before any of them run.
     */
    private View contentView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; the binding's unbind throws when
     * called a second time, so it must pair with exactly one bind.
     */
    private Unbinder unbinder;
    private CaseAdapter caseAdapter;

    //搜索条件
    private String caseName;
    /**
     * All six filters stay null until doSearch sets them and go back to null in refreshCase;
     * requestData sends them unchanged for every page, including load-more and pull-to-refresh.
     */
    private String firstcaseReasonValueId;
    private String nodeId;
    private String shareUserId;
    private String trialGradeValueId;
    /**
     * Holds the curDueDate argument of doSearch; it is not a day count computed here.
     */
    private String days;

    /**
     * Sent as the page size and also used as the end test: a response with fewer than 20 rows ends
     * load-more, and the load-more listener refuses to start when fewer than 20 rows are shown.
     */
    private int pageSize = 20;
    /**
     * Zero-based index of the page last requested; reset to 0 by every full reload, raised by
     * load-more, and lowered by one when a later page fails.
     */
    private int  page = 0;

    /**
     * Group-buy info from the last successful requestGroupBuyInfo; null until then and passed to
     * refreshVipPermissionView as it is.
     */
    private RechargeProductGroupBuyInfo curBuyInfo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fb_main_work_case_v2_fragment,
                container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // Guarded so a second onCreateView on the same instance does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must run before requestData, because the request callback writes into
        // caseAdapter.
        initView();
        page = 0;
        requestData();
        // Pull-to-refresh reloads from page 0 and keeps the current filters; the spinner is
        // stopped in both request callbacks.
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                requestData();
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        caseAdapter = new CaseAdapter(R.layout.item_home_case, null);
        recyclerView.setAdapter(caseAdapter);
        caseAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ended instead of fetching when the list is empty or shorter than
                // pageSize; for example, 15 rows on screen means page 0 was already short, so no
                // further page exists.
                if (null == caseAdapter.getData() || caseAdapter.getData().size() <= 0 ||
                        caseAdapter.getData().size() < pageSize) {
                    caseAdapter.getLoadMoreModule().loadMoreEnd(true);
                    return;
                }
                // page is raised before the request so requestData sends the next index; onFail
                // lowers it again if that page fails.
                page++;
                requestData();
            }
        });

        caseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The bounds check skips a click whose position no longer matches the data list.
                if (caseAdapter.getData().size() > 0 && position >= 0 &&
                        position < caseAdapter.getData().size()) {
                    CasePagerInfo.CaseInfo info = caseAdapter.getData().get(position);
                    // caseId is parsed with Integer.parseInt, so it must hold a decimal integer.
                    CaseDetailActivity.start(mActivity, Integer.parseInt(info.caseId));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redrawn on every resume so the VIP layout follows membership changes made elsewhere; on
        // the first resume curBuyInfo may still be null.
        WorkCaseFragment.refreshVipPermissionView(mActivity, contentView.findViewById(R.id.vipLayout), curBuyInfo);
        // Group-buy info is requested only when memberStatus is -1, and its callback redraws the
        // layout with the fetched data.
        if(FbUserManager.getInstance().getUser().memberStatus == -1){
            requestGroupBuyInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }

        // Pairs with the registration in onCreateView, so events stop arriving once contentView
        // and the bound views are released.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.vip_shareBtn,R.id.vip_rechargeBtn})
    public void onViewClicked(View view) {
        // Both buttons are bound to this method by the view binding: recharge opens the VIP
        // purchase screen, and share first fetches a video to share.
        switch (view.getId()) {
            case R.id.vip_rechargeBtn:
                //jump to vip buy page
                VipRechargeActivity.start(mActivity);
                break;

            case R.id.vip_shareBtn:
                requestVideoData();
                break;
            default:

                break;
        }
    }

    /**
     * 执行搜索
     * @param caseName 案由
     * @param firstcaseReasonValueId 案件编号
     * @param nodeId 节点id
     * @param shareUserId 分享人id
     * @param trialGradeValueId 审判程序
     * @param curDueDate  当前到期日id
     */
    public void doSearch(String caseName, String firstcaseReasonValueId, String nodeId,
                         String shareUserId, String trialGradeValueId,String curDueDate) {
        // Filters are stored in fields so every later page request sends the same filters.
        this.caseName = caseName;
        this.firstcaseReasonValueId = firstcaseReasonValueId;
        this.nodeId = nodeId;
        this.shareUserId = shareUserId;
        this.trialGradeValueId = trialGradeValueId;
        this.days = curDueDate;
        // Resetting page makes the response replace the list rather than append to it.
        page = 0;

        requestData();
    }

    /**
     * 请求案件列表数据
     */
    private void requestData() {
        // The callback uses the page this request was sent for; a response for a page that is no
        // longer current is ignored.
        final int requestPage = page;
        // Sends the account id, the six filters, page and pageSize; page is captured in
        // requestPage above, so a change to page while this request is in flight is caught in the
        // callback.
        AppModel.getInstance().getCaseList(mActivity, AppApplication.getInstance().getAccountId(), caseName, firstcaseReasonValueId,
                nodeId, shareUserId, trialGradeValueId, days, page, pageSize, new AppModel.AppModelCallback.apiCallback<CasePagerInfo>() {
                    @Override
                    public void onSuccess(CasePagerInfo data) {
                        // The spinner is stopped before the stale check, so an ignored response
                        // still ends it.
                        refreshUi.setRefreshing(false);
                        // Example: while page 2 is loading, the user pulls to refresh and page
                        // becomes 0; the page-2 response then arrives with requestPage 2, which
                        // does not equal 0, and is dropped.
                        if (requestPage != page) {
                            return;
                        }
                        List<CasePagerInfo.CaseInfo> list = null;
                        if (data != null) {
                            list = data.content;
                        }

                        // A null body or null content is treated as an empty page, so on page 0
                        // the list is cleared and load-more ends.
                        if (null == list) {
                            list = new ArrayList<>();
                        }

                        // Page 0 replaces all rows; later pages append and close the current
                        // load-more cycle.
                        if (requestPage == 0) {
                            caseAdapter.setNewInstance(list);
                        } else {
                            caseAdapter.addData(list);
                            caseAdapter.getLoadMoreModule().loadMoreComplete();
                        }

                        // Fewer than pageSize rows, for example 12 of 20, marks the last page and
                        // ends load-more; a full page of 20 leaves it open for another fetch.
                        if (null == list || list.size() < pageSize) {
                            caseAdapter.getLoadMoreModule().loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onFail(String desc) {
                        refreshUi.setRefreshing(false);
                        // Only a failed later page that is still current is rolled back, so the
                        // next load-more retries the same index; a failed page 0 leaves page and
                        // the shown rows unchanged.
                        if (requestPage > 0 && requestPage == page) {
                            page--;
                            caseAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    private void requestVideoData(){
        // Two fixed string arguments select the video list; no account id is sent.
        AppModel.getInstance().getVideoList_V2(mActivity, "wenshu" ,"first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> data) {
                // Shares the first video's title, photo URL and video URL; an empty list or a
                // failed request falls back to shareApp with no video data.
                if (data != null && data.size() > 0) {
                    VideoInfo videoInfo = data.get(0);
                    FirstGuideVideoActivity.shareApp(mActivity, videoInfo.vtitle, videoInfo.vphotoUrl, videoInfo.videoUrl);
                } else {
                    FirstGuideVideoActivity.shareApp(mActivity);
                }
            }
            @Override
            public void onFail(String desc) {
                FirstGuideVideoActivity.shareApp(mActivity);
            }
        });
    }

    /**
     * 监听案件刷新
     *
     * @param event RefreshCaseEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCase(RefreshCaseEvent event) {
        // Every filter is cleared before page 0 is reloaded, so this reload and any later pages
        // are sent with no filters set.
        caseName = null;
        firstcaseReasonValueId = null;
        nodeId = null;
        shareUserId = null;
        trialGradeValueId = null;
        days = null;
        page = 0;
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserInfoRefreshEventBean eventBean){
        // Same redraw as in onResume, run on the main thread when user info changes.
        WorkCaseFragment.refreshVipPermissionView(mActivity, contentView.findViewById(R.id.vipLayout), curBuyInfo);
        if(FbUserManager.getInstance().getUser().memberStatus == -1){
            requestGroupBuyInfo();
        }
    }

    /**
     * 案件片区数据
     */
    public class CaseAdapter extends BaseQuickAdapter<CasePagerInfo.CaseInfo, BaseViewHolder> implements LoadMoreModule {
        /**
         * data may be null; initView passes null, and rows arrive later through setNewInstance and
         * addData.
         */
        public CaseAdapter(int layoutResId, List<CasePagerInfo.CaseInfo> data) {
            super(layoutResId, data);
        }

        /**
         * Rows are recycled, so every branch below sets visibility explicitly in both directions
         * instead of only hiding views.
         */
        @Override
        protected void convert(BaseViewHolder helper, CasePagerInfo.CaseInfo info) {
            //案件名称
            TextView caseNameTv = helper.getView(R.id.text1);
            String shortCode = info.caseShortLabel;
            if(StringUtil.isEmpty(shortCode)){
                caseNameTv.setText(info.caseName);
            }else{
                // With a label, the text is the label, a space and the name, and only the label is
                // coloured; for example, label "A" and name "B" give "A B" with the span over
                // index 0 to 1.
                String aimStr = shortCode + " " + info.caseName;
                Spannable text = new SpannableString(aimStr);
                // Because aimStr starts with shortCode, start is 0 here.
                int start = aimStr.indexOf(shortCode);
                if(start != -1){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary));
                    text.setSpan(colorSpan, start, start + shortCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                caseNameTv.setText(text);
            }
            //标签
            helper.setText(R.id.text2,info.caseAttrText);
            //案件编号
            helper.setText(R.id.text3, info.caseNo);
            //案件开始、结束日期
            if (info.startDate > 0) {
                // Dates are epoch milliseconds. An end of 0 or less shows only the start date;
                // otherwise a positive getDays result shows both full dates, and any other result
                // shows the time-bucket form of both ends.
                long startTime = info.startDate, endTime = info.endDate;
                if (endTime <= 0) {
                    helper.setText(R.id.text4,TimeFormatter.FormatTime(new Date(startTime)));
                }else {
                    if(TimeFormatter.getDays(new Date(startTime), new Date(endTime)) > 0){
                        helper.setText(R.id.text4, TimeFormatter.FormatTime(new Date(startTime)) + " - " + TimeFormatter.FormatTime(new Date(endTime)));
                    }else{
                        helper.setText(R.id.text4,TimeFormatter.getTodayTimeBucket(new Date(startTime)) + " - " + TimeFormatter.getTodayTimeBucket(new Date(endTime)));
                    }
                }
            }else{
                helper.setText(R.id.text4, "");
            }

            //代理机构信息
            if(info.agencyInf == null){
                // Without agency info, both the court row and the case-number row are hidden.
                helper.setGone(R.id.text5, true);
                helper.setGone(R.id.text6, true);
            }else{
                // The court row shows courtName alone, or courtName, a hyphen and the judge when a
                // judge is set.
                helper.setGone(R.id.text5, false);
                //法院
                helper.setText(R.id.text5, info.agencyInf.courtName + (StringUtil.isEmpty(info.agencyInf.judge) ?
                        "" : ("-" + info.agencyInf.judge)));
                //案号
                if (StringUtil.isEmpty(info.agencyInf.caseNo)) {
                    helper.setGone(R.id.text6,true);
                } else {
                    helper.setGone(R.id.text6,false);
                    helper.setText(R.id.text6, info.agencyInf.caseNo);
                }
            }

            //节点信息
            if(info.nextNode == null){
                // Without a next node, both the node name and its remaining-day value are hidden.
                helper.setGone(R.id.text7,true);
                helper.setGone(R.id.text8,true);
            }else {
                //节点名称
                helper.setGone(R.id.text7,false);
                helper.setGone(R.id.text8,false);
                helper.setText(R.id.text7, info.nextNode.nodeName);
                //开庭剩余天数
                helper.setText(R.id.text8, Common.subZeroAndDot(info.nextNode.distanceToday));
            }

            //文件夹数量
            helper.setText(R.id.text10, info.documentNum);
            //分享人列表
            CircleImageView shPhoto1, shPhoto2, shPhoto3;
            // All three avatar slots are made visible first, so a recycled row does not keep a
            // slot hidden from a previous item.
            shPhoto1 = helper.getView(R.id.sh_picture1);
            shPhoto2 = helper.getView(R.id.sh_picture2);
            shPhoto3 = helper.getView(R.id.sh_picture3);
            shPhoto1.setVisibility(View.VISIBLE);
            shPhoto2.setVisibility(View.VISIBLE);
            shPhoto3.setVisibility(View.VISIBLE);
            // A null or empty list hides all three slots; 3 or more loads the first three avatars;
            // 2 hides the third slot; 1 hides the last two.
            if (info.caseShares == null || info.caseShares.size() <= 0) {
                shPhoto1.setVisibility(View.GONE);
                shPhoto2.setVisibility(View.GONE);
                shPhoto3.setVisibility(View.GONE);
            } else if (info.caseShares.size() >= 3) {
                //取前三个头像
                Glide.with(mActivity).load(info.caseShares.get(0).avatarUrl).into(shPhoto1);
                Glide.with(mActivity).load(info.caseShares.get(1).avatarUrl).into(shPhoto2);
                Glide.with(mActivity).load(info.caseShares.get(2).avatarUrl).into(shPhoto3);
            } else if (info.caseShares.size() == 2) {
                Glide.with(mActivity).load(info.caseShares.get(0).avatarUrl).into(shPhoto1);
                Glide.with(mActivity).load(info.caseShares.get(1).avatarUrl).into(shPhoto2);
                shPhoto3.setVisibility(View.GONE);
            } else{
                Glide.with(mActivity).load(info.caseShares.get(0).avatarUrl).into(shPhoto1);
                shPhoto2.setVisibility(View.GONE);
                shPhoto3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the group-buy info for the account in curBuyInfo and then redraws the VIP layout; a
     * failure leaves both the previous value and the layout unchanged.
     */
    private void requestGroupBuyInfo(){
        AppModel.getInstance().getVipGroupBuyInfo_V2(mActivity, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<RechargeProductGroupBuyInfo>() {
            @Override
            public void onSuccess(RechargeProductGroupBuyInfo data) {
                curBuyInfo = data;
                //非会员用户，获取组团信息
                WorkCaseFragment.refreshVipPermissionView(mActivity, contentView.findViewById(R.id.vipLayout), curBuyInfo);
            }

            @Override
            public void onFail(String desc) {
            }
        });
    }
}
