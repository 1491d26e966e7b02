/*
 * Shows the status history of one online filing, identified by the online id passed to start, and
 * reacts to the latest entry. Each pull-to-refresh asks the presenter for the statuses; on success
 * the list is refilled and the last status code decides the next step: 422 prompts for the court
 * account and password, 1 reports success, 0 polls again after five seconds, and any other code
 * shows an error. Going back or a successful cancel posts a RefreshBean tagged REFRESH_TAG so the
 * record list reloads.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.refresh.AppRefreshListActivity;
import com.renrilio.fb.module.tools.contract.RegisterStatusActivityContract;
import com.renrilio.fb.module.tools.presenter.RegisterStatusActivityPresenter;
import com.renrilio.lib.data.http.bean.CancelRegisterReqBean;
import com.renrilio.lib.data.http.bean.CancelRegisterResBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterStatusResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;
import com.renrilio.lib.jsbrige.RefreshBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RegisterStatusActivity extends AppRefreshListActivity implements RegisterStatusActivityContract.View {

    /**
     * Public so RegisterRecordActivity's subscriber can match the events posted from here.
     */
    public static String REFRESH_TAG = "REGISTER_STATUS_ACTIVITY_REFRESH_TAG";

    private static String EXTRA_KEY_ONLINE_ID = "extra_key_online_id";
    private static String EXTRA_KEY_COURT_NAME = "extra_key_court_name";

    /**
     * Read by onParseIntent when present; start does not put it.
     */
    private static String EXTRA_KEY_REGISTER_CASE_REQ_BEAN = "Extra_key_register_case_req_bean";

    private RegisterStatusActivityContract.Presenter mPresenter;
    /**
     * -1 marks an id missing from the intent; it is sent unchanged in the status and cancel
     * requests.
     */
    private long mOnlineId = -1;
    private String mCourtName = "";
    /**
     * Account and password typed into the dialogs of writeAccountInfo, sent with the court name in
     * the account update request.
     */
    private String mRegisterAccount = "";
    private String mRegisterPsw = "";
    private CommonAdapter<GetRegisterStatusResBean.StatusBean> mRegisterStatusAdapter;
    private List<GetRegisterStatusResBean.StatusBean> mRegisterStatus = new ArrayList<>();

    private RegisterCaseReqBean mRegisterCaseReqBean;

    /**
     * Puts the online id and court name extras that onParseIntent reads back.
     */
    public static void start(Activity mActivity, long mOnlineId, String mCourtName) {
        Intent mIntent = new Intent(mActivity, RegisterStatusActivity.class);
        mIntent.putExtra(EXTRA_KEY_ONLINE_ID, mOnlineId);
        mIntent.putExtra(EXTRA_KEY_COURT_NAME, mCourtName);
        mActivity.startActivity(mIntent);
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions mOptions = new ToolBarOptions();
        mOptions.isNeedNavigate = true;
        mOptions.isNeedTitle = false;
        mOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, mOptions);
    }

    @Override
    protected void onParseIntent() {
        // Each extra is read only if its key is present, so missing ones keep the field defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(EXTRA_KEY_REGISTER_CASE_REQ_BEAN)) {
                mRegisterCaseReqBean = getIntent().getExtras().getParcelable(EXTRA_KEY_REGISTER_CASE_REQ_BEAN);
                // A present key holding null still yields an empty bean, so the field is non-null
                // whenever the key exists.
                if (mRegisterCaseReqBean == null) {
                    mRegisterCaseReqBean = new RegisterCaseReqBean();
                }
            }
            if (getIntent().getExtras().containsKey(EXTRA_KEY_ONLINE_ID)) {
                mOnlineId = getIntent().getLongExtra(EXTRA_KEY_ONLINE_ID, -1);
            }

            if (getIntent().getExtras().containsKey(EXTRA_KEY_COURT_NAME)) {
                mCourtName = getIntent().getStringExtra(EXTRA_KEY_COURT_NAME);
            }
        }
    }

    @Override
    protected void initObj(final Bundle paramBundle) {
        super.initObj(paramBundle);
        if (mPresenter == null) {
            mPresenter = new RegisterStatusActivityPresenter(mActivity, mContext, this);
        }
        if (mRegisterStatusAdapter == null) {
            // Rows show only the status title.
            mRegisterStatusAdapter = new CommonAdapter<GetRegisterStatusResBean.StatusBean>(mContext, R.layout.register_statues_item, mRegisterStatus) {
                @Override
                protected void convert(final ViewHolder holder, final GetRegisterStatusResBean.StatusBean data, int position) {
                    holder.setText(R.id.statusTitle_tv, data.getTitle());
                }
            };
        }
    }

    @Override
    protected void initData(Bundle paramBundle) {
        // 上/下 拉刷新则不开启加载更多 且 不允许自动加载更多
        enableLoadMore = false;
        enableAutoLoadMore = false;
    }

    @Override
    protected void destroyObj() {

    }

    @Override
    protected void setCallBack() {
        recyclerView_rcv.setAdapter(mRegisterStatusAdapter);
        setRecyclerViewDefaultItem(mContext, recyclerView_rcv);
        refresh_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Builds a fresh request from mOnlineId on every refresh, including the delayed
                // polls.
                mPresenter.getRegisterStatus(constructGetRegisterStatusReqBean());
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        super.UpdateUIInitializeState();
        // Kicks off the first status request through the refresh listener.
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
        return R.layout.activity_register_commit;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick(value = {R.id.tv_go_back, R.id.tv_cancel_register})
    public void onClickViewed(View view) {
        // Posts the refresh event before leaving so the record list reloads with any status
        // change.
        if (view.getId() == R.id.tv_go_back) {
            RefreshBean mRefreshBean = new RefreshBean();
            mRefreshBean.setTag(REFRESH_TAG);
            EventBusUtils.post(mRefreshBean);
            goBack();
        } else if (view.getId() == R.id.tv_cancel_register) {
            // The result arrives in onCancelRegisterSuccess or onCancelRegisterFail.
            mPresenter.cancelRegister(constructCancelRegisterReqBean());
        }
    }

    @Override
    public GetRegisterStatusReqBean constructGetRegisterStatusReqBean() {
        GetRegisterStatusReqBean mGetRegisterStatusReqBean = new GetRegisterStatusReqBean();
        mGetRegisterStatusReqBean.setOnlineId(mOnlineId);
        return mGetRegisterStatusReqBean;
    }

    @Override
    public void onGetRegisterStatusSuccess(GetRegisterStatusResBean data) {
        // The list is cleared and redrawn before the check, so an empty or null response leaves an
        // empty list and takes no further action.
        refresh_trl.finishRefreshing();
        mRegisterStatus.clear();
        mRegisterStatusAdapter.notifyDataSetChanged();
        if (data != null && data.getStatus() != null && data.getStatus().size() > 0) {
            mRegisterStatus.addAll(data.getStatus());
            mRegisterStatusAdapter.notifyDataSetChanged();
            // Only the newest status decides the action. For example, a last code of 0 posts a
            // refresh 5000 ms later whose response runs this method again, so polling goes on
            // until the last code is no longer 0; a last code of 7 with title "x" shows "立案失败7x".
            GetRegisterStatusResBean.StatusBean mStatusBean = data.getStatus().get(data.getStatus().size() - 1);
            if (mStatusBean.getCode() == 422) {
                // 需要填写账号密码
                writeAccountInfo();
            } else {
                if (mStatusBean.getCode() == 1) {
                    // 网上立案成功
                    showSuccessSnackBar("网上立案成功！", -1);
                } else {
                    if (mStatusBean.getCode() == 0) {
                        // 网上立案提交中
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh_trl.startRefresh();
                            }
                        }, 5000);
                    } else {
                        // 网上立案失败，显示失败原因
                        showErrorSnackBar("立案失败" + mStatusBean.getCode() + mStatusBean.getTitle(), -1);
                    }
                }
            }
        }
    }

    /**
     * Asks for the account, then, in a second dialog opened from the first one's callback, for the
     * password; only after both are entered does the presenter get the update request.
     * autoDismiss(false) keeps each dialog open until its callback dismisses it.
     */
    private void writeAccountInfo() {
        new MaterialDialog.Builder(mContext).title("请正确填写账号").input("账号", null, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                mRegisterAccount = input.toString();
                dialog.dismiss();
                new MaterialDialog.Builder(mContext).title("请正确填写密码").input("密码", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        mRegisterPsw = input.toString();
                        // On success onUpdateRegisterAccountSuccess restarts the refresh, which
                        // rechecks the status with the new account.
                        mPresenter.updateRegisterAccount(constructUpdateRegisterAccountReqBean());
                        dialog.dismiss();
                    }
                }).autoDismiss(false).show();
            }
        }).autoDismiss(false).show();
    }

    @Override
    public void onGetRegisterStatusFail(int code, String message) {
        refresh_trl.finishRefreshing();
        // 422 here also reopens the account prompt. 423 and 425 to 428 use the "提交状态" prefix;
        // every other code, 424 included, uses "提交失败", so code 500 with message "m" shows
        // "提交失败500m".
        switch (code) {
            case 422:
                // 重新填写账号密码
                writeAccountInfo();
                break;
            case 423:
            case 425:
            case 426:
            case 427:
            case 428:
                showErrorSnackBar("提交状态" + code + message, -1);
                break;
            default:
                showErrorSnackBar("提交失败" + code + message, -1);
                break;
        }
    }

    @Override
    public CancelRegisterReqBean constructCancelRegisterReqBean() {
        CancelRegisterReqBean mCancelRegisterReqBean = new CancelRegisterReqBean();
        mCancelRegisterReqBean.setOnlineId(mOnlineId);
        return mCancelRegisterReqBean;
    }

    @Override
    public void onCancelRegisterSuccess(CancelRegisterResBean data) {
        // Sends the same refresh event as going back, then closes the screen.
        RefreshBean mRefreshBean = new RefreshBean();
        mRefreshBean.setTag(REFRESH_TAG);
        EventBusUtils.post(mRefreshBean);
        goBack();
    }

    @Override
    public void onCancelRegisterFail() {
        showInfoSnackBar("取消网上立案失败...", -1);
    }

    @Override
    public UpdateRegisterAccountReqBean constructUpdateRegisterAccountReqBean() {
        UpdateRegisterAccountReqBean mUpdateRegisterAccountReqBean = new UpdateRegisterAccountReqBean();
        mUpdateRegisterAccountReqBean.setCourtName(mCourtName);
        mUpdateRegisterAccountReqBean.setCAccount(mRegisterAccount);
        mUpdateRegisterAccountReqBean.setCPassword(mRegisterPsw);
        return mUpdateRegisterAccountReqBean;
    }

    @Override
    public void onUpdateRegisterAccountSuccess(UpdateRegisterAccountResBean data) {
        // Re-fetches the status so the result of the new account is picked up.
        refresh_trl.startRefresh();
    }

    @Override
    public void onUpdateRegisterAccountFail(String message) {
        // Shows the presenter's message unchanged.
        showInfoSnackBar(message, -1);
    }
}
