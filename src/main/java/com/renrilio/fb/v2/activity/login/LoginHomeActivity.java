/*
 * Serves as the login entry screen. It first asks for storage read and write permissions, and once
 * they are held or granted it queries the app version so an update can be offered. Tapping the
 * WeChat area sends an authorisation request, and the result comes back later as a
 * WxLoginResponseEvent through EventBus; for that reason the activity registers in onDidCreate and
 * unregisters in onDestroy. The auth code is exchanged with the server through AppModel and the
 * returned data is cached. A second login to the NIM service then runs, and only its success opens
 * MainActivity and loads the reminders. When opened with the kick-out flag, the screen clears the
 * cached login info and shows a dialog naming the client type.
 */
package com.renrilio.fb.v2.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.LibBaseUtils;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.sys.NetworkUtil;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.sys.ui.LoginActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.v2.BaseActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.fb.v2.manager.version.FbVersionManager;
import com.renrilio.fb.wxapi.WxLoginResponseEvent;
import com.renrilio.im.DemoCache;
import com.renrilio.imkit.NimUIKit;
import com.renrilio.lib.data.http.bean.sys.LoginResBean;
import com.renrilio.lib.data.http.bean.v2.UserInfoV2;
import com.renrilio.lib.data.http.bean.v2.VersionInfo;
import com.renrilio.lib.utils.EventBusUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginHomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key. Both its presence and its value are checked in doKickOut before anything
     * happens.
     */
    private static final String KICK_OUT = "KICK_OUT";

    /**
     * Assigned only when the version query returns a non-null VersionInfo, so it stays null
     * otherwise.
     */
    FbVersionManager versionManager;


    /**
     * Used when the session was ended remotely. CLEAR_TOP removes any activities above an existing
     * instance of this screen, and SINGLE_TOP stops a second copy being stacked on top.
     */
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    /**
     * Starts a fresh task and clears every activity in the current one, so this screen is left
     * alone. No kick-out extra is set, so doKickOut returns early.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_login_home;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        // Runs before the permission check, so cache clearing and the kick-out dialog happen
        // whether or not permissions are held.
        doKickOut();
        EventBusUtils.register(this);

        // 检查权限
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this, "需要开启必要的权限", 112, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            queryAppVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 112 matches the request code used in onDidCreate, and other codes are ignored.
        if (requestCode == 112) {
            queryAppVersion();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onDidCreate, so events posted after destruction are not
        // delivered here.
        EventBusUtils.unRegister(this);
    }

    private void queryAppVersion() {
        int versionCode = LibBaseUtils.getVersionCode(this);
        // A non-positive version code skips the server query entirely.
        if (versionCode <= 0) {
            return;
        }
        AppModel.getInstance().getAppVersion(this, versionCode, new AppModel.AppModelCallback.apiCallback<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                // A null result or a failure shows nothing to the user.
                if (versionInfo != null) {
                    versionManager = new FbVersionManager();
                    versionManager.showVerson(LoginHomeActivity.this, versionInfo, false);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }


    private void doKickOut() {
        if (getIntent() == null || getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey(KICK_OUT)) {
            return;
        }

        // An extra that is present but holds false still leaves the screen unchanged.
        boolean kickOut = getIntent().getBooleanExtra(KICK_OUT, false);
        if (kickOut) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            // 踢下线的客户端类型
            String client;
            // Maps the kicked client type code to a label for the dialog. Codes 4 and 64 share one
            // label, and any unlisted code falls to the default label.
            switch (type) {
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
            }

            // The cached login data is cleared before the dialog is built, whatever the user then
            // taps.
            AppCache.getInstance().clearLoginInfo();

            // The chosen client label fills the placeholder in the kickout_content string
            // resource.
            new MaterialDialog.Builder(this)
                    .title(R.string.kickout_notify)
                    .content(String.format(getString(R.string.kickout_content), client))
                    .positiveText("确定")
                    .show();
        }
    }

    /**
     * 微信登录
     */
    private void login() {
        //获取IWXAPI的实例
        IWXAPI wxApi = AppApplication.getInstance().getWxApi();
        //判断手机是否安装微信客户端
        if (!wxApi.isWXAppInstalled()) {
            // Without the WeChat client installed, no request is sent and the flow stops here.
            showToast("您还未安装微信客户端！");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        //应用的作用域，获取个人信息
        req.scope = "snsapi_userinfo";
        // This state value goes out with the request. The response arrives asynchronously as a
        // WxLoginResponseEvent and is handled in onWxLoginResponseEvent.
        req.state = "wechat_login";
        //向微信发送请求
        wxApi.sendReq(req);
    }

    /**
     * Exchanges the WeChat auth code for app login data. Both callbacks hide the progress bar
     * before doing anything else.
     */
    private void login(String code) {
        Log.e("login", "wechat auth code received");
        showProgressBar("正在登录中...");
        AppModel.getInstance().loginWithWx(this, code, new AppModel.AppModelCallback.apiCallbackWithCode<LoginResBean>() {
            @Override
            public void onSuccess(int code, String message, LoginResBean resData) {
                hideProgressBar();
                // Code 200 with a body counts as full success and moves on to caching and the NIM
                // login.
                if (code == 200 && resData != null) {
                    doLoginSuccess(resData);
                } else if (code == 403 && resData != null) {
                    // A 403 with both openid and access_token opens BindUserActivity, and unionid
                    // is passed along without a check. If either value is missing, a generic
                    // failure toast is shown instead.
                    if (!TextUtils.isEmpty(resData.openid) && !TextUtils.isEmpty(resData.access_token)) {
                        //跳转绑定界面
                        BindUserActivity.start(LoginHomeActivity.this, resData.openid, resData.unionid, resData.access_token);
                    } else {
                        showToast("登录失败，请联系客服人员");
                    }
                } else {
                    // Any other code, or a null body, shows the server message, or a generic text
                    // when the message is empty.
                    showToast(TextUtils.isEmpty(message) ? "登录失败，请联系客服人员" : message);
                }
            }

            @Override
            public void onFail(String message) {
                hideProgressBar();
                showToast(message);
            }
        });
    }


    /**
     * 登录成功回调
     */
    private void doLoginSuccess(LoginResBean resData) {
        // The whole response is stored as JSON before any validation, so it is saved even when the
        // checks below fail.
        AppApplication.getInstance().getSPUtils().put("login_info", GsonUtil.GsonString(resData));
        if (resData.getUser() != null && resData.getToken() != null) {
            // Uses the phone number as the account whenever the account field is empty.
            String account = StringUtils.noEmpty(resData.getUser().getAccount()) ? resData.getUser().getAccount() : resData.getUser().getPhone();
            AppApplication.getInstance().getSPUtils().put("login_user_info", GsonUtil.GsonString(resData.getUser()));
            AppApplication.getInstance().setAccount(account);
            int userId = resData.getUser().getId();
            int isAuth = resData.getUser().getIsAuth();
            String token = resData.getToken().getToken();
            String nickName = resData.getUser().getNickName();
            // addr stays null when the response carries no permission values.
            String addr = resData.getPermissionValues() == null ? null : resData.getPermissionValues().getAddr();
            // A userId of 0 passes this check. Only a negative id or an empty token is rejected.
            if (userId >= 0 && !TextUtils.isEmpty(token)) {

                // The numeric id and the auth flag are saved as strings.
                AppCache.getInstance().saveLoginInfo(account, String.valueOf(userId), String.valueOf(isAuth), token, nickName, addr, resData.getUser().getMemberEndTime());
                AppApplication.getInstance().setAccountId(String.valueOf(userId));

                String accid = "";
                String nimToken = "";
                if (resData.getUser() != null) {
                    accid = resData.getUser().getAccid();
                    nimToken = resData.getUser().getToken();
                }
                // The NIM login needs both a non-empty accid and a non-empty NIM token. The app
                // login data has already been cached above either way, and this failure path only
                // shows a toast.
                if (StringUtils.noEmpty(accid) && StringUtils.noEmpty(nimToken)) {
                    AppCache.getInstance().saveNimInfo(accid, nimToken);
                    loginNim(resData.getUser().getAccid(), resData.getUser().getToken(), resData);
                    LogUtils.tag("IM").i("账号：" + resData.getUser().getAccid());
                } else {
                    showToast("登录失败：账号或密码错误");
                }
            } else {
                showToast("登录异常");
            }
        } else {
            showToast("登录异常");
        }
    }


    /**
     * resData is captured so that the success callback can convert its user into UserInfoV2 for
     * FbUserManager before navigating on.
     */
    private void loginNim(final String account, String token, LoginResBean resData) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtils.tag("IM").i("登录成功");
                        DemoCache.setAccount(account);
                        FbUserManager.getInstance().resetCurUserInfo(LoginHomeActivity.this, UserInfoV2.convert(resData.getUser()));
                        loginSuccess();
                    }

                    @Override
                    public void onFailed(int code) {

                        String errorMsg;
                        // Codes 302 and 404 show a wrong-credentials message. Code 504 shows the
                        // no-network message only when the device reports no network; for example,
                        // a 504 while online falls to the generic message with "504" appended.
                        if (code == 302 || code == 404) {
                            errorMsg = "登录失败，账号或密码错误";
                        } else if (code == 504 && !NetworkUtil.isNetAvailable(LoginHomeActivity.this)) {
                            errorMsg = "好像没网络啊！请检查网络...";
                        } else {
                            errorMsg = "登录失败，错误码：" + code;
                        }
                        LogUtils.tag("IM").e(errorMsg);
                        showToast(errorMsg);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        String errorMsg = "登录失败，异常：" + exception.getMessage();
                        LogUtils.tag("IM").e(errorMsg);
                        showToast(errorMsg);
                    }
                };

        // 登录
        NimUIKit.doLogin(info, callback);
    }

    /**
     * Opens MainActivity first, then loads and syncs reminders for the account id set in
     * doLoginSuccess. This activity is not finished here.
     */
    private void loginSuccess() {
        MainActivity.start(LoginHomeActivity.this);
        TodoRemindersManager.getInstance().load(AppApplication.getInstance(),
                AppApplication.getInstance().getAccountId());
        TodoRemindersManager.getInstance().sync(true,
                AppApplication.getInstance(),
                AppApplication.getInstance().getAccountId());
    }


    /**
     * MAIN thread mode means toasts and network calls start on the UI thread, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginResponseEvent(WxLoginResponseEvent resultBean) {
        if (resultBean == null)
            return;
        // Only error value 1 carries a usable auth_code. Values 2 and 3 each show their own
        // message, while 4 and every other value share the upgrade message.
        switch (resultBean.error) {
            case 1:
                login(resultBean.auth_code);
                break;
            case 2:
                showToast("登录已取消");
                break;
            case 3:
                showToast("登录已拒绝");
                break;
            case 4:
                showToast("登录失败，请升级微信至最新版本或者联系客服人员");
                break;
            default:
                showToast("登录失败，请升级微信至最新版本或者联系客服人员");
        }
    }


    @OnClick(R.id.wechatLayout)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.wechatLayout) {
            login();
        } else if (view.getId() == R.id.phoneLogin_tv) {
            LoginActivity.start(this, false);
        }
    }
}
