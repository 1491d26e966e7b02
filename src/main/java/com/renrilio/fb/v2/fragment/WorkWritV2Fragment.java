/*
 * Drives a writ workspace screen with three sections: a recent list that switches between
 * documents and cases, and two tag clouds of common and litigation documents, each filtered by a
 * horizontal tab row. There is also a VIP panel. After the view is bound, onActivityCreated builds
 * the adapters and fires one asynchronous request per section; each callback refills its adapter
 * or tag container. Tapping a tag first asks the server for a default case id and only then opens
 * the detail screen. The selection indexes are shared state read by the adapters' convert methods,
 * so they must be changed before the list is redrawn. EventBus registration lives with the view,
 * from onCreateView to onDestroyView.
 */
package com.renrilio.fb.v2.fragment;

import android.os.Bundle;
import android.util.TypedValue;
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

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.brirofen.utils.ui.format.TimeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.work.ui.CommonWritActivity;
import com.renrilio.fb.module.work.ui.LitigationWritActivity;
import com.renrilio.fb.module.work.ui.WorkCaseFragment;
import com.renrilio.fb.module.work.ui.WritDetailActivity;
import com.renrilio.fb.utils.ToastUtil;
import com.renrilio.fb.v2.BaseFragment;
import com.renrilio.fb.v2.activity.login.FirstGuideVideoActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.activity.writ.CaseWritListActivity;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.data.http.bean.writ.GetWritDefCaseIdResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritFrequentResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritLitigationResBean;
import com.renrilio.lib.data.http.bean.writ.GetWritRecentResBean;
import com.renrilio.lib.event.RefreshWritEvent;
import com.renrilio.lib.event.UserInfoRefreshEventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkWritV2Fragment extends BaseFragment {
    /**
     * Kept so the VIP panel can be looked up with findViewById from onResume, the user-info event
     * and the group-buy callback.
     */
    private View contentView;
    /**
     * Holds the ButterKnife binding; onDestroyView releases it, after which the bound views read
     * as null and async callbacks check for that.
     */
    private Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    @BindView(R.id.recent_rcv)
    RecyclerView recent_rcv;
    /**
     * A single adapter serves both recent modes; its convert picks the row layout from
     * curRecentIndex when each row is bound.
     */
    private RecentAdapter recentAdapter;

    @BindView(R.id.recent_tab_1)
    TextView recent_tab_1;
    @BindView(R.id.recent_tab_2)
    TextView recent_tab_2;

    @BindView(R.id.common_tab_rcv)
    RecyclerView common_tab_rcv;
    private CommonTabAdapter commonTabAdapter;

    @BindView(R.id.frequentWrits)
    TagContainerLayout frequentWrits;
    /**
     * Documents behind the current common tags, replaced on every load; a tag's click position
     * indexes into it, and a position equal to its size means the extra "more" tag.
     */
    private List<GetWritFrequentResBean.DocumentInfo> curCommonDocumentList;

    @BindView(R.id.litigation_tab_rcv)
    RecyclerView litigation_tab_rcv;
    private LitigationTabAdapter litigationTabAdapter;

    @BindView(R.id.litigationWrits)
    TagContainerLayout litigationWrits;
    /**
     * Same role as curCommonDocumentList, for the litigation tag cloud.
     */
    private List<GetWritLitigationResBean.DocumentInfo> curLitigationDocumentList;

    /**
     * Each recent request captures this value, so a response that arrives after the user switches
     * modes is dropped.
     */
    private int curRecentIndex = 1;   // 1 文书； 2 案件；
    /**
     * Index into getCommonTabList(); read by CommonTabAdapter to highlight the selected tab and by
     * requestCommonData to pick the filter ids.
     */
    private int curCommonSelIndex = 0;
    /**
     * Index into getLitigationList(), used the same way by LitigationTabAdapter and
     * requestLitigationData.
     */
    private int curLitigationSelIndex = 0;
    private List<TabInfo> commonTabList;
    private List<TabInfo> litigationList;
    /**
     * Null until requestGroupBuyInfo succeeds; it is passed as is to the VIP panel refresh on
     * every redraw.
     */
    private RechargeProductGroupBuyInfo curBuyInfo;

    public WorkWritV2Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fb_main_work_writ_fragment, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView must come first, because every request callback writes into adapters or tag
        // containers that it creates.
        initView();
        requestRecentData();
        requestCommonData();
        requestLitigationData();

        // Pull-to-refresh reloads only the recent list, and only the recent callbacks stop the
        // spinner.
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRecentData();
            }
        });
    }

    private void initView(){
        resetRecentTabView();  // 初始化 最近使用

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recent_rcv.setLayoutManager(layoutManager);
        // The adapter starts with no rows; requestRecentData fills it once the response arrives.
        recentAdapter = new RecentAdapter(R.layout.fb_work_writ_rencent_item, null);
        recent_rcv.setAdapter(recentAdapter);
        recentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Bounds are checked because the list can be replaced, for example emptied on a
                // mode switch, between layout and the tap.
                if(recentAdapter.getData().size() > 0 && position >= 0 && position < recentAdapter.getData().size()) {
                    GetWritRecentResBean.DocumentInfo bean = recentAdapter.getData().get(position);
                    // The same row type goes to two screens depending on the current mode. Entries
                    // opened from here pass false as the last flag, while tag-driven opening in
                    // requestDefaultCaseId passes true.
                    if (curRecentIndex == 1) {   // 文书
                        WritDetailActivity.start(mActivity, bean.caseId, bean.myDocumentId, false);
                    } else {  // 案件
                        CaseWritListActivity.start(mActivity, bean);
                    }
                }
            }
        });


        // 常用文档
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        common_tab_rcv.setLayoutManager(layoutManager1);
        // The adapter gets the same lazily built list instance that requestCommonData reads, so an
        // adapter position is a valid index into it.
        commonTabAdapter = new CommonTabAdapter(R.layout.item_work_writ_tab, getCommonTabList());
        common_tab_rcv.setAdapter(commonTabAdapter);
        commonTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the selected tab does nothing. Otherwise the index is updated before
                // notifyDataSetChanged so convert highlights the new tab, and then that tab's
                // documents are loaded.
                if(curCommonSelIndex != position){
                    curCommonSelIndex = position;
                    commonTabAdapter.notifyDataSetChanged();
                    requestCommonData();
                }
            }
        });

        // 诉讼文书
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        litigation_tab_rcv.setLayoutManager(layoutManager2);
        litigationTabAdapter = new LitigationTabAdapter(R.layout.item_work_writ_tab, getLitigationList());
        litigation_tab_rcv.setAdapter(litigationTabAdapter);
        litigationTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same order as the common tabs: set the index, redraw the tabs, then reload the
                // litigation tags.
                if(curLitigationSelIndex != position){
                    curLitigationSelIndex = position;
                    litigationTabAdapter.notifyDataSetChanged();
                    requestLitigationData();
                }
            }
        });
    }

    // 最近使用 UI Tab 切换
    private void resetRecentTabView(){
        // The active tab gets the primary color and the larger x30 size; the other gets the plain
        // text color and x26.
        if(curRecentIndex == 1) {
            recent_tab_1.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
            recent_tab_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x30));
            recent_tab_2.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
            recent_tab_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x26));
        }else{
            recent_tab_1.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
            recent_tab_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x26));
            recent_tab_2.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
            recent_tab_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x30));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the VIP panel with the last known buy info. Users whose memberStatus is -1 also
        // trigger a fresh group-buy request on every resume.
        WorkCaseFragment.refreshVipPermissionView(mActivity, contentView.findViewById(R.id.vipLayout), curBuyInfo);
        if(FbUserManager.getInstance().getUser().memberStatus == -1){
            requestGroupBuyInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is the placeholder ButterKnife returns when nothing was bound, and
        // unbinding it is skipped.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Paired with the registration in onCreateView, so no events are delivered once the view
        // is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.commonWrit_iv, R.id.litigationWrit_iv, R.id.recent_tab_1, R.id.recent_tab_2, R.id.vip_shareBtn,
            R.id.vip_rechargeBtn, R.id.recent_writ, R.id.recent_writ_more})
    public void onViewClicked(View view) {
        // All clicks bound by ButterKnife come through here and are dispatched on the view id.
        switch (view.getId()) {
            // 常用文档 --------------------------------------------
            case R.id.commonWrit_iv:      // 常用文档
                CommonWritActivity.start(mActivity);
                break;

            // 诉讼文书 --------------------------------------------
            case R.id.litigationWrit_iv:  // 诉讼文书
                LitigationWritActivity.start(mActivity);
                break;

            // 最近使用 --------------------------------------------
            case R.id.recent_tab_1:   // 文书tab
                // Re-tapping the active tab is ignored. On a switch, the list is cleared at once
                // so rows from the old mode are not rebound with the new mode's layout before the
                // new data arrives.
                if(curRecentIndex != 1){
                    curRecentIndex = 1;
                    resetRecentTabView();
                    recentAdapter.setNewInstance(new ArrayList<>());
                    requestRecentData();
                }
                break;
            case R.id.recent_tab_2:   // 案件tab
                if(curRecentIndex != 2){
                    curRecentIndex = 2;
                    resetRecentTabView();
                    recentAdapter.setNewInstance(new ArrayList<>());
                    requestRecentData();
                }
                break;

            // Both the title and the "more" link open the same web page of the user's documents.
            case R.id.recent_writ:  // 查看最近文书
            case R.id.recent_writ_more:  // 查看最近文书 更多
                GlobalWebViewActivity.start(mActivity, "https://mobile.lawdesk.example/user/mydocument");
                break;

            // VIP 体验卡 --------------------------------------------
            case R.id.vip_rechargeBtn: // 立即开通
                VipRechargeActivity.start(mActivity);
                break;
            case R.id.vip_shareBtn:   // 分享给朋友
                // Sharing first fetches guide video info; requestVideoData decides what gets
                // shared.
                requestVideoData();
                break;
        }
    }

    /* 最近使用：
            curRecentIndex = 1  文档
            curRecentIndex = 2  文档案件
    */
    private void requestRecentData(){
        // Snapshot of the mode at request time. For example, a mode-1 request is in flight, the
        // user switches to mode 2, and the mode-1 response arrives: 1 != 2, so the spinner is
        // stopped but the list is left alone.
        final int requestIndex = curRecentIndex;
        if(curRecentIndex == 1){
            // Mode 1 fetches recent documents; the else branch fetches recent documents grouped
            // with their cases, and both return the same bean type.
            AppModel.getInstance().getRecentWritList(mActivity, 10, 1, new AppModel.AppModelCallback.apiCallback<GetWritRecentResBean>() {
                @Override
                public void onSuccess(GetWritRecentResBean bean) {
                    // A null bound view means the view was destroyed while the request ran, so the
                    // callback does nothing.
                    if (refreshUi == null) return;
                    refreshUi.setRefreshing(false);
                    if (requestIndex != curRecentIndex) return;
                    if(bean != null && bean.items != null){
                        recentAdapter.setNewInstance(bean.items);
                    }else{
                        recentAdapter.setNewInstance(new ArrayList<>());
                    }
                }

                @Override
                public void onFail(String msg) {
                    // On failure only the spinner is stopped; the rows already shown stay.
                    if (refreshUi == null) return;
                    refreshUi.setRefreshing(false);

                }
            });
        }else{
            AppModel.getInstance().getRecentWritWithCaseList(mActivity, 10, 1, new AppModel.AppModelCallback.apiCallback<GetWritRecentResBean>() {
                @Override
                public void onSuccess(GetWritRecentResBean bean) {
                    if (refreshUi == null) return;
                    refreshUi.setRefreshing(false);
                    if (requestIndex != curRecentIndex) return;
                    if(bean != null && bean.items != null){
                        recentAdapter.setNewInstance(bean.items);
                    }else{
                        recentAdapter.setNewInstance(new ArrayList<>());
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (refreshUi == null) return;
                    refreshUi.setRefreshing(false);

                }
            });
        }
    }

    private void requestCommonData(){
        List<TabInfo> tabList = getCommonTabList();
        // An out-of-range index or an empty tab list skips the request entirely.
        if(tabList != null && tabList.size() > 0 && curCommonSelIndex >= 0 && curCommonSelIndex < tabList.size()){
            // Captured in the callback, so the tags are built with the ids of the tab that was
            // requested, even if the selection has changed since.
            TabInfo tabInfo = tabList.get(curCommonSelIndex);
            // 案件原因 诉讼阶段
            AppModel.getInstance().getCommonWritList(mActivity, 12,
                    tabInfo.firstCaseReasonValueId, tabInfo.procedureTypeValueId, new AppModel.AppModelCallback.apiCallback<GetWritFrequentResBean>() {
                @Override
                public void onSuccess(GetWritFrequentResBean bean) {
                    // The view was destroyed while the request ran.
                    if (frequentWrits == null) return;
                    // A null or empty response is turned into an empty list, which clears the
                    // tags.
                    if(bean != null && bean.items != null && bean.items.size() > 0) {
                        resetCommonTagView(bean.items, tabInfo.firstCaseReasonValueId, tabInfo.procedureTypeValueId);
                    }else{
                        resetCommonTagView(new ArrayList<>(), tabInfo.firstCaseReasonValueId, tabInfo.procedureTypeValueId);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    /**
     * Colors for a normal tag, returned as background, border, text, selected background, which is
     * the order the tag library expects per tag. A border value of 0 is passed as is.
     */
    private int[] tagColor(){
        int tagTextColor = getResources().getColor(R.color.color_black_333333);
        int tagBgColor = getResources().getColor(R.color.bg_editText);
        int tagBorderColor = 0;
        int tagSelectBgColor = getResources().getColor(R.color.color_black_333333);
        return new int[]{tagBgColor, tagBorderColor, tagTextColor, tagSelectBgColor};
    }

    /**
     * Same order as tagColor, but with primary-colored text, so the "more" tag stands out.
     */
    private int[] moreTagColor(){
        int moreTagTextColor = getResources().getColor(R.color.colorPrimary);
        int moreTagBgColor = getResources().getColor(R.color.bg_editText);
        int moreTagBorderColor = 0;
        int moreTagSelectBgColor = getResources().getColor(R.color.colorPrimary);
        return new int[]{moreTagBgColor, moreTagBorderColor, moreTagTextColor, moreTagSelectBgColor};
    }

    // 刷新 常用文档的 TagView banner ----------------------------------------------------
    private void resetCommonTagView(List<GetWritFrequentResBean.DocumentInfo> list,
       String firstCaseReasonValueId,  String procedureTypeValueId){
        // Stored in a field so the click listener can map a tag position back to its document.
        curCommonDocumentList = list;
        List<String> tags = new ArrayList();
        List<int[]> tagColors = new ArrayList();
        // Tags and colors are parallel lists with one entry per document, in response order.
        for(GetWritFrequentResBean.DocumentInfo bean : list){
            tags.add(bean.documentName);
            tagColors.add(tagColor());
        }
        // A "more" tag is appended only when exactly 12 documents came back, the count the list
        // request asks for. For example, 12 documents give 13 tags and the tag at index 12 opens
        // the web page; 11 documents give 11 tags and no "more" tag.
        if(list != null && list.size() == 12) {
            tags.add("查看更多");
            tagColors.add(moreTagColor());
        }
        frequentWrits.setTags(tags, tagColors);
        // The listener is replaced on each load, so it always carries the filter ids of the tab
        // that produced these tags.
        frequentWrits.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Document tags use positions 0 to size-1, so position == size can only be the
                // appended "more" tag.
                if(curCommonDocumentList.size() == position){  // 更多
                    GlobalWebViewActivity.start(mActivity, "https://mobile.lawdesk.example/documenthub/common");
                }else{  // 其他的 根据文书句柄 获取 案件句柄
                    requestDefaultCaseId(curCommonDocumentList.get(position).documentId, firstCaseReasonValueId, procedureTypeValueId);
                }
            }

            // The other callbacks are required by the listener interface and do nothing here.
            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    private void requestLitigationData(){
        List<TabInfo> tabList = getLitigationList();
        // Same guard as requestCommonData, applied to the litigation tab list and index.
        if(tabList != null && tabList.size() > 0 && curLitigationSelIndex >= 0 && curLitigationSelIndex < tabList.size()){
            // Captured for the callback, so the litigation tags keep the filter ids of the tab
            // that was requested.
            TabInfo tabInfo = tabList.get(curLitigationSelIndex);
            // 案件原因 诉讼阶段
            AppModel.getInstance().getLitigationWritList(mActivity, 12,
                    tabInfo.firstCaseReasonValueId, tabInfo.procedureTypeValueId, new AppModel.AppModelCallback.apiCallback<GetWritLitigationResBean>() {
                @Override
                public void onSuccess(GetWritLitigationResBean bean) {
                    // The view was destroyed while the request ran.
                    if (litigationWrits == null) return;
                    if(bean != null && bean.items != null && bean.items.size() > 0) {
                        resetLitigationTagView(bean.items, tabInfo.firstCaseReasonValueId, tabInfo.procedureTypeValueId);
                    }else{
                        resetLitigationTagView(new ArrayList<>(), tabInfo.firstCaseReasonValueId, tabInfo.procedureTypeValueId);
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    // 刷新 诉讼文书的 TagView banner ----------------------------------------------------
    private void resetLitigationTagView(List<GetWritLitigationResBean.DocumentInfo> list,
        String firstCaseReasonValueId, String procedureTypeValueId){
        // Same construction as resetCommonTagView: parallel tag and color lists, and a "more" tag
        // only when exactly 12 documents are present.
        curLitigationDocumentList = list;
        List<String> tags = new ArrayList();
        List<int[]> tagColors = new ArrayList();
        for(GetWritLitigationResBean.DocumentInfo bean : list){
            tags.add(bean.documentName);
            tagColors.add(tagColor());
        }
        if(list != null && list.size() == 12) {
            tags.add("查看更多");
            tagColors.add(moreTagColor());
        }
        litigationWrits.setTags(tags, tagColors);
        litigationWrits.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Position equal to the list size is the appended "more" tag, which opens the
                // litigation document page.
                if(curLitigationDocumentList.size() == position){  // 更多
                    GlobalWebViewActivity.start(mActivity, "https://mobile.lawdesk.example/documenthub/litigation");
                }else{  // 其他的 根据文书句柄 获取 案件句柄
                    requestDefaultCaseId(curLitigationDocumentList.get(position).documentId, firstCaseReasonValueId, procedureTypeValueId);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * Resolves a default case for a document under the given filter ids, then opens the detail
     * screen with the returned case id and the document id.
     */
    private void requestDefaultCaseId(int documentId, String firstCaseReasonValueId,  String procedureTypeValueId){
        // The progress bar is hidden in both the success and the failure callback.
        showProgressBar("正在请求...");
        AppModel.getInstance().getCaseId_V2(mActivity, documentId + "", firstCaseReasonValueId, procedureTypeValueId,
                new AppModel.AppModelCallback.apiCallback<GetWritDefCaseIdResBean>() {
                    @Override
                    public void onSuccess(GetWritDefCaseIdResBean bean) {
                        hideProgressBar();
                        // Code "200" means a case id is in getData(). "1003" shows the server
                        // message or a default notice and opens the lawyer verification page. Any
                        // other code shows the server message or a generic failure text.
                        if (bean != null && bean.getCode().equals("200")) {
                            WritDetailActivity.start(mActivity, bean.getData(), documentId, true);
                        }else if(bean != null && bean.getCode().equals("1003")){   // 非律师
                            ToastUtil.showToast(mActivity, bean.getMessage() != null? bean.getMessage() : "本功能暂时只对律师开放，请认证成为律师");
                            GlobalWebViewActivity.start(mActivity, "https://mobile.lawdesk.example/lawyerAuth?type=android");
                        } else {
                            ToastUtil.showToast(mActivity, bean != null && bean.getMessage() != null? bean.getMessage() : "请求失败");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        hideProgressBar();
                        // Transport failures show the callback's message as is.
                        ToastUtil.showToast(mActivity, msg);
                    }
                });
    }

    /**
     * Built once on first call and then reused, so the adapter and requestCommonData always index
     * the same five entries. The ids are passed to the server unchanged.
     */
    private List<TabInfo> getCommonTabList(){
        if(commonTabList == null) {
            commonTabList = new ArrayList<>();
            commonTabList.add(new TabInfo("民事一审", "10009", "10014"));
            commonTabList.add(new TabInfo("民事二审", "10009", "10015"));
            commonTabList.add(new TabInfo("刑事一审", "10010", "10014"));
            commonTabList.add(new TabInfo("刑事二审", "10010", "10015"));
            commonTabList.add(new TabInfo("行政一审", "10011", "10014"));
        }
        return commonTabList;
    }

    /**
     * A separate list instance with the same five entries, so the litigation section has its own
     * tab list alongside its own selection index.
     */
    private List<TabInfo> getLitigationList(){
        if(litigationList == null){
            litigationList = new ArrayList<>();
            litigationList.add(new TabInfo("民事一审", "10009", "10014"));
            litigationList.add(new TabInfo("民事二审", "10009", "10015"));
            litigationList.add(new TabInfo("刑事一审", "10010", "10014"));
            litigationList.add(new TabInfo("刑事二审", "10010", "10015"));
            litigationList.add(new TabInfo("行政一审", "10011", "10014"));
        }
        return litigationList;
    }

    /**
     * One filter tab: a display name plus the two ids that go to the list request and later to
     * requestDefaultCaseId.
     */
    public class TabInfo{
        public String name;
        public String firstCaseReasonValueId;
        public String procedureTypeValueId;

        public TabInfo(String name, String firstCaseReasonValueId, String procedureTypeValueId) {
            this.name = name;
            this.firstCaseReasonValueId = firstCaseReasonValueId;
            this.procedureTypeValueId = procedureTypeValueId;
        }
    }

    /**
     * Row binding depends on curRecentIndex at bind time rather than on the item, which is why a
     * mode switch clears the data before reloading.
     */
    public class RecentAdapter extends BaseQuickAdapter<GetWritRecentResBean.DocumentInfo, BaseViewHolder> {
        public RecentAdapter(int layoutResId, List<GetWritRecentResBean.DocumentInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetWritRecentResBean.DocumentInfo item) {
            if(curRecentIndex == 1) { // 文书数据
                // setGone with false shows a view and with true hides it, so exactly one of the
                // two layouts is visible.
                helper.setGone(R.id.documentLayout, false);
                helper.setGone(R.id.caseLayout, true);
                helper.setText(R.id.writName_tv, item.documentName);
                // A null or empty case name hides the case line, so documents without a case show
                // no blank row.
                if (item.caseName != null && !item.caseName.equals("")) {
                    helper.getView(R.id.caseName_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.caseName_tv, item.caseName);
                } else {
                    helper.getView(R.id.caseName_tv).setVisibility(View.GONE);
                }
                helper.setText(R.id.creatorName_tv, item.editor);

                // 创建时间
                helper.setText(R.id.createTime_tv, TimeFormatter.getDateTimeString(item.createTime, "yyyy-MM-dd"));
            }else{   // 案件数据
                helper.setGone(R.id.documentLayout, true);
                helper.setGone(R.id.caseLayout, false);
                helper.setText(R.id.caseLayout_caseName_tv, item.caseName);
                // The document count is shown in parentheses; a count of 3 renders as "(3)".
                helper.setText(R.id.caseLayout_number_tv, "("+item.documentNum+")");
            }
        }
    }

    public class CommonTabAdapter extends BaseQuickAdapter<TabInfo, BaseViewHolder> {
        public CommonTabAdapter(int layoutResId, List<TabInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabInfo item) {
            TextView tab_tv = helper.getView(R.id.text);
            tab_tv.setText(item.name);
            // The bound position is compared with the selection index, so a full
            // notifyDataSetChanged after changing the index moves the highlight.
            if(helper.getAdapterPosition() == curCommonSelIndex){
                tab_tv.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                tab_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x28));
            }else{
                tab_tv.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
                tab_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x26));
            }
        }
    }

    public class LitigationTabAdapter extends BaseQuickAdapter<TabInfo, BaseViewHolder> {
        public LitigationTabAdapter(int layoutResId, List<TabInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabInfo item) {
            TextView tab_tv = helper.getView(R.id.text);
            tab_tv.setText(item.name);
            // Same highlight rule as CommonTabAdapter, keyed on curLitigationSelIndex.
            if(helper.getAdapterPosition() == curLitigationSelIndex){
                tab_tv.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                tab_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x28));
            }else{
                tab_tv.setTextColor(mActivity.getResources().getColor(R.color.text_color_333333));
                tab_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.x26));
            }
        }
    }

    /**
     * Delivered on the main thread; reloads all three sections with the current mode and tab
     * selections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWrit(RefreshWritEvent event) {
        requestRecentData();
        requestCommonData();
        requestLitigationData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserInfoRefreshEventBean event) {
        // Same steps as onResume: redraw the VIP panel now, and fetch group-buy info for users
        // whose memberStatus is -1.
        WorkCaseFragment.refreshVipPermissionView(mActivity, contentView.findViewById(R.id.vipLayout), curBuyInfo);
        if(FbUserManager.getInstance().getUser().memberStatus == -1){
            requestGroupBuyInfo();
        }
    }

    /**
     * Fetches group-buy info for the current account, stores it, and redraws the VIP panel. A
     * failure keeps the previous value.
     */
    private void requestGroupBuyInfo(){
        AppModel.getInstance().getVipGroupBuyInfo_V2(mActivity, AppApplication.getInstance().getAccountId(), new AppModel.AppModelCallback.apiCallback<RechargeProductGroupBuyInfo>() {
            @Override
            public void onSuccess(RechargeProductGroupBuyInfo bean) {
                curBuyInfo = bean;
                WorkCaseFragment.refreshVipPermissionView(mActivity, contentView.findViewById(R.id.vipLayout), curBuyInfo);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /**
     * Shares using the first returned video's title, cover and URL. An empty or null list or a
     * failed request falls back to the default share.
     */
    private void requestVideoData(){
        AppModel.getInstance().getVideoList_V2(mActivity, "wenshu", "first", new AppModel.AppModelCallback.apiCallback<List<VideoInfo>>() {
            @Override
            public void onSuccess(List<VideoInfo> list) {
                if(list != null && list.size() > 0){
                    VideoInfo bean = list.get(0);
                    FirstGuideVideoActivity.shareApp(mActivity, bean.vtitle, bean.vphotoUrl, bean.videoUrl);
                }else{
                    FirstGuideVideoActivity.shareApp(mActivity);
                }
            }

            @Override
            public void onFail(String msg) {
                FirstGuideVideoActivity.shareApp(mActivity);
            }
        });
    }
}
