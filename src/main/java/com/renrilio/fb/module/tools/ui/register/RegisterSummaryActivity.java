/*
 * Drives the case-reason step of a registration flow. The screen takes a RegisterCaseReqBean from
 * its start intent, prefills the reason text from the bean's document data, and asks the presenter
 * for matching case summaries, which the RecyclerView shows as cards with circle charts. Choosing
 * a card, or a value from CaseReasonDialogFragment, puts that text in the result panel and moves
 * the StepView to step 3. Commit runs a chain through the presenter: fetch the court's register
 * account, then register the case, with callbacks that may ask for credentials, confirm a forced
 * resubmission or report failure. The same request bean is read and mutated across these
 * callbacks, so onParseIntent must set it before initData and the builders run.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.base.webview.eventbus.FinishBean;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.tools.contract.RegisterSummaryActivityContract;
import com.renrilio.fb.module.tools.presenter.RegisterSummaryActivityPresenter;
import com.renrilio.fb.views.CustomCircleView;
import com.renrilio.fb.views.StepView;
import com.renrilio.lib.data.http.bean.GetRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseResBean;
import com.renrilio.lib.data.http.bean.RegisterSummaryBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;
import com.renrilio.lib.utils.EventBusUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterSummaryActivity extends AppBaseActivity implements RegisterSummaryActivityContract.View {
    /**
     * Intent extra key under which start stores the request bean and onParseIntent reads it back.
     */
    private static        String EXTRA_KEY_REGISTER_CASE_REQ_BEAN = "Extra_key_register_case_req_bean";
    private static        String CASE_REASON_FRAGMENT_TAG         = "case_reason_fragment_tag";
    /**
     * Tag posted on EventBus once a submission succeeds; onClose finishes this screen when it
     * receives it, and any other subscriber that checks the same tag can close too.
     */
    public static         String Finish_key_online_register_submit           = "Finish_key_online_register_submit";
    private RegisterSummaryActivityPresenter mPresenter;
    private RegisterCaseReqBean mRegisterCaseReqBean;
    /**
     * Backing list handed to the adapter by reference. Clicks clear it and getCaseSummarySuccess
     * appends to it, each followed by notifyDataSetChanged, so the adapter must keep this same
     * instance.
     */
    private List<RegisterSummaryBean.ResultBean> mResultBeans = new ArrayList<>();
    private CommonAdapter                        mSummaryAdapter;
    /**
     * Non-null only while the loading dialog is showing; showProgressBar and hideProgressBar use
     * it to keep at most one dialog open.
     */
    private MaterialDialog                       mMaterialDialog;
    private CaseReasonDialogFragment             mCaseReasonDialogFragment;
    private View                                 mCaseReasonView;
    /**
     * Credentials typed in showInputRegisterAccountView and read by
     * constructCreateRegisterAccountReqBean; both start empty.
     */
    private String account = "";
    private String psw     = "";

    @BindView(R.id.toolbar) Toolbar                                             mToolbar;
    @BindView(R.id.tv_toolbar)             TextView                             mTvToolbar;
    @BindView(R.id.step_view)              StepView                             mStepView;
    @BindView(R.id.et_reason)              EditText                             mEtReason;
    @BindView(R.id.tv_get_summary)         TextView                             mTvGetSummary;
    @BindView(R.id.rl_match)               RelativeLayout                       mRlMatch;
    @BindView(R.id.rv_match)               RecyclerView                         mRvMatch;
    @BindView(R.id.ll_summary_result)      LinearLayout                         mLlSummaryResult;
    @BindView(R.id.tv_summary_result)      TextView                             mTvSummaryResult;
    @BindView(R.id.ib_show)                ImageButton                          mIbShow;
    @BindView(R.id.tv_commit_summary)      TextView                             mYvCommitSummary;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_register_reason;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /**
     * The only entry shown here that puts the request bean extra; launching the screen any other
     * way leaves mRegisterCaseReqBean unset.
     */
    public static void start(Activity activity, RegisterCaseReqBean registerCaseReqBean) {
        Intent intent = new Intent(activity, RegisterSummaryActivity.class);
        intent.putExtra(EXTRA_KEY_REGISTER_CASE_REQ_BEAN, registerCaseReqBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.isNeedNavigate = true;
        toolBarOptions.isNeedTitle = false;
        toolBarOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, toolBarOptions);

    }

    @Override
    protected void initView() {
        mCaseReasonView = LayoutInflater.from(mContext).inflate(R.layout.view_court_search, null);
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {

        mPresenter = new RegisterSummaryActivityPresenter(mActivity, mContext, this);

        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-summary button shows only when the text is non-empty and no result is
                // displayed. For example, typing "a" with the result panel hidden shows it, while
                // clearing the text or having a result shown hides it.
                if (!TextUtils.equals(s.toString(), "") && (mLlSummaryResult.getVisibility() != View.VISIBLE)) {
                    mTvGetSummary.setVisibility(View.VISIBLE);
                } else {
                    mTvGetSummary.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Created once, then attached to the RecyclerView in setCallBack; each card binds one
        // ResultBean from mResultBeans.
        if (mSummaryAdapter == null) {
            mSummaryAdapter = new CommonAdapter<RegisterSummaryBean.ResultBean>(mContext, R.layout.item_summary, mResultBeans) {
                @Override
                protected void convert(ViewHolder holder, RegisterSummaryBean.ResultBean bean, int position) {
                    holder.setText(R.id.tv_name, bean.getOption().getTitle().getText());

                    holder.setOnClickListener(R.id.tv_select_summary, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking a card marks step 3 and replaces the match list and
                            // get-summary button with the result panel. The panel holds the card's
                            // title, which constructRegisterCaseReqBean later submits.
                            stepProgress(3);
                            mTvGetSummary.setVisibility(View.GONE);
                            mRlMatch.setVisibility(View.GONE);
                            mLlSummaryResult.setVisibility(View.VISIBLE);
                            mTvSummaryResult.setText(bean.getOption().getTitle().getText());
                        }
                    });

                    CustomCircleView mCircleView = holder.getView(R.id.circle_view);

                    // Only the first series feeds the chart. Each data point gives one label and
                    // one value: name A with value 5 becomes "A：5件" and 5.0.
                    List<RegisterSummaryBean.ResultBean.OptionBean.SeriesBean.DataBean> data = bean.getOption().getSeries().get(0).getData();

                    List<Integer> colorList = new ArrayList<>();
                    List<Float>   valueList = new ArrayList<>();
                    List<String>  textList  = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        textList.add(data.get(i).getName() + "：" + data.get(i).getValue() + "件");
                        valueList.add(Float.valueOf(data.get(i).getValue()));
                    }
                    // The three colours are added whatever the number of data points.
                    colorList.add(R.color.bg_faa15b);
                    colorList.add(R.color.bg_f051a3);
                    colorList.add(R.color.bg_5087ec);
                    mCircleView.setShow(colorList, valueList, textList);
                }
            };
        }

        mTvSummaryResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is created once and reused. The choice listener is set again on
                // every tap, and a choice overwrites the result text.
                if (mCaseReasonDialogFragment == null) {
                    mCaseReasonDialogFragment = new CaseReasonDialogFragment();
                }
                mCaseReasonDialogFragment.show(getSupportFragmentManager(), CASE_REASON_FRAGMENT_TAG);
                mCaseReasonDialogFragment.setChoiceListener(new CaseReasonDialogFragment.choiceListener() {
                    @Override
                    public void onChoice(String str) {
                        mTvSummaryResult.setText(str);
                    }
                });
            }
        });

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void destroyObj() {
        mPresenter = null;
    }

    @Override
    protected void setCallBack() {
        // Attaches the adapter built in initObj, so initObj must already have run.
        mRvMatch.setAdapter(mSummaryAdapter);
    }

    @OnClick({R.id.ib_show, R.id.tv_get_summary, R.id.tv_commit_summary})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_summary:
                // Commit starts the chain: getRegisterAccount, then onGetRegisterAccountSuccess
                // registers the case.
                mPresenter.getRegisterAccount(constructGetRegisterAccountReqBean());
                break;
            case R.id.tv_get_summary://获取案由
                if (mRlMatch.getVisibility() != View.VISIBLE) {
                    mRlMatch.setVisibility(View.VISIBLE);
                }
                showProgressBar();
                // Old results are dropped and the list refreshed before the request, so a reply is
                // appended to an empty list rather than to stale cards.
                mResultBeans.clear();
                mSummaryAdapter.notifyDataSetChanged();
                mPresenter.getCaseSummery(mEtReason.getText().toString());
                break;
            case R.id.ib_show://重新获取案由
                // Re-fetching also hides the result panel and shows the list again, undoing what
                // selecting a card did.
                mRlMatch.setVisibility(View.VISIBLE);
                mLlSummaryResult.setVisibility(View.GONE);
                showProgressBar();
                mResultBeans.clear();
                mSummaryAdapter.notifyDataSetChanged();
                mPresenter.getCaseSummery(mEtReason.getText().toString());
                break;
        }
    }


    @Override
    protected void onParseIntent() {
        // A present but null parcelable becomes an empty bean; with no extra at all, the field is
        // left as it was.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_KEY_REGISTER_CASE_REQ_BEAN)) {
            mRegisterCaseReqBean = getIntent().getExtras().getParcelable(EXTRA_KEY_REGISTER_CASE_REQ_BEAN);
            if (mRegisterCaseReqBean == null) {
                mRegisterCaseReqBean = new RegisterCaseReqBean();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A reason already on the bean restores step 3 with the result panel shown; without one
        // the screen starts at step 2.
        if (mRegisterCaseReqBean.getCaseReason() != null) {
            mTvSummaryResult.setText(mRegisterCaseReqBean.getCaseReason());
            stepProgress(3);
            mLlSummaryResult.setVisibility(View.VISIBLE);
        } else {
            stepProgress(2);
            mLlSummaryResult.setVisibility(View.GONE);
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewDefaultItem(mContext, mRvMatch);
        // Prefills from the document's ShiShiLiYou_1 field, or uses empty text when the document
        // data or that field is null. If the watcher from initObj is already attached, this
        // setText runs it too.
        mEtReason.setText(mRegisterCaseReqBean.getDoucumentData() != null && mRegisterCaseReqBean.getDoucumentData().getShiShiLiYou_1() != null ? mRegisterCaseReqBean.getDoucumentData().getShiShiLiYou_1() : "");
        // The match list stays hidden until a summary is requested.
        mRlMatch.setVisibility(View.GONE);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void removeCallBack() {

    }


    @Override
    public UpdateRegisterAccountReqBean constructCreateRegisterAccountReqBean() {
        // Built from the document's court name and the account and password captured by the input
        // dialogs.
        UpdateRegisterAccountReqBean updateRegisterAccountReqBean = new UpdateRegisterAccountReqBean();
        updateRegisterAccountReqBean.setCourtName(mRegisterCaseReqBean.getDoucumentData().getFaYuan());//法院名称
        updateRegisterAccountReqBean.setCAccount(account);
        updateRegisterAccountReqBean.setCPassword(psw);
        return updateRegisterAccountReqBean;
    }

    @Override
    public GetRegisterAccountReqBean constructGetRegisterAccountReqBean() {
        GetRegisterAccountReqBean reqBean = new GetRegisterAccountReqBean();
        reqBean.setCourtName(mRegisterCaseReqBean.getDoucumentData().getFaYuan());
        return reqBean;
    }

    @Override
    public void onGetRegisterAccountSuccess(GetRegisterAccountResBean resBean) {
        // A found account moves on to registering the case without forcing an update.
        mPresenter.registerCase(constructRegisterCaseReqBean(false));
    }


    @Override
    public void stepProgress(int step) {
        mStepView.setCurrentStep(step);
    }

    @Override
    public void getCaseSummarySuccess(RegisterSummaryBean registerSummaryBean) {
        hideProgressBar();
        mResultBeans.addAll(registerSummaryBean.getResult());
        mSummaryAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCaseSummaryFail(String msg) {
        hideProgressBar();
        showInfoSnackBar("获取案由失败，请重试...", -1);
    }

    @Override
    public RegisterCaseReqBean constructRegisterCaseReqBean(boolean reload) {
        // Mutates and returns the same bean, so a forced retry keeps every earlier field. The case
        // reason is whatever the result panel shows, trimmed: a picked card, a dialog choice or
        // the restored value.
        mRegisterCaseReqBean.setForcedUpdate(reload);
        mRegisterCaseReqBean.setCaseReason(mTvSummaryResult.getText().toString().trim());
        return mRegisterCaseReqBean;
    }

    @Override
    public void onRegisterSuccess(RegisterCaseResBean resBean) {
        // No matching records counts as success: finish subscribers are notified and the status
        // screen opens with the online id (-1, as it reads a missing one, without a response) and
        // court name.
        if (resBean == null || resBean.getRecords() == null || resBean.getRecords().size() <= 0) {
            FinishBean finishBean = new FinishBean();
            finishBean.setFinishTag(Finish_key_online_register_submit);
            EventBusUtils.post(finishBean);

            //案件提交成功
            RegisterStatusActivity.start(mActivity, resBean == null ? -1 : resBean.getOnlineId(), mRegisterCaseReqBean.getDoucumentData().getFaYuan());


        } else {
            // Records present means similar cases were found. Their names are listed, only the
            // positive button resubmits (this time forced), and the negative one does nothing.
            List<String> items = new ArrayList<>();
            List<RegisterCaseResBean.Record> records = resBean.getRecords();
            for (RegisterCaseResBean.Record record : records) {
                items.add(record.getCase_name());
            }
            new MaterialDialog.Builder(this).title("系统检测到存在疑似相同案件，是否继续重新提交？").items(items).positiveText("重新创建").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    mPresenter.registerCase(constructRegisterCaseReqBean(true));
                }
            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                }
            }).show();

        }

    }

    @Override
    public void onRegisterFail(int code, String msg) {
        // Each code takes a different path. 422 asks for credentials, then retries through
        // onCreateRegisterAccountSuccess; 423 only shows the message; 424 asks for confirmation
        // and resubmits forced. Any other code is joined to the message with no separator, so 500
        // and "x" give "立案失败，500x".
        switch (code) {
            case 422:
                showInputRegisterAccountView();
                break;
            case 423:
                new MaterialDialog.Builder(mContext).title("提交失败").content(msg).positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case 424:
                new MaterialDialog.Builder(mContext).title("确认提交吗？").content("点击确定将增加一条新记录，点击取消放弃本次提交...").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mPresenter.registerCase(constructRegisterCaseReqBean(true));
                        dialog.dismiss();
                    }
                }).show();
                break;
            default:
                showErrorSnackBar("立案失败，" + code + msg, -1);
                break;
        }
    }

    @Override
    public void onCreateRegisterAccountSuccess(UpdateRegisterAccountResBean resBean) {
        // With the credentials stored, registration is retried without forcing.
        mPresenter.registerCase(constructRegisterCaseReqBean(false));
    }

    @Override
    public void onCreateRegisterAccountFail(String msg) {
        showErrorSnackBar("账号密码错误，" + msg, -1);
    }

    @Override
    public void showProgressBar() {
        // Guarded so repeated requests don't stack dialogs; the dialog can't be dismissed by
        // tapping outside it.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog.Builder(this).content("加载中...").canceledOnTouchOutside(false).progress(true, 0).progressIndeterminateStyle(false).show();
        }
    }

    @Override
    public void hideProgressBar() {
        // Nulling after dismiss lets the next showProgressBar build a fresh dialog.
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }


    @Override
    public void showInputRegisterAccountView() {

        // Two chained dialogs: the account dialog stores its input and opens the password dialog,
        // which stores the password and calls createRegisterAccount. autoDismiss(false) keeps each
        // one open until its own callback dismisses it.
        new MaterialDialog.Builder(mActivity).title("请正确填写账号").input("账号", null, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog inputAccountTipDialog, CharSequence input) {
                account = input.toString();
                inputAccountTipDialog.dismiss();

                new MaterialDialog.Builder(mActivity).title("请正确填写密码").input("密码", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog inputDialog, CharSequence input) {
                        psw = input.toString();
                        mPresenter.createRegisterAccount(constructCreateRegisterAccountReqBean());
                        inputDialog.dismiss();
                    }
                }).autoDismiss(false).show();
            }
        }).autoDismiss(false).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean finishBean) {
        // Runs on the main thread and reacts only to the submit tag, which onRegisterSuccess posts
        // before opening the status screen.
        if (finishBean != null && finishBean.getFinishTag().equals(Finish_key_online_register_submit)) {
            finish();
        }
    }
}
