/*
 * Lets the user pick one province and one case type, then builds a new case request, stores it and
 * opens RegisterFileActivity with it. The provinces are split over two RadioGroups and the case
 * types over two more. In its branches, onCheckedChanged clears the opposite group, so each pair
 * acts as one choice. Choosing a province records its label, resets the case-type choice and
 * enables only the case types that choiceCase allows for it. A case type can be recorded only
 * after a province is chosen. The Next button checks both choices before constructNewReqBean
 * passes the bean to the presenter to be saved locally.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.tools.contract.RegisterProvinceActivityContract;
import com.renrilio.fb.module.tools.presenter.RegisterProvinceActivityPresenter;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.CaseTypeBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;

/**
 * description：选择省份 案件类型
 */

public class RegisterProvinceActivity extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener ,
        RegisterProvinceActivityContract.View{

    @BindView(R.id.radio_group_1)
    RadioGroup mRadioGroup1;
    @BindView(R.id.rb_shandong)
    RadioButton mRbShanDong;
    @BindView(R.id.rb_hebei)
    RadioButton mRbHeBei;
    @BindView(R.id.rb_hunan)
    RadioButton mRbHuNan;
    @BindView(R.id.rb_hubei)
    RadioButton mRbHuBei;
    @BindView(R.id.radio_group_2)
    RadioGroup mRadioGroup2;
    @BindView(R.id.rb_jiangsu)
    RadioButton mRbJiangSu;
    @BindView(R.id.rb_shanxi)
    RadioButton mRbShanXi;
    @BindView(R.id.rb_anhui)
    RadioButton mRbAnHui;
    @BindView(R.id.rg_case_type_1)
    RadioGroup mRgCaseType1;
    @BindView(R.id.rb_civil_one)
    RadioButton mRbCivilOne;
    @BindView(R.id.rb_civil_two)
    RadioButton mRbCivilTwo;
    @BindView(R.id.rb_civil_again)
    RadioButton mRbCivilAgain;
    @BindView(R.id.rb_penal_one)
    RadioButton mRbPenalOne;
    @BindView(R.id.rg_case_type_2)
    RadioGroup mRgCaseType2;
    @BindView(R.id.rb_penal_two)
    RadioButton mRbPenalTwo;
    @BindView(R.id.rb_administrative_litigation)
    RadioButton mRbAdministrativeLitigation;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Label text of the chosen province; an empty string means none is chosen, and the
     * TextUtils.isEmpty checks test for exactly that.
     */
    private String mProvinceName = "";
    /**
     * Label text of the chosen case type, empty when none; it is reset to empty whenever the
     * province changes.
     */
    private String mCaseType = "";

    /**
     * Created in initObj only when null and dropped in destroyObj; constructNewReqBean needs it to
     * be set.
     */
    private RegisterProvinceActivityPresenter mPresenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterProvinceActivity.class));
    }

    @Override
    protected void onParseIntent() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void setCallBack() {

    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void UpdateUIInitializeState() {

    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_register_province;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    /**
     * Toolbar with a back-navigation arrow and the black title 选择.
     */
    @Override
    protected void initActionBar() {
        ToolBarOptions toolBarOptions = new ToolBarOptions();
        toolBarOptions.isNeedNavigate = true;
        toolBarOptions.isNeedTitle = true;
        toolBarOptions.titleString = "选择";
        toolBarOptions.navigateId = R.drawable.lib_arrow_back_dark_ic;
        toolBarOptions.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar, toolBarOptions);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Runs after the layout is bound, because it uses the bound groups and mTvNext. All four
     * groups share this activity as their listener, so onCheckedChanged tells them apart by button
     * id alone.
     */
    @Override
    protected void initObj(Bundle savedInstanceState) {
        if(mPresenter == null){
            mPresenter = new RegisterProvinceActivityPresenter(mActivity,mContext,this);
        }
        mRadioGroup1.setOnCheckedChangeListener(this);
        mRadioGroup2.setOnCheckedChangeListener(this);
        mRgCaseType1.setOnCheckedChangeListener(this);
        mRgCaseType2.setOnCheckedChangeListener(this);

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province is checked first, so with neither choice made only the province
                // warning shows; a bean is built and saved only when both fields are non-empty.
                if (TextUtils.isEmpty(mProvinceName)) {
                    showWarningSnackBar("请选择省份",Snackbar.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(mCaseType)) {
                    showWarningSnackBar("请选择案件类型",Snackbar.LENGTH_SHORT);
                } else {
                    RegisterFileActivity.start(mActivity, constructNewReqBean());
                }
            }
        });
    }

    /**
     * 创建一个案件的基本信息
     */
    public RegisterCaseReqBean constructNewReqBean(){
        // Each call creates a fresh bean and passes it to saveRegisterInfo2Local, so calling this
        // twice hands over two separate records.
        RegisterCaseReqBean regBean =  new RegisterCaseReqBean();

        // The case-type key and value ids are looked up from the selected label text, so the
        // button labels must match what StringUtil.setCaseType maps.
        CaseTypeBean caseTypeBean = StringUtil.setCaseType(mCaseType);

        regBean.setFirstcaseReasonKeyId(caseTypeBean.getFirstCaseReasonKeyId());
        regBean.setFirstcaseReasonValueId(caseTypeBean.getFirstCaseReasonValueId());
        regBean.setTrialGradeKeyId(caseTypeBean.getTrialGradeKeyId());
        regBean.setTrialGradeValueId(caseTypeBean.getTrialGradeValueId());
        // The case name is the current time in milliseconds, written as a decimal string.
        regBean.setCaseName(String.valueOf(TimeFormatter.currentTimeMillis()));
        regBean.setOnlineId(AppVariable.Default_Online_Id);
        // The province is converted from its label text by StringUtil.choiceProvince.
        regBean.setProvince(StringUtil.choiceProvince(mProvinceName));
        regBean.setFilingStatus(AppVariable.Case_statue_NEW);

        mPresenter.saveRegisterInfo2Local(regBean);

        return regBean;
    }

    /**
     * Changes from every group arrive here, including clearCheck calls, which report checkedId -1.
     * Because -1 matches no case, clearing one group from inside another group's branch falls
     * through without further effect.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_shandong:
                // The isChecked test handles the id only when the button is actually checked.
                // Clearing radio_group_2 then leaves only one province checked across both groups.
                if (mRbShanDong.isChecked()) {
                    mRadioGroup2.clearCheck();
                    mProvinceName = mRbShanDong.getText().toString();
                    // Only this province enables any case types (mRbCivilOne, mRbPenalOne and
                    // mRbAdministrativeLitigation); every other province disables all six. The
                    // earlier case-type choice is then discarded, so a type that is disabled for
                    // the new province cannot stay selected.
                    choiceCase(true, false, false, true, false, true);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_hebei:
                if (mRbHeBei.isChecked()) {
                    mRadioGroup2.clearCheck();
                    mProvinceName = mRbHeBei.getText().toString();
                    // With all false, every case-type button is disabled, so after choosing this
                    // province no case type can be picked and Next keeps showing the case-type
                    // warning.
                    choiceCase(false, false, false, false, false, false);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_hunan:
                if (mRbHuNan.isChecked()) {
                    mRadioGroup2.clearCheck();
                    mProvinceName = mRbHuNan.getText().toString();
                    choiceCase(false, false, false, false, false, false);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_hubei:
                if (mRbHuBei.isChecked()) {
                    mRadioGroup2.clearCheck();
                    mProvinceName = mRbHuBei.getText().toString();
                    choiceCase(false, false, false, false, false, false);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_jiangsu:
                if (mRbJiangSu.isChecked()) {
                    // Provinces in the second group clear radio_group_1 instead, mirroring the
                    // branches for the first group.
                    mRadioGroup1.clearCheck();
                    mProvinceName = mRbJiangSu.getText().toString();
                    choiceCase(false, false, false, false, false, false);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_shanxi:
                if (mRbShanXi.isChecked()) {
                    mRadioGroup1.clearCheck();
                    mProvinceName = mRbShanXi.getText().toString();
                    choiceCase(false, false, false, false, false, false);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_anhui:
                if (mRbAnHui.isChecked()) {
                    mRadioGroup1.clearCheck();
                    mProvinceName = mRbAnHui.getText().toString();
                    choiceCase(false, false, false, false, false, false);
                    mCaseType = "";
                    mRgCaseType1.clearCheck();
                    mRgCaseType2.clearCheck();
                }
                break;
            case R.id.rb_civil_one:
                // A case type chosen before any province is unchecked again and a warning is
                // shown; the early return skips recording mCaseType.
                if (TextUtils.isEmpty(mProvinceName)) {
                    mRbCivilOne.setChecked(false);
                    showWarningSnackBar(getString(R.string.choice_warn),Snackbar.LENGTH_SHORT);
                    return;
                }
                if (mRbCivilOne.isChecked()) {
                    // Clears the other case-type group so only one case type is checked across
                    // both groups, then records the label.
                    mRgCaseType2.clearCheck();
                    mCaseType = mRbCivilOne.getText().toString();
                }
                break;
            case R.id.rb_civil_two:
                if (TextUtils.isEmpty(mProvinceName)) {
                    mRbCivilTwo.setChecked(false);
                    showWarningSnackBar(getString(R.string.choice_warn),Snackbar.LENGTH_SHORT);
                    return;
                }
                if (mRbCivilTwo.isChecked()) {
                    mRgCaseType2.clearCheck();
                    mCaseType = mRbCivilTwo.getText().toString();
                }
                break;
            case R.id.rb_civil_again:
                if (TextUtils.isEmpty(mProvinceName)) {
                    mRbCivilAgain.setChecked(false);
                    showWarningSnackBar(getString(R.string.choice_warn),Snackbar.LENGTH_SHORT);
                    return;
                }
                if (mRbCivilAgain.isChecked()) {
                    mRgCaseType2.clearCheck();
                    mCaseType = mRbCivilAgain.getText().toString();
                }
                break;
            case R.id.rb_penal_one:
                if (TextUtils.isEmpty(mProvinceName)) {
                    mRbPenalOne.setChecked(false);
                    showWarningSnackBar(getString(R.string.choice_warn),Snackbar.LENGTH_SHORT);
                    return;
                }
                if (mRbPenalOne.isChecked()) {
                    mRgCaseType2.clearCheck();
                    mCaseType = mRbPenalOne.getText().toString();
                }
                break;
            case R.id.rb_penal_two:
                if (TextUtils.isEmpty(mProvinceName)) {
                    mRbPenalTwo.setChecked(false);
                    showWarningSnackBar(getString(R.string.choice_warn),Snackbar.LENGTH_SHORT);
                    return;
                }
                if (mRbCivilTwo.isChecked()) {
                    mRgCaseType1.clearCheck();
                    mCaseType = mRbCivilTwo.getText().toString();
                }
                break;
            case R.id.rb_administrative_litigation:
                if (TextUtils.isEmpty(mProvinceName)) {
                    mRbAdministrativeLitigation.setChecked(false);
                    showWarningSnackBar(getString(R.string.choice_warn),Snackbar.LENGTH_SHORT);
                    return;
                }
                if (mRbAdministrativeLitigation.isChecked()) {
                    // Buttons in rg_case_type_2 clear rg_case_type_1, mirroring the branches for
                    // the first group.
                    mRgCaseType1.clearCheck();
                    mCaseType = mRbAdministrativeLitigation.getText().toString();
                }
                break;
        }
    }

    /**
     * Sets the enabled state of all six case-type buttons in one call; the user cannot check a
     * disabled button, so this limits the types the chosen province allows.
     */
    private void choiceCase(boolean civilOneEnable, boolean civilTwoEnable, boolean civilAgainEnable,
                            boolean penalOneEnable, boolean penalTwoEnable, boolean administrativeLitigationEnable) {
        mRbCivilOne.setEnabled(civilOneEnable);
        mRbCivilTwo.setEnabled(civilTwoEnable);
        mRbCivilAgain.setEnabled(civilAgainEnable);
        mRbPenalOne.setEnabled(penalOneEnable);
        mRbPenalTwo.setEnabled(penalTwoEnable);
        mRbAdministrativeLitigation.setEnabled(administrativeLitigationEnable);
    }

    /**
     * Releases the presenter reference; initObj creates a new one only when the field is null.
     */
    @Override
    protected void destroyObj() {
        if(mPresenter != null){
            mPresenter = null;
        }
    }
}
