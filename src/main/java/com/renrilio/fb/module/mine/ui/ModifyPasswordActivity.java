/*
 * Lets the logged-in user set a new password using a verification code sent to their login
 * account. Tapping the code button shows the account number and starts a 60-second countdown
 * before asking the presenter to send a code, and a failed send resets the countdown at once.
 * Confirm checks the account, a 4 to 20 character password and a non-empty code before calling
 * modifyPassword, and success forces a logout through a non-cancelable dialog.
 */
package com.renrilio.fb.module.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.mine.contract.ModifyPasswordContract;
import com.renrilio.fb.module.mine.presenter.ModifyPasswordPresenter;

/**
 * 修改密码页
 */
public class ModifyPasswordActivity extends AppBaseActivity implements ModifyPasswordContract.View{

    /**
     * Created in initObj and set to null in destroyObj.
     */
    private ModifyPasswordPresenter mPresenter;

    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_verification_code)
    TextView mTvVerificationCode;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.ll_show_number)
    LinearLayout mLlShowNumber;

    /**
     * One 60-second timer that ticks each second; each send restarts it, and its onFinish also
     * serves as the reset after a failed send.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, for example 45000 ms as 45S, and keeps the button
            // disabled so no second code can be requested mid-countdown.
            mTvVerificationCode.setText(millisUntilFinished / 1000 + "S");
            mTvVerificationCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mTvVerificationCode.setText(R.string.text_get_verification_code);
            mTvVerificationCode.setEnabled(true);
            // Hides the number row and clears its text, undoing what sendVerificationCode showed.
            mLlShowNumber.setVisibility(View.GONE);
            mTvPhoneNumber.setText("");
        }
    };

    public static void start(Activity activity) {
        Intent intent = new Intent(activity,ModifyPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initActionBar() {
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "修改密码";
        options.navigateId = R.drawable.lib_arrow_back_dark_ic;
        options.titleTextColor = Color.BLACK;
        setToolBar(R.id.toolbar,options);
    }

    @Override
    protected void initObj(Bundle bundle) {
        if (mPresenter == null){
            mPresenter = new ModifyPasswordPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void destroyObj() {
        mPresenter = null;
        // Cancelled so no tick or finish touches the views after the activity is destroyed.
        if (timer != null) {timer.cancel();}
    }

    @Override
    protected void UpdateUIInitializeState(){

    }

    @Override
    protected void UpdateUIResumeState(){

    }

    @Override
    protected int getContentViewRes(){
        return R.layout.activity_modify_password;
    }

    @Override
    protected int getOptionsMenuViewRes(){
        return 0;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView(){

    }

    @Override
    protected void onParseIntent(){

    }

    @Override
    protected void setCallBack() {

    }


    @Override
    protected void removeCallBack(){

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @OnClick({R.id.tv_confirm,R.id.tv_verification_code})
    public void onClickViewed(View view){
        switch (view.getId()) {
            case R.id.tv_confirm:
                confirmModifyPassword();
                break;
            case R.id.tv_verification_code:
                sendVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * 确定修改密码
     */
    private void confirmModifyPassword() {
        // The login account serves as the phone number both for the code request and for the
        // password change.
        String account = AppCache.getInstance().getLoginAccount();
        if (TextUtils.isEmpty(account)){
            showErrorSnackBar("得到手机号失败",-1);
            return;
        }
        String newPw = mEtNewPassword.getText().toString().trim();
        // Length is counted after trimming: "abc" (3 characters) and any 21-character value are
        // rejected, while 4 or 20 characters pass.
        if (!(4 <= newPw.length() && newPw.length() <= 20)) {
            showInfoSnackBar(UIHelper.getResourceString(R.string.text_new_password_length),-1);
            return;
        }
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)){
            showInfoSnackBar(UIHelper.getResourceString(R.string.text_send_verification_code_null),-1);
            return;
        }

        // The presenter receives the trimmed password and code; the code is only checked for being
        // non-empty.
        if (mPresenter != null){
            mPresenter.modifyPassword(account, newPw, verificationCode);
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String account = AppCache.getInstance().getLoginAccount();
        if (TextUtils.isEmpty(account)){
            showInfoSnackBar("得到手机号失败",-1);
            return;
        }

        // The number is shown and the countdown starts before the request; a failed request resets
        // them.
        mLlShowNumber.setVisibility(View.VISIBLE);
        mTvPhoneNumber.setText(account);
        timer.start();

        if (mPresenter != null){
            mPresenter.getVerificationCode(account);
        }
    }

    @Override
    public void onGetVerificationCodeSuccess() {
        showSuccessSnackBar("验证码发送成功",-1);
    }

    @Override
    public void onGetVerificationCodeFail(String msg) {
        // onFinish is called directly after cancel because cancel alone would leave the button
        // disabled and showing the last second count.
        timer.cancel();
        timer.onFinish();
        showErrorSnackBar("验证码发送失败，" + msg + ",请重试...",-1);
    }

    @Override
    public void onModifyPswSuccess() {
        // The dialog cannot be dismissed without its button, so the only way forward is logOut
        // through the presenter.
        new MaterialDialog.Builder(mContext).title("修改密码成功！").content("点击确定，重新登录...").positiveText("确定").cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        mPresenter.logOut(mActivity);
                    }
                }).show();
    }

    @Override
    public void onModifyPswFail(String msg) {
        showErrorSnackBar("修改密码失败，" + msg + ",请重试...",-1);
    }

}
