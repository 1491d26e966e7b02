/*
 * Binds the openid, unionid and access token passed in through start to a phone number that the
 * user confirms with an SMS code. sendVcode requests a code and, on success, runs a 30-second
 * countdown on the send button. gotoLogin then sends the phone, code and the three identity values
 * through AppModel.bindWx. On a 200 reply, doBindSuccess stores the login data in shared
 * preferences and AppCache and starts the IM login in loginNim. Only after the IM login succeeds
 * does bindSuccess load and sync to-do data and open the guide video screen.
 */
package com.renrilio.fb.v2.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirofen.common.network.ResponseInfo;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.NetworkUtil;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.widget.edittext.XEditText;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.ui.PrivacyPolicyActivity;
import com.renrilio.fb.module.sys.ui.UserAgreementActivity;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.im.DemoCache;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.v2.UserInfoV2;
import com.renrilio.lib.utils.FileUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.Timer;
import java.util.TimerTask;

public class BindUserActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read back in initData, so both sides must use the
     * same keys.
     */
    private static final String KEY_OPENID = "KEY_OPENID";
    private static final String KEY_UNIONID = "KEY_UNIONID";
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    @BindView(R.id.et_input_account)
    XEditText mEtInputAccount;
    @BindView(R.id.et_input_verification_code)
    EditText mEtInputVerificationCode;
    @BindView(R.id.verificationCodeClear_iv)
    ImageView mVerificationCodeClear_iv;
    @BindView(R.id.tv_send_verification_code)
    TextView mTvSendVerificationCode;

    /**
     * Identity values read from the launching intent and passed unchanged to bindWx; they stay
     * null if the activity was launched without these extras.
     */
    private String unionid;
    private String openid;
    private String access_token;


    /**
     * Launches this screen from the given activity and carries the three identity values as string
     * extras.
     */
    public static void start(Activity context, String openid, String unionid, String access_token) {
        Intent intent = new Intent();
        intent.putExtra(KEY_OPENID, openid);
        intent.putExtra(KEY_UNIONID, unionid);
        intent.putExtra(KEY_ACCESS_TOKEN, access_token);
        intent.setClass(context, BindUserActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_bind_user;
    }


    /**
     * initData runs here, before any click can reach gotoLogin, because bindWx reads the fields it
     * fills.
     */
    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        setTitle("关联手机号");
        initData();
        initView();
    }


    private void initData() {
        try {
            openid = getIntent().getStringExtra(KEY_OPENID);
            unionid = getIntent().getStringExtra(KEY_UNIONID);
            access_token = getIntent().getStringExtra(KEY_ACCESS_TOKEN);
        } catch (Exception e) {

        }

    }

    private void initView() {
        // Shows the clear icon only while the code field has text: typing "1" makes it visible,
        // and deleting back to empty hides it again.
        mEtInputVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mVerificationCodeClear_iv.setVisibility(StringUtils.noEmpty(s.toString()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Checks run in order: a non-empty phone, a phone that passes FileUtil.isMobileNo, then a
     * non-empty code. The first check that fails shows a toast and returns without a network call.
     * Both inputs are trimmed, so "  " counts as empty.
     */
    private void gotoLogin() {
        String phone = mEtInputAccount.getText().toString().trim();
        if (phone.length() <= 0) {
            showToast("请输入手机号码");
            return;
        }
        if (!FileUtil.isMobileNo(phone)) {
            showToast("请输入有效的手机号码");
            return;
        }
        String code = mEtInputVerificationCode.getText().toString().trim();
        if (code.length() <= 0) {
            showToast("请输入验证码");
            return;
        }

        // The progress bar is hidden in both callbacks, so it is cleared whether the request
        // succeeds or fails.
        showProgressBar("正在登录中...");
        AppModel.getInstance().bindWx(this, openid, unionid, access_token, phone, code, new AppModel.AppModelCallback.apiCallbackWithCode<LoginResBean>() {
            @Override
            public void onSuccess(int code, String msg, LoginResBean bean) {
                hideProgressBar();
                // Success needs both a 200 code and a non-null bean. Any other reply shows the
                // server message, or a fixed fallback text when that message is empty.
                if (code == 200 && bean != null) {
                    doBindSuccess(bean);
                } else {
                    showToast(TextUtils.isEmpty(msg) ? "关联失败，请联系客服人员" : msg);
                }
            }

            @Override
            public void onFail(String err) {
                hideProgressBar();
                showToast(err);
            }
        });

    }

    /**
     * Saves the login response, fills the app-wide account state, then starts the IM login. The
     * raw response goes under "login_info" before any check, so it is stored even when the checks
     * below reject it.
     */
    private void doBindSuccess(LoginResBean bean) {
        AppApplication.getInstance().getSPUtils().put("login_info", GsonUtil.GsonString(bean));
        if (bean.getUser() != null && bean.getToken() != null) {
            //优先使用账号，没有账号时使用手机号
            String userMobile = StringUtils.noEmpty(bean.getUser().getAccount()) ? bean.getUser().getAccount() : bean.getUser().getPhone();
            AppApplication.getInstance().getSPUtils().put("login_user_info", GsonUtil.GsonString(bean.getUser()));
            AppApplication.getInstance().setAccount(userMobile);
            //保存用户数据到Cache
            int userId = bean.getUser().getId();
            int userAuth = bean.getUser().getIsAuth();
            String userToken = bean.getToken().getToken();
            String userName = bean.getUser().getNickName();
            String imgUrl = null;
            if (bean.getPermissionValues() != null) {
                imgUrl = bean.getPermissionValues().getAddr();
            }
            // A negative user id or an empty token stops here, before AppCache is written; an id
            // of 0 still passes.
            if (userId < 0 || TextUtils.isEmpty(userToken)) {
                showToast("关联异常");
                return;
            }
            // The id and auth flag are stored as strings, so id 42 becomes "42".
            AppCache.getInstance().saveLoginInfo(userMobile, String.valueOf(userId), String.valueOf(userAuth), userToken, userName, imgUrl, bean.getUser().getMemberEndTime());
            AppApplication.getInstance().setAccountId(String.valueOf(userId));

            //更新im关联信息
            String imaccount = "";
            String imPassword = "";

            if (bean.getUser() != null) {
                imaccount = bean.getUser().getAccid();
                imPassword = bean.getUser().getToken();
            }
            // The IM credentials come from the user's accid and token fields, and both must be
            // non-empty. Otherwise the IM login is skipped and the bind is reported as failed,
            // even though the login data above is already saved.
            if (StringUtils.noEmpty(imaccount) && StringUtils.noEmpty(imPassword)) {
                AppCache.getInstance().saveNimInfo(imaccount, imPassword);
                //登录IM
                loginNim(bean.getUser().getAccid(), bean.getUser().getToken(),bean);
                LogUtils.tag("IM").i("账号："+bean.getUser().getAccid());
            } else {
                showToast("关联失败：账号或密码错误");
            }

        } else {
            showToast("关联异常");
        }
    }

    /**
     * The response bean is captured so the current user info is reset only after the IM login
     * succeeds.
     */
    private void loginNim(final String account, final String token,LoginResBean bean) {
        // 登录
        NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.tag("IM").i("关联成功");
                DemoCache.setAccount(account);

                // Converts the login user to UserInfoV2 and makes it the current user in
                // FbUserManager before bindSuccess runs.
                FbUserManager.getInstance().resetCurUserInfo(BindUserActivity.this, UserInfoV2.convert(bean.getUser()));

                bindSuccess();
            }

            @Override
            public void onFailed(int code) {
                String errorStr;
                // 302 and 404 are reported as wrong credentials. 504 gets the no-network text only
                // when NetworkUtil also finds no connection. Any other case falls through to the
                // generic text with the numeric code appended, for example "关联失败，错误码：504".
                if (code == 302 || code == 404) {
                    errorStr = "关联失败，账号或密码错误";
                } else if (code == 504 && !NetworkUtil.isNetAvailable(BindUserActivity.this)) {
                    errorStr = "好像没网络啊！请检查网络...";
                } else {
                    errorStr = "关联失败，错误码：" + code;
                }

                LogUtils.tag("IM").e(errorStr);
                showToast(errorStr);

            }

            @Override
            public void onException(Throwable exception) {
                // If the exception has no message, string concatenation appends "null".
                String errorStr = "关联失败，异常：" + exception.getMessage();

                LogUtils.tag("IM").e(errorStr);
                showToast(errorStr);

            }
        });
    }


    /**
     * Runs only after the IM login succeeds. Both to-do calls use the account id that
     * doBindSuccess set, so doBindSuccess must have run first.
     */
    private void bindSuccess() {
        //加载云待办数据
        TodoRemindersManager.getInstance().load(AppApplication.getInstance(), AppApplication.getInstance().getAccountId());
        //开启同步云待办数据
        TodoRemindersManager.getInstance().sync(true, AppApplication.getInstance(), AppApplication.getInstance().getAccountId());


        // Opens the guide video screen without finishing this activity.
        FirstGuideVideoActivity.start(BindUserActivity.this);

    }


    /**
     * 发送验证码
     */
    private void sendVcode() {
        // Applies the same phone checks as gotoLogin, so a code is requested only for a number
        // that passes FileUtil.isMobileNo.
        String phone = mEtInputAccount.getText().toString().trim();

        if (phone.length() <= 0) {
            showToast("请输入手机号码");
            return;
        }
        if (!FileUtil.isMobileNo(phone)) {
            showToast("请输入有效的手机号码");
            return;
        }
        showProgressBar("正在请求验证码...");
        // Success needs a non-null response with code 200; only then does focus move to the code
        // field and the countdown start.
        AppModel.getInstance().getResetPswVerificationCode_V2(this, phone, new AppModel.AppModelCallback.apiCallback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                hideProgressBar();
                if (responseInfo != null && responseInfo.getCode() == 200) {
                    showToast("验证码已发送，请查收");
                    UIHelper.requestFocus(mEtInputVerificationCode);
                    //开启验证码倒计时
                    startCodeTimer();
                } else {
                    showToast("验证码发送失败");
                }
            }

            @Override
            public void onFail(String err) {
                hideProgressBar();
                showToast(err);
            }
        });

    }

    /**
     * Non-null while a countdown is running; startCodeTimer uses it to ignore repeat starts, and
     * stopCodeTimer sets it back to null.
     */
    private Timer codeTimerTask = null;
    /**
     * Seconds left on the send button; each new countdown resets it to 30.
     */
    private int codeWaitingCounter = 30;    //验证码倒计时标志

    /**
     * Disables the send button and ticks once a second. The first tick fires at once because the
     * delay is 0, so "30s" is replaced by "29s" almost immediately. At about 29 seconds the
     * counter reaches 0, the timer stops and the button is enabled again with its original text.
     */
    private void startCodeTimer() {
        if (codeTimerTask == null) {
            codeWaitingCounter = 30;
            mTvSendVerificationCode.setText(codeWaitingCounter + "s");
            mTvSendVerificationCode.setEnabled(false);
            codeTimerTask = new Timer();
            codeTimerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer runs on a background thread; posting to the view moves the counter
                    // change and the text updates onto the UI thread.
                    mTvSendVerificationCode.post(new Runnable() {
                        @Override
                        public void run() {
                            --codeWaitingCounter;
                            if (codeWaitingCounter <= 0) {


                                // Stopping first sets codeTimerTask back to null, so a later
                                // startCodeTimer call can create a new timer.
                                stopCodeTimer();

                                if (mTvSendVerificationCode != null) {
                                    mTvSendVerificationCode.setText("发送验证码");
                                    mTvSendVerificationCode.setEnabled(true);
                                }


                            } else {

                                if (mTvSendVerificationCode != null) {
                                    mTvSendVerificationCode.setText(codeWaitingCounter + "s");
                                }

                            }
                        }
                    });

                }
            }, 0, 1000);
        }
    }

    private void stopCodeTimer() {


        // The null check makes repeat calls do nothing, such as one from the last tick followed by
        // one from onDestroy.
        if (codeTimerTask != null) {
            codeTimerTask.cancel();
            codeTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so no further ticks are posted after the activity is
        // destroyed.
        stopCodeTimer();
    }

    /**
     * A single handler serves all five clickable views; each id leads to its own action, and any
     * other id does nothing.
     */
    @OnClick({R.id.btn_login, R.id.userAgreement_tv, R.id.privacyPolicy_tv, R.id.verificationCodeClear_iv, R.id.tv_send_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login: {
                gotoLogin();

                break;
            }
            case R.id.userAgreement_tv: {
                UserAgreementActivity.start(this);

                break;
            }
            case R.id.privacyPolicy_tv: {
                PrivacyPolicyActivity.start(this);

                break;
            }
            case R.id.tv_send_verification_code: {
                //点击发送验证码

                sendVcode();

                break;
            }
            // Emptying the field also hides the clear icon through the watcher set in initView.
            case R.id.verificationCodeClear_iv: {
                //清理验证码

                mEtInputVerificationCode.setText("");
                break;
            }
            default: {

                break;
            }
        }
    }


}
