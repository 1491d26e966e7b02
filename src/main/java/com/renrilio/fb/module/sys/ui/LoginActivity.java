/*
 * Login screen that signs a user in by password, by SMS code, by setting a new password after an
 * SMS check, by registering, or by one-tap phone-number auth through the JVerification SDK. A
 * click on the login button works out the current LoginType from which inputs are visible,
 * validates the inputs with verifyLoginNecessaryInfo, and then drives the CircularProgressButton
 * through progress values (0 idle, 50 loading, 100 success, -1 failure) while the presenter runs
 * the request. The presenter reports back through the contract callbacks (onLoginSuccess,
 * onLoginFail, onLoginFailByNoPsw and others), which reshape the form through switchLoginType.
 * mAccount, mPSW, mNewPSW and mVerificationCode are refilled from the inputs during validation and
 * read by the contract*ReqBean builders, so validation has to run before any request bean is
 * built.
 */
package com.renrilio.fb.module.sys.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.SysInfoUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.button.progressbtn.CircularProgressButton;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.edittext.XEditText;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.sys.contract.LoginActivityContract;
import com.renrilio.fb.module.sys.presenter.LoginActivityPresenter;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.sys.LoginReqBean;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.sys.OpenInstallMsgBean;
import com.renrilio.lib.data.http.bean.sys.RegisterReqBean;
import com.renrilio.lib.utils.FileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 登陆页面
 */

public class LoginActivity extends AppBaseActivity implements LoginActivityContract.View {

    /**
     * Key of the boolean extra that onParseIntent checks before showing the kicked-out dialog.
     */
    private static final String KICK_OUT = "KICK_OUT";//被踢掉的Flag
    /**
     * Request code passed to EasyPermissions when asking for the one-tap login permissions.
     */
    private static final int Get_Ali_Auth_Perms = 1;

    /**
     * ButterKnife binds these views by id. onClickViewed reads several of their visibilities back
     * to infer the login type, so every code path that changes the layout must keep those
     * visibilities consistent.
     */
    @BindView(R.id.et_input_account)
    XEditText mEtInputAccount;
    @BindView(R.id.et_input_pass_word)
    XEditText mEtInputPassword;
    /**
     * The text watcher in setCallBack shows or hides the clear icon for this field.
     */
    @BindView(R.id.et_input_verification_code)
    EditText mEtInputVerificationCode;
    /**
     * The visibility of this wrapper is the main signal in onClickViewed: GONE means password
     * mode, and any other value means one of the code-based modes.
     */
    @BindView(R.id.verification_code_wrapper)
    RelativeLayout mVerificationCodeWrapper_rl;
    @BindView(R.id.verificationCodeClear_iv)
    ImageView mVerificationCodeClear_iv;
    @BindView(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;
    @BindView(R.id.loginTypeSwitch_tv)
    TextView loginTypeSwitch_tv;
    /**
     * Login button whose progress value encodes its state. Its idle text "立即注册" is also how
     * onClickViewed recognises register mode.
     */
    @BindView(R.id.btn_login)
    CircularProgressButton mPswLogin;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.noSetPswTip_tv)
    TextView noSetPswTip_tv;
    /**
     * When this field is VISIBLE, the form is in new-password mode. loginAuth also uses this
     * view's post() to bring the SDK result onto the UI thread.
     */
    @BindView(R.id.setPsw_edt)
    XEditText mNewPsw;
    @BindView(R.id.numAuthLogin_tv)
    TextView numAuthLogin_tv;
    @BindView(R.id.useClauseAgreement_scb)
    SmoothCheckBox useClauseAgreement_scb;
    @BindView(R.id.userAgreementWrapper_ll)
    LinearLayout userAgreementWrapper_ll;

    /**
     * Created in initObj and nulled in destroyObj.
     */
    private LoginActivityPresenter mPresenter;
    /**
     * These inputs are snapshotted by verifyLoginNecessaryInfo, checkSendVerificationCodeInfo or
     * the forget-password click, and later read by the request-bean builders.
     */
    private String mAccount;
    private String mPSW;
    private String mNewPSW;
    private String mVerificationCode;

    /**
     * Built lazily on the first one-tap attempt and then reused; destroyObj dismisses it and
     * clears it.
     */
    private MaterialDialog mAliAuthLoginProgressDialog;//一键登陆进度弹窗

    /**
     * Recomputed on each login-button tap. The toggle and one-tap clicks also change it.
     */
    private LoginType mCurrentLoginType = LoginType.PSW;//当前登陆方式
    /**
     * Saved when one-tap login starts, so that the type toggle can return to the mode the user was
     * in.
     */
    private LoginType mAuthBeforeLoginType = LoginType.PSW;//获取一键登录指令之前的登陆方式
    /**
     * Cleared on every one-tap click and filled only by a 6000 result in loginAuth.
     * contractLoginReqBean attaches it only when it is non-empty.
     */
    private String mAliAuthToken = "";//阿里认证登陆Token
    /**
     * Only set to true, in onLoginFailByNoPsw. After that, toggling away from SMS leads to NewPsw
     * instead of PSW.
     */
    private boolean isNoSetPsw = false;//当前账号是否没有设定登陆密码
    /**
     * Both permissions must be granted before loginAuth runs; otherwise they are requested with
     * Get_Ali_Auth_Perms.
     */
    private String[] mAliAuthPerms = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    //获取验证码计时器
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks once per second for 60 seconds. The button stays disabled and shows the whole
            // seconds left; for example, 42500 ms left shows "42S" because integer division drops
            // the fraction.
            mTvSendVerificationCode.setEnabled(false);
            mTvSendVerificationCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // After the 60 seconds, the original label returns and the user can request a new
            // code.
            mTvSendVerificationCode.setText(getString(R.string.text_send_verification_code));
            mTvSendVerificationCode.setEnabled(true);
        }
    };

    /**
     * 页面启动
     * @param context 上下文
     * @param kickOut 是否被踢掉
     */
    public static void start(Context context, boolean kickOut) {
        // Used for the kicked-out case, where the boolean extra is read back in onParseIntent.
        Intent extras = new Intent(context, LoginActivity.class);
        // With SINGLE_TOP as well, an existing LoginActivity at the top of the stack receives the
        // intent instead of a new copy being created.
        extras.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);//被踢情况下就将只存的栈清掉
        extras.putExtra(KICK_OUT, kickOut);
        context.startActivity(extras);
    }

    /**
     * Variant without the kick-out extra, so onParseIntent shows no dialog.
     */
    public static void start(Context context) {
        Intent extras = new Intent(context, LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK replaces the whole task with this screen and allows the call
        // from a non-activity Context.
        extras.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(extras);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_login;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The null check keeps an existing presenter if initObj runs again.
        if (mPresenter == null) {
            mPresenter = new LoginActivityPresenter(mActivity, mContext, this);
        }
    }

    //初始化阿里认证所需的初始化结果
    private void initAliAuthInitResult() {
        // Requests the permissions only when at least one is missing. The outcome is delivered
        // under the Get_Ali_Auth_Perms request code.
        if (!EasyPermissions.hasPermissions(mContext, mAliAuthPerms)) {
            EasyPermissions.requestPermissions(mActivity, "请允许相关权限以获取本机手机号", Get_Ali_Auth_Perms, mAliAuthPerms);
        }
    }

    @Override
    protected void destroyObj() {
        // Drops the presenter reference. Until then, the contract callbacks keep using it.
        if (mPresenter != null) {
            mPresenter = null;
        }
        // Cancels the countdown so that onTick and onFinish cannot touch views after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        // Dismisses the dialog if it is still showing, so its window is not left attached to a
        // destroyed activity.
        if (mAliAuthLoginProgressDialog != null) {
            if (mAliAuthLoginProgressDialog.isShowing()) {
                mAliAuthLoginProgressDialog.dismiss();
            }
            mAliAuthLoginProgressDialog = null;
        }
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setCallBack() {
        useClauseAgreement_scb.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Persists the agreement choice under isCheckUserAgreement.
                // UpdateUIInitializeState restores it, with false as the default.
                AppApplication.getInstance().getSPUtils().put("isCheckUserAgreement", isChecked);
            }
        });
        mEtInputVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the code field has text.
                mVerificationCodeClear_iv.setVisibility(StringUtils.noEmpty(s.toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void removeCallBack() {

    }

    @OnClick({R.id.btn_login, R.id.loginTypeSwitch_tv, R.id.verificationCodeClear_iv, R.id.tv_forget_password,
            R.id.tv_send_verification_code, R.id.privacyPolicy_tv, R.id.userAgreement_tv, R.id.numAuthLogin_tv})
    public void onClickViewed(View view) {
        // For the login button, the mode is inferred from the layout instead of trusting
        // mCurrentLoginType.
        switch (view.getId()) {
            case R.id.btn_login:
                // The checks run in this order: a hidden code wrapper means PSW; a visible
                // new-password field means NewPsw; a "立即注册" idle text means Register; otherwise
                // SMS. NumAuth is never chosen here.
                if (mVerificationCodeWrapper_rl.getVisibility() == View.GONE) {//当前是密码登录
                    mCurrentLoginType = LoginType.PSW;
                } else {//当前是验证码登录
                    if (mNewPsw.getVisibility() == View.VISIBLE) {//当前需要设定登录密码
                        mCurrentLoginType = LoginType.NewPsw;
                    } else {
                        if (mPswLogin.getIdleText().equals("立即注册")) {
                            mCurrentLoginType = LoginType.Register;
                        } else if (mVerificationCodeWrapper_rl.getVisibility() == View.VISIBLE) {
                            mCurrentLoginType = LoginType.SMS;
                        }
                    }
                }
                // Validation also snapshots the inputs into the fields that the request builders
                // use.
                if (!verifyLoginNecessaryInfo()) return;
                // At progress 100, navigation is already pending and the tap is ignored. At 0 the
                // tap logs in. At -1 the tap only resets the button to idle, so a second tap is
                // needed to retry. At any other value (50 while loading) the tap is treated as
                // Cancel and returns the button to 0.
                if (mPswLogin.getProgress() != 100) {
                    if (mPswLogin.getProgress() == 0) {
                        switchLoginBtnAction(loginBtnAction.Login);
                    } else {
                        if (mPswLogin.getProgress() == -1) {
                            switchLoginBtnAction(loginBtnAction.Retry);
                        } else {
                            switchLoginBtnAction(loginBtnAction.Cancel);
                        }
                    }
                }
                break;
            case R.id.privacyPolicy_tv:
                PrivacyPolicyActivity.start(mActivity);
                break;
            case R.id.userAgreement_tv:
                UserAgreementActivity.start(mActivity);
                break;
            case R.id.tv_forget_password:
                // Passes the currently typed account and password, trimmed, to the forget-password
                // screen.
                mAccount = mEtInputAccount.getText().toString().trim();
                mPSW = mEtInputPassword.getText().toString().trim();
                ForgetPasswordActivity.start(mActivity, mAccount, mPSW);
                break;
            case R.id.verificationCodeClear_iv:
                mEtInputVerificationCode.setText("");
                break;
            case R.id.tv_send_verification_code:
                // On success, this check has stored the validated number in mAccount, which
                // getVerificationCode then sends.
                if (!checkSendVerificationCodeInfo()) return;//检测合法性
                UIHelper.requestFocus(mEtInputVerificationCode);//获取短信验证码的将焦点转移至验证码输入框上
                // The countdown starts before the request is made, so the send button is disabled
                // whether or not the request succeeds.
                if (timer != null) {
                    timer.start();
                }
                if (mPresenter != null) {
                    mPresenter.getVerificationCode(mAccount);
                }
                break;
            case R.id.loginTypeSwitch_tv:
                // Leaving one-tap mode first restores the type that was active before it, so the
                // cycle below continues from there.
                if (mCurrentLoginType == LoginType.NumAuth) {//当前是阿里认证登录
                    mCurrentLoginType = mAuthBeforeLoginType;
                }
                // The toggle cycles as follows: PSW or NewPsw goes to SMS; SMS goes back to NewPsw
                // if the account has no password, otherwise to PSW; Register goes to PSW.
                if (mCurrentLoginType == LoginType.PSW || mCurrentLoginType == LoginType.NewPsw) {
                    mCurrentLoginType = LoginType.SMS;
                } else if (mCurrentLoginType == LoginType.SMS) {
                    if (isNoSetPsw) {
                        mCurrentLoginType = LoginType.NewPsw;
                    } else {
                        mCurrentLoginType = LoginType.PSW;
                    }
                } else if (mCurrentLoginType == LoginType.Register) {
                    mCurrentLoginType = LoginType.PSW;
                }
                // When the button shows failure, it is animated back to idle first, and the layout
                // switches only when that animation ends.
                if (mPswLogin.getProgress() == -1) {
                    mPswLogin.setProgress(0, new CircularProgressButton.OnAnimationFinishListener() {
                        @Override
                        public void onAnimationEnd() {
                            switchLoginType(mCurrentLoginType);
                        }
                    });
                } else {
                    switchLoginType(mCurrentLoginType);
                }
                break;
            case R.id.numAuthLogin_tv:
                // Clears any earlier token and remembers the current mode before entering one-tap
                // mode.
                mAliAuthToken = "";
                mAuthBeforeLoginType = mCurrentLoginType;
                mCurrentLoginType = LoginType.NumAuth;
                // In NumAuth mode, validation only checks that the SDK can verify in the current
                // network; the account fields are not checked.
                if (verifyLoginNecessaryInfo()) {//验证合法性
                    if (mAliAuthLoginProgressDialog == null) {
                        mAliAuthLoginProgressDialog = new MaterialDialog.Builder(mContext)
                                .content("正在登陆...")
                                .progress(true, 0)
                                .canceledOnTouchOutside(false)
                                .cancelable(false)
                                .show();
                    } else {
                        mAliAuthLoginProgressDialog.show();
                    }
                    // With the permissions, the SDK auth page opens. Without them, the progress
                    // dialog is closed before the system permission request appears.
                    if (EasyPermissions.hasPermissions(mContext, mAliAuthPerms)) {
                        loginAuth();
                    } else {
                        mAliAuthLoginProgressDialog.dismiss();
                        EasyPermissions.requestPermissions(mActivity, "请允许相关权限以获取本机手机号", Get_Ali_Auth_Perms, mAliAuthPerms);
                    }
                }
                break;
        }
    }

    @Override
    protected void onParseIntent() {
        //被踢后解析被踢类型
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(KICK_OUT) && getIntent().getBooleanExtra(KICK_OUT, false)) {
            // Reads which client type caused the kick from the NIM auth service and maps it to a
            // label for the dialog.
            int kickedClientType = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // The code maps 4 and 64 to the desktop label, 16 to the web label, and 32 to the
            // server label. Every other value falls back to the mobile label.
            switch (kickedClientType) {
                case 4:
                case 64:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            // Clears the cached login info before the dialog is shown.
            AppCache.getInstance().clearLoginInfo();//将被动登出的状态保存
            // Fills the client label into the kickout_content format string.
            new MaterialDialog.Builder(this)
                    .title(R.string.kickout_notify)
                    .content(String.format(getString(R.string.kickout_content), client))
                    .positiveText("确定")
                    .show();
        }
    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIResumeState() {
    }

    @Override
    protected void UpdateUIInitializeState() {
        // Puts focus on the account field when the screen first shows.
        UIHelper.requestFocus(mEtInputAccount);
        // Restores the agreement checkbox from preferences; it is unchecked if nothing was saved.
        useClauseAgreement_scb.setChecked(AppApplication.getInstance().getSPUtils().get("isCheckUserAgreement", false));
    }

    /********************************************** View接口 ******************************************************/

    @Override
    public RegisterReqBean contractRegisterReqBean() {
        // Built from the fields that verifyLoginNecessaryInfo filled. The typed verification code
        // goes into refCode.
        RegisterReqBean reqBean = new RegisterReqBean();
        reqBean.setPhone(mAccount);
        reqBean.setPwd(mPSW);
        reqBean.setRefCode(mVerificationCode);
        String openInstall_Msg = AppApplication.getInstance().getSPUtils().get("openInstall_Msg", "");
        OpenInstallMsgBean openInstallMsgBean;
        if (StringUtils.noEmpty(openInstall_Msg)) {
            openInstallMsgBean = GsonUtil.GsonToBean(openInstall_Msg, OpenInstallMsgBean.class);
        }
        return reqBean;
    }

    @Override
    public void onRegisterFail(String reason) {
        // A failed registration shows the reason, returns the button to idle, and keeps the
        // register form.
        showInfoSnackBar("注册失败，" + reason, -1);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchLoginBtnState(loginBtnState.Start);
            }
        });
        switchLoginType(LoginType.Register);
    }

    @Override
    public LoginReqBean contractLoginReqBean() {
        //上传律师获取验证登录后删除认证标识
        AppApplication.getInstance().getSPUtils().put("Lawyer_Identification", "");
        // The login type value is chosen as follows: PSW maps to the password constant, SMS to the
        // SMS constant, and every other type to the auth constant. Through switchLoginBtnAction
        // and loginAuth, that other type is only NumAuth.
        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setType(mCurrentLoginType == LoginType.PSW ? AppVariable.Login_Type_PSW : mCurrentLoginType == LoginType.SMS ? AppVariable.Login_Type_SMS : AppVariable.LOGIN_TYPE_ALI_AUTH);
        loginReqBean.setAccount(mAccount);
        // Every login request carries the device id from SysInfoUtil.
        loginReqBean.setUdid(SysInfoUtil.getUniquePsuedoID());
        // Only one credential is attached, matching the type: the password, the SMS code, or the
        // one-tap token.
        if (mCurrentLoginType == LoginType.PSW) {//密码登陆
            loginReqBean.setPassword(mPSW);
        } else if (mCurrentLoginType == LoginType.SMS) {//验证码登录
            loginReqBean.setRefCode(mVerificationCode);
        } else if (mCurrentLoginType == LoginType.NumAuth) {//一键登陆
            if (StringUtils.noEmpty(mAliAuthToken)) {
                loginReqBean.setAccessCode(mAliAuthToken);
            }
        }
        return loginReqBean;
    }

    @Override
    public LoginReqBean contractSetNewPswLoginReqBean() {
        // Used for the NewPsw flow. The mobile number goes into both account and phone, together
        // with the newly chosen password and the SMS code.
        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setAccount(mAccount);
        loginReqBean.setPhone(mAccount);
        loginReqBean.setPassword(mNewPSW);
        loginReqBean.setRefCode(mVerificationCode);
        return loginReqBean;
    }

    @Override
    public void onLoginSuccess(LoginResBean loginResBean) {
        // Closes the one-tap progress dialog, which stays open when the login came from loginAuth.
        if (mAliAuthLoginProgressDialog != null && mAliAuthLoginProgressDialog.isShowing()) {
            mAliAuthLoginProgressDialog.dismiss();
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Progress 100 makes further login-button taps no-ops while the delayed navigation
                // is pending.
                switchLoginBtnState(loginBtnState.Success);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 500 ms, opens the main screen and closes this one, then loads
                        // reminders and starts a reminder sync for the logged-in account id.
                        MainActivity.start(mContext);
                        mActivity.finish();
                        TodoRemindersManager.getInstance().load(AppApplication.getInstance(), AppApplication.getInstance().getAccountId());
                        TodoRemindersManager.getInstance().sync(true, AppApplication.getInstance(), AppApplication.getInstance().getAccountId());
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onLoginFail(String reason) {
        if (mAliAuthLoginProgressDialog != null && mAliAuthLoginProgressDialog.isShowing()) {
            mAliAuthLoginProgressDialog.dismiss();
        }
        // A one-tap failure only shows a message. The login button was never put into loading for
        // that path, so it is left as it is.
        if (mCurrentLoginType == LoginType.NumAuth) {
            showInfoSnackBar("一键登陆失败，" + reason, -1);
        } else {
            showInfoSnackBar("登陆失败，" + reason, -1);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress -1 means the next login-button tap resets the button instead of
                    // resending.
                    switchLoginBtnState(loginBtnState.Fail);
                }
            });
        }
    }

    @Override
    public void onLoginFailByNoPsw() {
        // Flags the account so that the type toggle leads back to NewPsw instead of PSW.
        isNoSetPsw = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchLoginBtnState(loginBtnState.Fail);
            }
        });
        // Rebuilds the NewPsw layout directly, without switchLoginType, so mCurrentLoginType is
        // unchanged. The next login tap infers NewPsw from the visible new-password field.
        mEtInputPassword.setVisibility(View.GONE);
        mVerificationCodeWrapper_rl.setVisibility(View.VISIBLE);
        mNewPsw.setVisibility(View.VISIBLE);
        mEtInputVerificationCode.setVisibility(View.VISIBLE);
        noSetPswTip_tv.setVisibility(View.VISIBLE);
        // Carries the password the user just typed over into the new-password field.
        mNewPsw.setText(mEtInputPassword.getText().toString().trim());
    }

    @Override
    public void onLoginFailByNoRegister(String reason) {
        // An unregistered number moves the form into register mode, with the button back at idle.
        showInfoSnackBar("登陆失败，" + reason, -1);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchLoginBtnState(loginBtnState.Start);
            }
        });
        switchLoginType(LoginType.Register);
    }

    @Override
    public void getVerificationCodeSuccess() {
        // Only reports success; the countdown was already started when the send was tapped.
        showSuccessSnackBar("获取验证码成功！", -1);
    }

    @Override
    public void getVerificationCodeFail(String reason) {
        showInfoSnackBar("获取验证码失败...", -1);
    }

    @Override
    public void showLoginInfoVerifyErrorTip(String errorTip) {
        // All validation messages go through this warning snackbar.
        showWarningSnackBar(errorTip, -1);
    }

    @Override
    public void switchLoginType(LoginType loginType) {
        // The type is stored before the views change, so later toggle clicks read the mode that is
        // actually shown.
        this.mCurrentLoginType = loginType;
        if (loginType == LoginType.PSW) {//密码登录
            mEtInputPassword.setVisibility(View.VISIBLE);
            mVerificationCodeWrapper_rl.setVisibility(View.GONE);
            mNewPsw.setVisibility(View.GONE);
            // INVISIBLE hides the tip but keeps its space, so the form does not shift between
            // modes.
            noSetPswTip_tv.setVisibility(View.INVISIBLE);
            loginTypeSwitch_tv.setText("短信验证登陆");
            mPswLogin.setIdleText("立即登陆");
            mPswLogin.setText("立即登陆");
            userAgreementWrapper_ll.setVisibility(View.GONE);
        } else if (loginType == LoginType.SMS) {//验证码登录
            mVerificationCodeWrapper_rl.setVisibility(View.VISIBLE);
            mEtInputPassword.setVisibility(View.GONE);
            mNewPsw.setVisibility(View.GONE);
            noSetPswTip_tv.setVisibility(View.INVISIBLE);
            loginTypeSwitch_tv.setText("账号密码登陆");
            mPswLogin.setIdleText("立即登陆");
            mPswLogin.setText("立即登陆");
            userAgreementWrapper_ll.setVisibility(View.GONE);
        } else if (loginType == LoginType.NewPsw) {//从验证码登录转变至密码登陆
            mEtInputPassword.setVisibility(View.GONE);
            mVerificationCodeWrapper_rl.setVisibility(View.VISIBLE);
            mNewPsw.setVisibility(View.VISIBLE);
            noSetPswTip_tv.setVisibility(View.VISIBLE);
            loginTypeSwitch_tv.setText("短信验证登陆");
            mPswLogin.setIdleText("立即登陆");
            mPswLogin.setText("立即登陆");
            userAgreementWrapper_ll.setVisibility(View.GONE);
        } else if (loginType == LoginType.Register) {//注册
            mEtInputPassword.setVisibility(View.VISIBLE);
            mVerificationCodeWrapper_rl.setVisibility(View.VISIBLE);
            mNewPsw.setVisibility(View.GONE);
            loginTypeSwitch_tv.setText("账号密码登陆");
            mPswLogin.setIdleText("立即注册");
            mPswLogin.setText("立即注册");
            userAgreementWrapper_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void switchLoginBtnState(loginBtnState loginBtnState) {
        // Maps each state to a progress value on the button: Start 0, Fail -1, Loading 50, Success
        // 100. onClickViewed reads these same values back.
        switch (loginBtnState) {
            case Start:
                mPswLogin.setProgress(0);
                break;
            case Fail:
                mPswLogin.setProgress(-1);
                break;
            case Loading:
                mPswLogin.setProgress(50);
                break;
            case Success:
                mPswLogin.setProgress(100);
                break;
        }
    }

    @Override
    public void switchLoginBtnAction(loginBtnAction loginBtnAction) {
        // Retry and Cancel both only return the button to idle; neither sends a request.
        switch (loginBtnAction) {
            case Retry:
                switchLoginBtnState(loginBtnState.Start);
                break;
            case Cancel:
                switchLoginBtnState(loginBtnState.Start);
                break;
            case Login:
                // Login sets loading, then sends the new-password, register or plain login
                // request, depending on the current type.
                switchLoginBtnState(loginBtnState.Loading);
                if (mCurrentLoginType == LoginType.NewPsw) {//设定完密码后登陆
                    mPresenter.setNewPsw(contractSetNewPswLoginReqBean());
                } else if (mCurrentLoginType == LoginType.Register) {//注册登陆
                    mPresenter.register(contractRegisterReqBean());
                } else {
                    mPresenter.login(contractLoginReqBean());
                }
                break;
        }
    }

    /**
     * 验证登录必要信息合法性
     * @return 验证是否成功
     */
    @Override
    public boolean verifyLoginNecessaryInfo() {
        // Snapshots all four inputs, trimmed, on every call, even those the current mode hides.
        mAccount = mEtInputAccount.getText().toString().trim();
        mPSW = mEtInputPassword.getText().toString().trim();
        mNewPSW = mNewPsw.getText().toString().trim();
        mVerificationCode = mEtInputVerificationCode.getText().toString().trim();
        if (mCurrentLoginType == LoginType.NumAuth) {
            // One-tap mode only needs the SDK to report that verification is possible here.
            if (!JVerificationInterface.checkVerifyEnable(this)) {
                showInfoSnackBar("[2016],msg = " + "当前网络环境不支持认证", -1);
                return false;
            }
        } else {//验证账号
            if (TextUtils.isEmpty(mAccount)) {
                showLoginInfoVerifyErrorTip(UIHelper.getResourceString(R.string.text_remind_account_null));
                return false;
            }
            // The account must pass FileUtil.isMobileNo; an empty value is rejected before that
            // with its own message.
            if (!FileUtil.isMobileNo(mAccount)) {
                showLoginInfoVerifyErrorTip(UIHelper.getResourceString(R.string.text_remind_account_error));
                return false;
            }
        }
        if (mCurrentLoginType == LoginType.PSW || mCurrentLoginType == LoginType.NewPsw || mCurrentLoginType == LoginType.Register) {//密码登录
            if (TextUtils.isEmpty(mPSW)) {
                showLoginInfoVerifyErrorTip(UIHelper.getResourceString(R.string.text_remind_password_null));
                return false;
            }
            // The length must be 4 to 20 characters inclusive. For example, "abc" (3) fails, and a
            // 20-character password passes.
            if (mPSW.length() < 4 || mPSW.length() > 20) {
                showLoginInfoVerifyErrorTip(UIHelper.getResourceString(R.string.text_remind_password_count));
                return false;
            }
        }
        if (mCurrentLoginType == LoginType.NewPsw) {//设定新密码
            if (TextUtils.isEmpty(mNewPSW)) {
                showLoginInfoVerifyErrorTip(UIHelper.getResourceString(R.string.text_remind_password_null));
                return false;
            }
            if (mNewPSW.length() < 4 || mNewPSW.length() > 20) {
                showLoginInfoVerifyErrorTip(UIHelper.getResourceString(R.string.text_remind_password_count));
                return false;
            }
        }
        // A non-empty code is required for every mode that shows the code field.
        if (mCurrentLoginType == LoginType.SMS || mCurrentLoginType == LoginType.NewPsw || mCurrentLoginType == LoginType.Register) {
            if (TextUtils.isEmpty(mVerificationCode)) {
                showLoginInfoVerifyErrorTip("验证码不能为空");
                return false;
            }
        }
        // The agreement checkbox is enforced only for registration.
        if (mCurrentLoginType == LoginType.Register) {//注册
            if (!useClauseAgreement_scb.isChecked()) {
                showLoginInfoVerifyErrorTip("请阅读并同意用户协议、隐私政策");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean checkSendVerificationCodeInfo() {
        // Only the account is checked here. It is stored in mAccount for the send request.
        mAccount = mEtInputAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            showInfoSnackBar(R.string.text_remind_account_null, -1);
            return false;
        }
        if (!FileUtil.isMobileNo(mAccount)) {
            showInfoSnackBar(R.string.text_remind_account_error, -1);
            return false;
        }
        return true;
    }

    /**
     * 请求登陆认证
     */
    private void loginAuth() {
        // Styles the SDK's auth page. The path arguments name drawable resources, and the colour
        // arguments are ARGB ints.
        JVerifyUIConfig uiConfig = new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("main_bg")//授权页面背景图片
                .setNavColor(0xff0086d0)
                .setNavText("一键登录")
                .setNavTextColor(0xffffffff)
                .setNavReturnImgPath("umcsdk_return_bg")
                .setLogoWidth(100)
                .setLogoHeight(100)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(50)
                .setLogoImgPath("logo_cm")
                .setNumFieldOffsetY(190)
                .setSloganOffsetY(220)
                .setLogBtnOffsetY(254)
                .setPrivacyOffsetY(35)
                .build();
        // The custom UI must be set before loginAuth so that the auth page uses it.
        JVerificationInterface.setCustomUIWithConfig(uiConfig);
        JVerificationInterface.loginAuth(mContext, new VerifyListener() {
            @Override
            public void onResult(final int code, String content, String operator) {
                // The result can arrive after the screen is destroyed; in that case it is dropped.
                if (mActivity.isDestroyed() || mNewPsw == null) {
                    return;
                }
                // View.post runs the handling on the UI thread, whatever thread the SDK calls back
                // on.
                mNewPsw.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAliAuthLoginProgressDialog != null && mAliAuthLoginProgressDialog.isShowing()) {
                            mAliAuthLoginProgressDialog.dismiss();
                        }
                        switch (code) {
                            // Per the existing comment, 6000 is success. The content is kept as
                            // the token, and a NumAuth login request carrying it is sent.
                            case 6000://成功
                                mAliAuthToken = content;
                                LogUtils.tag(LogTag.SYS).i("AliAuth Token received\noperator:" + operator);
                                mPresenter.login(contractLoginReqBean());
                                break;
                            // A 6002 result closes the dialog without any message.
                            case 6002:
                                break;
                            default:
                                // Every other code shows a generic one-tap failure message.
                                showInfoSnackBar("一键登陆失败...", -1);
                        }
                    }
                });
            }
        });
    }

}
