/*
 * Collects one step of an online case registration and hands the request on. onParseIntent reads
 * the RegisterCaseReqBean, and initData splits its litigants into a plaintiff list and a defendant
 * list and fills the text fields. The adapters then show and edit those lists in place. Court text
 * edits go to the presenter's matchCourtName, whose reply fills a drop-down; natural-person ID
 * numbers go to identityInfo, whose reply is matched back through an index into
 * mIdentityLitigants. Next validates the page, writes it back into the request and opens
 * RegisterSummaryActivity, and a FinishBean event with the submit tag closes the page.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.base.webview.eventbus.FinishBean;
import com.brirofen.utils.string.StringUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.tools.contract.RegisterLitigantInfoActivityContract;
import com.renrilio.fb.module.tools.presenter.RegisterLitigantInfoActivityPresenter;
import com.renrilio.fb.views.StepView;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.IdentityInfoResBean;
import com.renrilio.lib.data.http.bean.MatchCourtNameResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：网上立案 当事人信息
 * <p>
 * 受理法院（输入时按省份匹配法院名称）、标的金额、原告和被告、诉讼请求。
 * 诉状自动识别出的当事人和法院、诉讼请求在进入时已填好，可以修改、删除、添加。
 * 自然人填写身份证号后查询性别和出生日期。下一步进入选择案由。
 */
public class RegisterLitigantInfoActivity extends AppBaseActivity implements RegisterLitigantInfoActivityContract.View {

    /**
     * Key for the parcelable request; start writes it and onParseIntent reads it.
     */
    private static String EXTRA_KEY_REGISTER_CASE_REQ_BEAN = "Extra_key_register_case_req_bean";

    /**
     * identityInfo 的 type：查询自然人的身份证号
     */
    private static final int IDENTITY_TYPE_NATURAL_PERSON = 1;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.step_view)
    StepView mStepView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    /**
     * Anchor for the court drop-down, and the scroll target when the court is missing.
     */
    @BindView(R.id.rl_court)
    RelativeLayout mRlCourt;
    @BindView(R.id.ed_court)
    EditText mEtCourt;
    @BindView(R.id.et_object_money)
    EditText mEtSubjectMoney;
    @BindView(R.id.tv_add_accuser)
    TextView mTvAddAccuser;
    @BindView(R.id.rv_add_accuser)
    RecyclerView mPlaintiff_rcv;
    @BindView(R.id.tv_add_accused)
    TextView mTvAddAccused;
    @BindView(R.id.rv_add_accused)
    RecyclerView mDefendant_rcv;
    @BindView(R.id.et_lawsuit_request)
    EditText et_lawsuit_request;
    @BindView(R.id.tv_accuser_name)
    TextView mTvAccuserName;
    @BindView(R.id.tv_accused_name)
    TextView mTvAccusedNme;
    @BindView(R.id.rl_accused)
    RelativeLayout mRlAccused;
    @BindView(R.id.rl_accuser)
    RelativeLayout mRlAccuser;

    private RegisterLitigantInfoActivityPresenter mPresenter;
    /**
     * Never null once onParseIntent has run; updateReqBeanInfo writes the page back into it.
     */
    private RegisterCaseReqBean mRegisterCaseReqBean;

    /**
     * The adapters hold these lists, so they are only changed in place.
     */
    private List<RegisterCaseReqBean.LitigantBean> mPlaintiffs = new ArrayList<>();
    private List<RegisterCaseReqBean.LitigantBean> mDefendants = new ArrayList<>();
    private CommonAdapter<RegisterCaseReqBean.LitigantBean> mPlaintiffAdapter;
    private CommonAdapter<RegisterCaseReqBean.LitigantBean> mDefendantAdapter;
    /**
     * Litigants whose ID card number was queried; the query index points into this list.
     */
    private final List<RegisterCaseReqBean.LitigantBean> mIdentityLitigants = new ArrayList<>();

    /**
     * 法院名称匹配结果
     */
    private List<MatchCourtNameResBean.RecordsBean> mCourts = new ArrayList<>();
    private CommonAdapter<MatchCourtNameResBean.RecordsBean> mCourtAdapter;
    /**
     * Created on the first non-empty match result and reused after that.
     */
    private PopupWindow mCourtPopupWindow;
    /**
     * True while the court text is set from a chosen match, so the watcher does not search again.
     */
    private boolean isCourtChosen = false;
    /**
     * True once a match is chosen, until the court text is edited again; later results are not shown.
     */
    private boolean isCourtPicked = false;

    public static void start(Activity activity, RegisterCaseReqBean registerCaseReqBean) {
        Intent intent = new Intent(activity, RegisterLitigantInfoActivity.class);
        intent.putExtra(EXTRA_KEY_REGISTER_CASE_REQ_BEAN, registerCaseReqBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_register_litigant_info;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /**
     * The toolbar's own title is turned off, and the page title is set on mTvToolbar instead.
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.isNeedNavigate = true;
        toolBarOptions.isNeedTitle = false;
        toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolBarOptions);
        mTvToolbar.setText("当事人信息");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onParseIntent() {
        // A missing parcelable still gives an empty request, so later setters have a non-null bean.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_KEY_REGISTER_CASE_REQ_BEAN)) {
            mRegisterCaseReqBean = getIntent().getExtras().getParcelable(EXTRA_KEY_REGISTER_CASE_REQ_BEAN);
        }
        if (mRegisterCaseReqBean == null) {
            mRegisterCaseReqBean = new RegisterCaseReqBean();
        }
    }

    /**
     * Fills the views before setCallBack attaches the court watcher, so the prefilled court is not
     * searched.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        stepProgress(1);

        // Clearing first keeps a repeated initData call from duplicating rows.
        mPlaintiffs.clear();
        mDefendants.clear();
        if (mRegisterCaseReqBean.getLitigantList() != null) {
            for (RegisterCaseReqBean.LitigantBean litigant : mRegisterCaseReqBean.getLitigantList()) {
                // Null entries are skipped. Entries whose procedure subject is neither side are
                // dropped here and are absent from the list that updateReqBeanInfo writes back.
                if (litigant == null) continue;
                if (AppVariable.P_PLAINTIFF.equals(litigant.getProcedureSubject())) {
                    mPlaintiffs.add(litigant);
                } else if (AppVariable.P_DEFENDANT.equals(litigant.getProcedureSubject())) {
                    mDefendants.add(litigant);
                }
            }
        }

        RegisterCaseReqBean.DoucumentDataBean documentData = mRegisterCaseReqBean.getDoucumentData();
        if (documentData != null) {
            // A null field shows as empty text.
            mEtCourt.setText(documentData.getFaYuan() != null ? documentData.getFaYuan() : "");
            mEtSubjectMoney.setText(documentData.getBiaoDiJinE() != null ? documentData.getBiaoDiJinE() : "");
            et_lawsuit_request.setText(documentData.getSuSongQingQiu_1() != null ? documentData.getSuSongQingQiu_1() : "");
        }
        // Makes the section titles list the prefilled litigants.
        updateLitigantNames();
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // Each object is created only once, so the adapters keep pointing at the same list
        // instances.
        if (mPresenter == null) {
            mPresenter = new RegisterLitigantInfoActivityPresenter(mContext, this);
        }
        if (mPlaintiffAdapter == null) {
            mPlaintiffAdapter = new LitigantAdapter(mContext, mPlaintiffs, AppVariable.P_PLAINTIFF);
        }
        if (mDefendantAdapter == null) {
            mDefendantAdapter = new LitigantAdapter(mContext, mDefendants, AppVariable.P_DEFENDANT);
        }
        if (mCourtAdapter == null) {
            mCourtAdapter = new CommonAdapter<MatchCourtNameResBean.RecordsBean>(mContext, R.layout.item_court, mCourts) {
                @Override
                protected void convert(ViewHolder holder, final MatchCourtNameResBean.RecordsBean court, int position) {
                    holder.setText(R.id.tv_court_name, court.getName());
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setText fires afterTextChanged synchronously, so the flag must be up
                            // around it; without it, the chosen name would be searched again and
                            // the popup reopened.
                            isCourtChosen = true;
                            isCourtPicked = true;
                            mEtCourt.setText(court.getName());
                            // Puts the cursor after the chosen name.
                            mEtCourt.setSelection(mEtCourt.getText().length());
                            isCourtChosen = false;
                            dismissCourtPopup();
                        }
                    });
                }
            };
        }
    }

    @Override
    protected void setCallBack() {
        mPlaintiff_rcv.setAdapter(mPlaintiffAdapter);
        mDefendant_rcv.setAdapter(mDefendantAdapter);

        // Every edit of the court text asks for matching courts in the chosen province.
        mEtCourt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the search while a chosen court is being written into the field.
                if (isCourtChosen) {
                    return;
                }
                // Any manual edit lets later results show again.
                isCourtPicked = false;
                String courtName = s.toString().trim();
                // Blank input, e.g. "  ", trims to empty and closes the popup without a request.
                if (TextUtils.isEmpty(courtName)) {
                    dismissCourtPopup();
                } else {
                    // Searches within the request's province using the trimmed text; each edit
                    // sends its own request.
                    mPresenter.matchCourtName(mRegisterCaseReqBean.getProvince(), courtName);
                }
            }
        });

        // The request box scrolls its own text; the page only scrolls once the text cannot.
        et_lawsuit_request.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only while the box can still scroll is the parent told not to intercept, so the
                // box receives the drag. The flag is released on UP or CANCEL so that the next
                // gesture can scroll the page again.
                if (mPresenter.canVerticalScroll(et_lawsuit_request)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the touch to the EditText, so cursor placement and its
                // own scrolling still work.
                return false;
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIInitializeState() {
        setRecyclerViewDefaultItem(mContext, mPlaintiff_rcv);
        setRecyclerViewDefaultItem(mContext, mDefendant_rcv);
        // With nested scrolling off, the two lists move with the NestedScrollView instead of
        // scrolling on their own.
        mPlaintiff_rcv.setNestedScrollingEnabled(false);
        mDefendant_rcv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void destroyObj() {
        // Closes the popup so it is not left showing over the finished activity.
        dismissCourtPopup();
        mPresenter = null;
    }

    @OnClick({R.id.tv_next, R.id.tv_add_accuser, R.id.tv_add_accused})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_add_accuser:
                // -1 asks the dialog to add a new litigant.
                showLitigantDialog(AppVariable.P_PLAINTIFF, -1);
                break;
            case R.id.tv_add_accused:
                showLitigantDialog(AppVariable.P_DEFENDANT, -1);
                break;
            case R.id.tv_next:
                // The request is updated only after every check passes, so a failed check leaves
                // it untouched.
                if (checkSubmitInfo()) {
                    updateReqBeanInfo();
                    RegisterSummaryActivity.start(mActivity, mRegisterCaseReqBean);
                }
                break;
        }
    }

    /*------------------------------------------当事人---------------------------------------------*/

    /**
     * One adapter per side. A row shows name, category and id; tapping it edits the litigant and
     * the delete button removes it.
     */
    private class LitigantAdapter extends CommonAdapter<RegisterCaseReqBean.LitigantBean> {
        /**
         * Selects which side's list and adapter the row's click and delete actions use.
         */
        private final String mProcedureSubject;

        LitigantAdapter(Context context, List<RegisterCaseReqBean.LitigantBean> datas, String procedureSubject) {
            super(context, R.layout.item_register_litigant, datas);
            mProcedureSubject = procedureSubject;
        }

        @Override
        protected void convert(ViewHolder holder, final RegisterCaseReqBean.LitigantBean litigant, final int position) {
            String category = litigant.getCategory() != null ? litigant.getCategory() : "";
            // Name with category, e.g. name A and category C give "A（C）"; an empty category gives
            // the name alone.
            holder.setText(R.id.tv_litigant_name, litigant.getName() + (TextUtils.isEmpty(category) ? "" : "（" + category + "）"));
            StringBuilder info = new StringBuilder();
            // A natural person shows the ID number and the sex unless it is unknown. An entity
            // with a manager shows "representative：manager", and a phone number goes on a new line
            // when something comes before it.
            if (AppVariable.P_NATURAL_PERSON.equals(category)) {
                if (StringUtils.noEmpty(litigant.getIdNumber())) info.append("身份证号：").append(litigant.getIdNumber());
                if (StringUtils.noEmpty(litigant.getSex()) && !AppVariable.P_SEX_UNKNOWN.equals(litigant.getSex())) info.append("  ").append(litigant.getSex());
            } else if (StringUtils.noEmpty(litigant.getManager())) {
                info.append(litigant.getRepresentative()).append("：").append(litigant.getManager());
            }
            if (StringUtils.noEmpty(litigant.getPhone())) {
                info.append(info.length() > 0 ? "\n" : "").append("电话：").append(litigant.getPhone());
            }
            holder.setText(R.id.tv_litigant_info, info.toString());
            // The info line is hidden when nothing was collected.
            holder.getView(R.id.tv_litigant_info).setVisibility(info.length() > 0 ? View.VISIBLE : View.GONE);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLitigantDialog(mProcedureSubject, position);
                }
            });
            holder.setOnClickListener(R.id.iv_litigant_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row by its bound index; mIdentityLitigants keeps its own
                    // reference.
                    getLitigants(mProcedureSubject).remove(position);
                    notifyDataSetChanged();
                    updateLitigantNames();
                }
            });
        }
    }

    private List<RegisterCaseReqBean.LitigantBean> getLitigants(String procedureSubject) {
        // Any subject other than plaintiff maps to the defendant list; getLitigantAdapter picks
        // the adapter the same way.
        return AppVariable.P_PLAINTIFF.equals(procedureSubject) ? mPlaintiffs : mDefendants;
    }

    private CommonAdapter<RegisterCaseReqBean.LitigantBean> getLitigantAdapter(String procedureSubject) {
        return AppVariable.P_PLAINTIFF.equals(procedureSubject) ? mPlaintiffAdapter : mDefendantAdapter;
    }

    /**
     * Edits the litigant at position, or adds a new one when position is -1. The id field holds the
     * ID card number of a natural person and the organisation code of an entity; the manager field
     * is the legal representative or principal of an entity.
     */
    private void showLitigantDialog(final String procedureSubject, final int position) {
        final List<RegisterCaseReqBean.LitigantBean> litigants = getLitigants(procedureSubject);
        // position -1 gives null, which puts the dialog into add mode.
        final RegisterCaseReqBean.LitigantBean litigant = position >= 0 ? litigants.get(position) : null;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_litigant, null);
        final RadioGroup categoryGroup = view.findViewById(R.id.rg_litigant_category);
        final EditText nameEdt = view.findViewById(R.id.et_litigant_name);
        final EditText idEdt = view.findViewById(R.id.et_litigant_id_number);
        final EditText managerEdt = view.findViewById(R.id.et_litigant_manager);
        final EditText phoneEdt = view.findViewById(R.id.et_litigant_phone);
        final EditText addressEdt = view.findViewById(R.id.et_litigant_address);

        // The listener is set before check() below, so the initial selection already updates the
        // hints and the manager field.
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isNaturalPerson = checkedId == R.id.rb_natural_person;
                idEdt.setHint(isNaturalPerson ? "身份证号" : "统一社会信用代码");
                managerEdt.setVisibility(isNaturalPerson ? View.GONE : View.VISIBLE);
                // For entities, the legal entity option gets "法定代表人" and the other option "主要负责人";
                // for a natural person the field is hidden anyway.
                managerEdt.setHint(checkedId == R.id.rb_legal_entity ? "法定代表人" : "主要负责人");
            }
        });

        // A missing category, or any value that is not an entity type, selects natural person.
        String category = litigant != null && litigant.getCategory() != null ? litigant.getCategory() : AppVariable.P_NATURAL_PERSON;
        if (AppVariable.P_LEGAL_ENTITY.equals(category)) {
            categoryGroup.check(R.id.rb_legal_entity);
        } else if (AppVariable.P_NON_LEGAL_ENTITY.equals(category)) {
            categoryGroup.check(R.id.rb_non_legal_entity);
        } else {
            categoryGroup.check(R.id.rb_natural_person);
        }
        if (litigant != null) {
            nameEdt.setText(litigant.getName());
            // One field holds either the ID number or the organisation code, depending on the
            // category.
            idEdt.setText(AppVariable.P_NATURAL_PERSON.equals(category) ? litigant.getIdNumber() : litigant.getOrganizationCode());
            managerEdt.setText(litigant.getManager());
            phoneEdt.setText(litigant.getPhone());
            addressEdt.setText(litigant.getAddress());
        }

        // The positive button gets a null listener and is rewired after show(), because getButton
        // returns the button only once the dialog is shown. The replaced handler does not close
        // the dialog on its own, so an empty name keeps it open.
        final AlertDialog litigantDialog = new AlertDialog.Builder(mActivity)
                .setTitle((litigant == null ? "添加" : "修改") + procedureSubject)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        litigantDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = nameEdt.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showWarningSnackBar("当事人名称不能为空", -1);
                            return;
                        }
                        // An edit changes the existing bean in place, so only a new bean needs
                        // adding below.
                        RegisterCaseReqBean.LitigantBean bean = litigant != null ? litigant : newLitigant(procedureSubject);
                        int checkedId = categoryGroup.getCheckedRadioButtonId();
                        String id = idEdt.getText().toString().trim();
                        String address = addressEdt.getText().toString().trim();

                        bean.setName(name);
                        bean.setPhone(phoneEdt.getText().toString().trim());
                        bean.setAddress(address);
                        // Long-term residence is set to the same address.
                        bean.setLongResidence(address);
                        // Plaintiffs receive documents at the lawyer's cached address, defendants at
                        // their own, as when the litigants come from the indictment.
                        if (AppVariable.P_PLAINTIFF.equals(procedureSubject)) {
                            String cacheAddress = AppCache.getInstance().getAddress();
                            bean.setDocumentDelivery(cacheAddress == null ? "" : cacheAddress);
                        } else {
                            bean.setDocumentDelivery(address);
                        }
                        // Switching category clears the other kind's fields: a natural person
                        // loses the organisation code and manager, and an entity loses the ID
                        // number. Only a natural person gets the default country.
                        if (checkedId == R.id.rb_natural_person) {
                            bean.setCategory(AppVariable.P_NATURAL_PERSON);
                            bean.setRepresentative(AppVariable.P_UNKNOWN);
                            bean.setIdNumber(id);
                            bean.setOrganizationCode("");
                            bean.setManager("");
                            bean.setCountry(AppVariable.Natural_Person_Default_Country);
                        } else {
                            boolean isLegalEntity = checkedId == R.id.rb_legal_entity;
                            bean.setCategory(isLegalEntity ? AppVariable.P_LEGAL_ENTITY : AppVariable.P_NON_LEGAL_ENTITY);
                            bean.setRepresentative(isLegalEntity ? AppVariable.P_LEGAL_REPRESENTATIVE : AppVariable.P_LEGAL_ENTITY_PRINCIPAL);
                            bean.setIdNumber("");
                            bean.setOrganizationCode(id);
                            bean.setManager(managerEdt.getText().toString().trim());
                        }

                        if (litigant == null) {
                            litigants.add(bean);
                        }
                        // Refreshes that side's rows and the section title.
                        getLitigantAdapter(procedureSubject).notifyDataSetChanged();
                        updateLitigantNames();

                        // Sex and birthday of a natural person come from the ID card number.
                        if (checkedId == R.id.rb_natural_person && StringUtils.noEmpty(id)) {
                            // The bean is appended on every save with an ID, so it can appear more
                            // than once. The index passed along, e.g. 0 for the first query and 1
                            // for the second, comes back to identityInfoSuccess.
                            mIdentityLitigants.add(bean);
                            mPresenter.identityInfo(id, procedureSubject, IDENTITY_TYPE_NATURAL_PERSON, mIdentityLitigants.size() - 1);
                        }
                        // The dialog closes only after a save succeeds.
                        litigantDialog.dismiss();
                    }
                });
    }

    /**
     * A new litigant with the defaults the indictment analysis also gives.
     */
    private RegisterCaseReqBean.LitigantBean newLitigant(String procedureSubject) {
        RegisterCaseReqBean.LitigantBean bean = new RegisterCaseReqBean.LitigantBean();
        bean.setProcedureSubject(procedureSubject);
        // Plaintiffs get CONSIGNER_YES and defendants CONSIGNER_NO.
        bean.setDisplayClient(AppVariable.P_PLAINTIFF.equals(procedureSubject) ? AppVariable.CONSIGNER_YES : AppVariable.CONSIGNER_NO);
        bean.setSex(AppVariable.P_SEX_UNKNOWN);
        bean.setNation("");
        bean.setWorkOffice("");
        bean.setProfession("");
        bean.setPosition("");
        bean.setRegistrationNumber("");
        bean.setDocumentType(AppVariable.Document_Type_ID);
        return bean;
    }

    /**
     * The section titles list the names, e.g. "原告：张三、李四".
     */
    private void updateLitigantNames() {
        mTvAccuserName.setText(joinNames(AppVariable.P_PLAINTIFF, mPlaintiffs));
        mTvAccusedNme.setText(joinNames(AppVariable.P_DEFENDANT, mDefendants));
    }

    private String joinNames(String title, List<RegisterCaseReqBean.LitigantBean> litigants) {
        // The title comes first, then "：" before the first name and "、" between the others; with
        // no litigants the text is the title alone.
        StringBuilder sb = new StringBuilder(title);
        for (int i = 0; i < litigants.size(); i++) {
            sb.append(i == 0 ? "：" : "、").append(litigants.get(i).getName());
        }
        return sb.toString();
    }

    /*------------------------------------------法院---------------------------------------------*/

    private void showCourtPopup() {
        if (mCourtPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_court_search, null);
            RecyclerView courtRcv = view.findViewById(R.id.rv_court);
            courtRcv.setLayoutManager(new LinearLayoutManager(mContext));
            courtRcv.setAdapter(mCourtAdapter);
            // Full width and only as tall as its content.
            mCourtPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mCourtPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Together with the background drawable, this lets a touch outside close the popup.
            mCourtPopupWindow.setOutsideTouchable(true);
        }
        // When the popup is already open, only the adapter refresh is needed.
        if (!mCourtPopupWindow.isShowing()) {
            mCourtPopupWindow.showAsDropDown(mRlCourt);
        }
    }

    private void dismissCourtPopup() {
        if (mCourtPopupWindow != null && mCourtPopupWindow.isShowing()) {
            mCourtPopupWindow.dismiss();
        }
    }

    @Override
    public void onMatchCourNameSuccess(MatchCourtNameResBean resBean) {
        // A null reply or null records leaves the list empty, which closes the popup below.
        mCourts.clear();
        if (resBean != null && resBean.getRecords() != null) {
            mCourts.addAll(resBean.getRecords());
        }
        mCourtAdapter.notifyDataSetChanged();
        // Results for a court already chosen or no longer typed are not shown.
        if (mCourts.size() > 0 && mEtCourt.hasFocus() && !isCourtPicked) {
            showCourtPopup();
        } else {
            dismissCourtPopup();
        }
    }

    @Override
    public void onMatchCourNameFail(String message) {
        dismissCourtPopup();
    }

    /*------------------------------------------身份证---------------------------------------------*/

    @Override
    public void identityInfoSuccess(IdentityInfoResBean resBean, String procedureSubject, int type, int position) {
        // Ignores a reply with no data, a different type, or an index outside mIdentityLitigants.
        if (resBean == null || resBean.getData() == null || type != IDENTITY_TYPE_NATURAL_PERSON || position < 0 || position >= mIdentityLitigants.size()) {
            return;
        }
        RegisterCaseReqBean.LitigantBean litigant = mIdentityLitigants.get(position);
        if (StringUtils.noEmpty(resBean.getData().getSex())) {
            // Sex text containing 男 maps to male and text containing 女 to female; anything else
            // becomes unknown, and empty text keeps the current value.
            litigant.setSex(resBean.getData().getSex().contains("男") ? AppVariable.P_SEX_MALE
                    : resBean.getData().getSex().contains("女") ? AppVariable.P_SEX_FEMALE : AppVariable.P_SEX_UNKNOWN);
        }
        if (StringUtils.noEmpty(resBean.getData().getBirthday())) {
            litigant.setBirthday(resBean.getData().getBirthday());
        }
        // Refreshes the side named in the reply, which shows the litigant's new sex.
        getLitigantAdapter(procedureSubject).notifyDataSetChanged();
    }

    @Override
    public void identityInfoFail(String message) {
        // The server message is not shown; the user gets a fixed prompt to check the number.
        showInfoSnackBar("身份证号查询失败，请核对身份证号", -1);
    }

    /*------------------------------------------提交---------------------------------------------*/

    /**
     * Court, at least one plaintiff and one defendant, and the claims are required. The page
     * scrolls to the first missing part.
     */
    @Override
    public boolean checkSubmitInfo() {
        // Checks run in page order, and the first failure scrolls, warns and returns. E.g. with a
        // court but no plaintiffs, the page scrolls to mRlAccuser and the defendants are not
        // checked. The subject amount is not required.
        if (TextUtils.isEmpty(mEtCourt.getText().toString().trim())) {
            mScrollView.smoothScrollTo(0, mRlCourt.getTop());
            showWarningSnackBar("请输入受理法院", -1);
            return false;
        }
        if (mPlaintiffs.size() == 0) {
            mScrollView.smoothScrollTo(0, mRlAccuser.getTop());
            showWarningSnackBar("请添加原告", -1);
            return false;
        }
        if (mDefendants.size() == 0) {
            mScrollView.smoothScrollTo(0, mRlAccused.getTop());
            showWarningSnackBar("请添加被告", -1);
            return false;
        }
        if (TextUtils.isEmpty(et_lawsuit_request.getText().toString().trim())) {
            mScrollView.smoothScrollTo(0, et_lawsuit_request.getTop());
            showWarningSnackBar("请输入诉讼请求", -1);
            return false;
        }
        return true;
    }

    /**
     * Writes the page back into the request. Defendants go first, as in the list built from the
     * indictment.
     */
    @Override
    public void updateReqBeanInfo() {
        RegisterCaseReqBean.DoucumentDataBean documentData = mRegisterCaseReqBean.getDoucumentData();
        // A request without document data gets a new bean, which is attached below.
        if (documentData == null) {
            documentData = new RegisterCaseReqBean.DoucumentDataBean();
        }
        documentData.setFaYuan(mEtCourt.getText().toString().trim());
        documentData.setBiaoDiJinE(mEtSubjectMoney.getText().toString().trim());
        documentData.setSuSongQingQiu_1(et_lawsuit_request.getText().toString().trim());
        mRegisterCaseReqBean.setDoucumentData(documentData);

        // A new list replaces the old one, e.g. defendant D1 and plaintiffs P1 and P2 give [D1,
        // P1, P2].
        List<RegisterCaseReqBean.LitigantBean> litigants = new ArrayList<>();
        litigants.addAll(mDefendants);
        litigants.addAll(mPlaintiffs);
        mRegisterCaseReqBean.setLitigantList(litigants);
    }

    @Override
    public void stepProgress(int step) {
        mStepView.setCurrentStep(step);
    }

    /*
     * 提交立案成功后关闭本界面
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(FinishBean finishBean) {
        // Events with other finish tags are ignored.
        if (finishBean != null && finishBean.getFinishTag().equals(RegisterSummaryActivity.Finish_key_online_register_submit)) {
            finish();
        }
    }
}
