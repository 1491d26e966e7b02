/*
 * Screen for resetting a password with a phone number and an SMS code, then logging straight in.
 * Optional intent extras prefill the phone and new-password fields. The send-code action checks
 * the phone number, starts a 60-second countdown on the send button and asks the presenter for a
 * code. The login action checks the phone, the code and a password of 4 to 20 characters before
 * handing all three to the presenter. The presenter reports back through the four view callbacks
 * at the end; a successful login opens the main screen and loads and syncs to-do reminders.
 */
package com.renrilio.fb.module.sys.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.button.progressbtn.CircularProgressButton;
import com.brirofen.widget.edittext.XEditText;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.module.sys.contract.ForgetPasswordContract;
import com.renrilio.fb.module.sys.presenter.ForgetPasswordPresenter;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.lib.utils.FileUtil;

public class ForgetPasswordActivity extends AppBaseActivity implements ForgetPasswordContract.forgetPasswordView {

    @BindView(R.id.et_input_account)
    XEditText mEtInputAccount;
    @BindView(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;
    @BindView(R.id.verificationCodeClear_iv)
    ImageView mVerificationCodeClear;
    @BindView(R.id.et_input_verification_code)
    EditText mEtInputVerificationCode;
    @BindView(R.id.et_new_pass_word)
    XEditText mEtNewPassword;
    @BindView(R.id.btn_login)
    CircularProgressButton mBtnLogin;

    private ForgetPasswordPresenter mPresenter;

    public static final String INTENT_EXTRA_PHONE = "intent_extra_phone";
    public static final String INTENT_EXTRA_PSW = "intent_extra_psw";

    /**
     * Both default to empty so the prefill checks skip cleanly when no extras were passed. Each
     * click overwrites them with the trimmed field text.
     */
    private String mPhone = "";
    private String mPsw = "";


    /**
     * Opens the screen with empty fields.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
    }


    /**
     * Opens the screen with the phone and new-password fields prefilled; a null or empty value
     * leaves that field blank.
     */
    public static void start(Activity activity, String phone, String psw) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(INTENT_EXTRA_PHONE, phone);
        intent.putExtra(INTENT_EXTRA_PSW, psw);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The guard keeps an existing presenter if this hook runs again.
        if (null == mPresenter) {
            this.mPresenter = new ForgetPasswordPresenter(mActivity, mContext, this);
        }
    }

    @Override
    protected void destroyObj() {
        // Clearing the presenter makes later clicks skip their requests through the null checks.
        // Cancelling the timer stops ticks from touching the views after teardown.
        this.mPresenter = null;
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    @Override
    protected void setCallBack() {
        mEtInputVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the code field has text, and hides again once it
                // is emptied.
                mVerificationCodeClear.setVisibility(StringUtils.noEmpty(s.toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @Override
    protected void onParseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A key that is absent leaves the empty default in place; a key present with a null
            // value stores null, which the prefill check treats as empty.
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_PHONE)) {
                mPhone = getIntent().getStringExtra(INTENT_EXTRA_PHONE);
            }
            if (getIntent().getExtras().containsKey(INTENT_EXTRA_PSW)) {
                mPsw = getIntent().getStringExtra(INTENT_EXTRA_PSW);
            }
        }
    }

    @Override
    protected void UpdateUIInitializeState() {
        if (StringUtils.noEmpty(mPhone)) {
            mEtInputAccount.setText(mPhone);
        }

        if (StringUtils.noEmpty(mPsw)) {
            mEtNewPassword.setText(mPsw);
        }
    }

    @Override
    protected void UpdateUIResumeState() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }


    @OnClick({R.id.tv_send_verification_code, R.id.btn_login, R.id.verificationCodeClear_iv})
    public void onClickViewed(View view) {
        int viewId = view.getId();
        if (viewId == R.id.verificationCodeClear_iv) {
            mEtInputVerificationCode.setText("");
        } else if (viewId == R.id.tv_send_verification_code) {
            sendVerificationCode();
        } else if (viewId == R.id.btn_login) {
            immediateLogin();
        }
    }

    private void immediateLogin() {
        // Input is trimmed before checking, so spaces around the number or password are never
        // sent.
        mPhone = mEtInputAccount.getText().toString().trim();
        mPsw = mEtNewPassword.getText().toString().trim();

        // The checks run in a fixed order: phone present, phone format, code present, password
        // present, password length. The first one that fails shows its message and stops.
        if (TextUtils.isEmpty(mPhone)) {
            String msg = UIHelper.getResourceString(R.string.text_remind_account_null);
            showInfoSnackBar(msg, -1);
            return;
        }

        if (!FileUtil.isMobileNo(mPhone)) {
            String msg = UIHelper.getResourceString(R.string.text_remind_account_error);
            showInfoSnackBar(msg, -1);
            return;
        }

        String verificationCode = mEtInputVerificationCode.getText().toString().trim();

        if (TextUtils.isEmpty(verificationCode)) {
            String msg = UIHelper.getResourceString(R.string.text_send_verification_code_null);
            showInfoSnackBar(msg, -1);
            return;
        }


        if (TextUtils.isEmpty(mPsw)) {
            String msg = UIHelper.getResourceString(R.string.text_new_password_null);
            showInfoSnackBar(msg, -1);
            return;
        }


        // The trimmed length must be between 4 and 20 inclusive. For example, "abc" (3) is
        // rejected, while 4 or 20 characters pass and 21 fails.
        if (4 <= mPsw.length() && mPsw.length() <= 20) {

            if (mPresenter != null) {
                mPresenter.getImmediateLogin(mPhone, mPsw, verificationCode);
            }

        } else {
            String msg = UIHelper.getResourceString(R.string.text_new_password_length);
            showInfoSnackBar(msg, -1);
            return;
        }

    }


    private void sendVerificationCode() {
        // Focus moves to the code field before validation, so it moves even when the phone number
        // is then rejected.
        UIHelper.requestFocus(mEtInputVerificationCode);

        mPhone = mEtInputAccount.getText().toString().trim();

        if (TextUtils.isEmpty(mPhone)) {
            String msg = UIHelper.getResourceString(R.string.text_remind_account_null);
            showInfoSnackBar(msg, -1);
            return;
        }

        if (!FileUtil.isMobileNo(mPhone)) {
            String msg = UIHelper.getResourceString(R.string.text_remind_account_error);
            showInfoSnackBar(msg, -1);
            return;
        }
        // The countdown starts before the request and whatever its result, so the button stays
        // locked for 60 seconds even if sending fails.
        timer.start();
        if (mPresenter != null) {
            mPresenter.getVerificationCode(mPhone);
        }

    }

    /**
     * Counts 60 seconds in 1-second steps. Each tick disables the button and shows the whole
     * seconds left, for example 45500 ms left shows "45S". When it finishes, the original label
     * comes back and the button is enabled.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendVerificationCode.setEnabled(false);
            mTvSendVerificationCode.setText((millisUntilFinished / 1000) + "S");
        }

        @Override
        public void onFinish() {
            mTvSendVerificationCode.setText(getString(R.string.text_send_verification_code));
            mTvSendVerificationCode.setEnabled(true);
        }
    };

    @Override
    public void getVerificationCodeSuccess() {
        showSuccessSnackBar("验证码发送成功", -1);
    }

    @Override
    public void getVerificationCodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getImmediateLoginSuccess() {
        // The main screen opens and this one finishes before the reminders are loaded and then
        // synced for the logged-in account id.
        showSuccessSnackBar("登录成功", -1);
        MainActivity.start(mContext);
        finish();

        TodoRemindersManager.getInstance().load(AppApplication.getInstance(), AppApplication.getInstance().getAccountId());
        TodoRemindersManager.getInstance().sync(true, AppApplication.getInstance(), AppApplication.getInstance().getAccountId());

    }

    @Override
    public void getImmediateLoginFail(String msg) {
        showToast(msg);
    }
}
