/*
 * Lists the user's online filing records and lets them open, delete or add one. Pulling to refresh
 * asks the presenter for the records, and the success or fail callback ends the refresh and, on
 * success, refills the list that backs the adapter. A row tap turns the record into a
 * RegisterCaseReqBean and opens RegisterFileActivity; a swipe delete asks the presenter to delete
 * by online id and refreshes again on success. The add button opens RegisterProvinceActivity, and
 * a RefreshBean tagged RegisterStatusActivity.REFRESH_TAG on the event bus also starts a refresh.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.BaseOnClickListener;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshListActivity;
import com.renrilio.fb.module.tools.contract.RegisterRecordActivityContract;
import com.renrilio.fb.module.tools.presenter.RegisterRecordActivityPresenter;
import com.renrilio.fb.views.EasySwipeMenuLayout;
import com.renrilio.lib.data.http.bean.DeleteRegisterReqBean;
import com.renrilio.lib.data.http.bean.DeleteRegisterResBean;
import com.renrilio.lib.data.http.bean.GetOnlineRegisterRecordResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.jsbrige.RefreshBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterRecordActivity extends AppRefreshListActivity implements RegisterRecordActivityContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.addCase_tv)
    TextView mTvCreate;
    @BindView(R.id.refreshLayout_trl)
    TwinklingRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.recycler_View)
    RecyclerView mRecyclerView;

    /**
     * Created once in initObj and dropped in destroyObj; every request and its result callback go
     * through it.
     */
    private RegisterRecordActivityPresenter mPresenter;
    private CommonAdapter<GetOnlineRegisterRecordResBean.RecordsBean> mRegisterRecordAdapter;
    /**
     * Backing list handed to the adapter when it is built, so updates change this same object and
     * then notify the adapter instead of assigning a new list.
     */
    private List<GetOnlineRegisterRecordResBean.RecordsBean> mRegisterRecords = new ArrayList<>();
    /**
     * Records whose delete button was pressed, keyed by their local online id; a second press on
     * the same record replaces the earlier entry.
     */
    private Map<Long, GetOnlineRegisterRecordResBean.RecordsBean> deleteRecords = new HashMap<>();
    private MaterialDialog mRegisterDialog;

    /**
     * Opens the screen with a bare intent; no extras are needed because onParseIntent reads none.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, RegisterRecordActivity.class));
    }

    /**
     * Toolbar with a back arrow and the black title "网上立案".
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions mOptions = new ToolBarOptions();
        mOptions.isNeedNavigate = true;
        mOptions.isNeedTitle = true;
        mOptions.titleString = "网上立案";
        mOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        mOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, mOptions);
    }

    @Override
    protected void initObj(final Bundle paramBundle) {
        super.initObj(paramBundle);
        // The null guards keep the presenter and adapter from being rebuilt if initObj runs again
        // on the same instance.
        if (mPresenter == null) {
            mPresenter = new RegisterRecordActivityPresenter(mActivity, mContext, this);
        }
        if (mRegisterRecordAdapter == null) {
            mRegisterRecordAdapter = new CommonAdapter<GetOnlineRegisterRecordResBean.RecordsBean>(mContext, R.layout.register_record_item, mRegisterRecords) {
                @Override
                protected void convert(final ViewHolder holder, final GetOnlineRegisterRecordResBean.RecordsBean mRecordBean, int position) {
                    if (mRecordBean != null) {
                        holder.setText(R.id.caseName_tv, mRecordBean.getOnlineCase().getCaseName());
                        // The subtitle joins the parts present with "/": case attribute, case
                        // number, the court from the document data, then the filing date as
                        // yyyy-MM-dd. With an empty attribute and case number "A1" the text starts
                        // "/A1", because only the attribute is added without a leading slash.
                        StringBuffer mStringBuffer = new StringBuffer();
                        if (StringUtils.noEmpty(mRecordBean.getOnlineCase().getCaseAttr())) {
                            mStringBuffer.append(mRecordBean.getOnlineCase().getCaseAttr());
                        }
                        if (StringUtils.noEmpty(mRecordBean.getOnlineCase().getCaseNo())) {
                            mStringBuffer.append("/" + mRecordBean.getOnlineCase().getCaseNo());
                        }
                        // The court is appended only when the document data exists and its court
                        // value is non-empty.
                        if (mRecordBean.getOnlineCase().getDoucumentData() != null && mRecordBean.getOnlineCase().getDoucumentData().getFaYuan() != null && StringUtils.noEmpty(mRecordBean.getOnlineCase().getDoucumentData().getFaYuan())) {
                            mStringBuffer.append("/" + mRecordBean.getOnlineCase().getDoucumentData().getFaYuan());
                        }
                        // A filing time of 0 is treated as unset and adds no date.
                        if (mRecordBean.getFilingTime() != 0L) {
                            mStringBuffer.append("/" + TimeFormatter.getDateTimeString(mRecordBean.getFilingTime(), "yyyy-MM-dd"));
                        }
                        holder.setText(R.id.caseNumber_tv, mStringBuffer.toString());
                        // Only NEW, SUBMIT and NO_SUBMIT set the badge. Any other status clears
                        // the text and background of the reused holder.
                        if ("NEW".equals(mRecordBean.getFilingStatus())) {
                            holder.setText(R.id.status_tv, "新建");
                            holder.getView(R.id.status_tv).setBackground(UIHelper.getResourcesDrawable(R.drawable.register_record_status_new_bg,null));
                        } else if ("SUBMIT".equals(mRecordBean.getFilingStatus())) {
                            holder.setText(R.id.status_tv, "提交");
                            holder.getView(R.id.status_tv).setBackground(UIHelper.getResourcesDrawable(R.drawable.register_record_status_submit_bg,null));
                        } else if ("NO_SUBMIT".equals(mRecordBean.getFilingStatus())) {
                            holder.setText(R.id.status_tv, "未提交");
                            holder.getView(R.id.status_tv).setBackground(UIHelper.getResourcesDrawable(R.drawable.register_record_status_no_submit_bg,null));
                        } else {
                            holder.setText(R.id.status_tv, "");
                            holder.getView(R.id.status_tv).setBackground(null);
                        }

                        // Tapping the row content opens the filing editor with a request bean
                        // rebuilt from this record.
                        holder.setOnClickListener(R.id.rl_content, new BaseOnClickListener() {
                            @Override
                            public void onClick(View v) {
                                super.onClick(v);
                                toNext(constructEditReqBean(mRecordBean));
                            }
                        });

                        // The record is remembered, the presenter deletes by the server online id,
                        // and the swipe menu is closed at once so the row does not stay open
                        // during the request; the list itself changes only when
                        // onDeleteRegisterSuccess refreshes it.
                        holder.setOnClickListener(R.id.tv_accused_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteRecords.put(mRecordBean.getLocalOnlineId(), mRecordBean);
                                mPresenter.deleteOnlineRegisterRecord(constructDeleteRecordReqBean(mRecordBean.getOnlineId()));
                                ((EasySwipeMenuLayout) holder.getView(R.id.easy_swipe_menu_layout)).resetStatus();
                            }
                        });
                    }
                }
            };
        }
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void destroyObj() {
        super.destroyObj();
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    protected void setCallBack() {
        // Attaches the adapter, then hooks pull-to-refresh to a full reload from the presenter;
        // there is no paging because initData turns load-more off.
        mRecyclerView.setAdapter(mRegisterRecordAdapter);
        setRecyclerViewDefaultItem(mContext, mRecyclerView);
        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                mPresenter.getOnlineRegisterRecord();
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void initData(Bundle paramBundle) {
        // 上/下 拉刷新则不开启加载更多 且 不允许自动加载更多
        enableLoadMore = false;
        enableAutoLoadMore = false;
    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // Starting the refresh here fires the listener from setCallBack, which performs the first
        // load.
        refresh_trl.startRefresh();
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.register_record_activity;
    }

    @Override
    @OnClick(value = {R.id.addCase_tv})
    public void onClick(View paramView) {
        // Bound by ButterKnife to addCase_tv; the id check keeps any other view routed here from
        // opening the province picker.
        if (paramView.getId() == R.id.addCase_tv) {
            RegisterProvinceActivity.start(this);
        }
    }

    @Override
    public RegisterCaseReqBean constructEditReqBean(GetOnlineRegisterRecordResBean.RecordsBean data) {
        RegisterCaseReqBean mRegisterCaseReqBean =
                GsonUtil.GsonToBean(GsonUtil.GsonString(data.getOnlineCase()), RegisterCaseReqBean.class);
        if (data.getFilingStatus() != null && StringUtils.noEmpty(data.getFilingStatus())
                && !data.getFilingStatus().equals("NO_SUBMIT")) {
            mRegisterCaseReqBean.setOnlineId(data.getOnlineId());
            mRegisterCaseReqBean.setCaseAttr(data.getOnlineCase().getCaseAttr());
        }
        return mRegisterCaseReqBean;
    }

    @Override
    public void onGetOnlineRegisterRecordSuccess(List<GetOnlineRegisterRecordResBean.RecordsBean> data) {
        // Stops the refresh spinner, then replaces the contents of the shared list in place so the
        // adapter sees the new rows.
        refresh_trl.finishRefreshing();
        mRegisterRecords.clear();
        mRegisterRecords.addAll(data);
        mRegisterRecordAdapter.notifyDataSetChanged();
        mRegisterRecords.size();
    }

    @Override
    public void onGetOnlineRegisterRecordFail(String message) {
        // Only ends the spinner; the rows already shown stay as they were.
        refresh_trl.finishRefreshing();
    }

    @Override
    public void toNext(RegisterCaseReqBean mRegisterCaseReqBean) {
        // Hands the bean from constructEditReqBean to the file step.
        RegisterFileActivity.start(mActivity, mRegisterCaseReqBean);
    }

    @Override
    public DeleteRegisterReqBean constructDeleteRecordReqBean(long mOnlineId) {
        DeleteRegisterReqBean mReqBean = new DeleteRegisterReqBean();
        mReqBean.setOnlineId(mOnlineId);
        return mReqBean;
    }

    @Override
    public void onDeleteRegisterSuccess(DeleteRegisterResBean data) {
        // Reloading instead of removing the row locally keeps the list matching the server.
        refresh_trl.startRefresh();
        showSuccessSnackBar("删除成功", -1);
    }

    @Override
    public void onDeleteRegisterFail(String message) {
        // The server message is appended to the fixed prefix.
        showInfoSnackBar("删除网上立案记录失败，" + message, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a held dialog, if any, so it does not outlive the activity.
        if (mRegisterDialog != null) {
            mRegisterDialog.dismiss();
            mRegisterDialog = null;
        }
    }

    /**
     * Runs on the main thread; RegisterStatusActivity posts a RefreshBean with its REFRESH_TAG
     * when the user goes back or a cancel succeeds, and only that tag restarts the refresh here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshBean bean) {
        if (bean != null) {
            if (bean.getTag().equals(RegisterStatusActivity.REFRESH_TAG)) {
                refresh_trl.startRefresh();
            }
        }
    }

}
