/*
 * One Robolectric test goes from the login screen through WeChat authorization to the binding
 * screen. A phone already tied to another WeChat account is refused, a wrong SMS code is refused,
 * and the right code from store.lastSms lets the login through to the first guide video and then
 * the main screen. bindScreen and askForCode hold the steps that repeat. After the success the
 * test checks that the backend user got the WeChat union id, that the access token's session
 * belongs to that user, and that the IM client logged in with that user's account.
 */
package com.renrilio.fb.v2.activity.login;

import android.Manifest;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.imkit.NimUIKit;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.closeAll;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A4: the first WeChat login binds the WeChat account to a phone number with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindUserTest {

    /**
     * The backend store that issues the WeChat codes, records the SMS codes and holds the users.
     */
    private final Store store = TestBackend.store();

    @After
    public void endScreens() {
        closeAll();
    }

    @Test
    public void newWeChatAccountBindsAPhoneThenSeesTheGuide() {
        // Storage is granted and the guide marked as seen before launch, so the app opens on the
        // login screen.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app().getSharedPreferences("share_data", 0).edit().putBoolean("App_Sys_FirstShowGuideView", false).commit();
        WeChatApp.install();
        launch();
        LoginHomeActivity home = follow(LoginHomeActivity.class);

        // First the lawyer gives a phone that is bound to another WeChat account, and goes back.
        BindUserActivity bind = bindScreen(home);
        EditText phone = bind.findViewById(R.id.et_input_account);
        EditText code = bind.findViewById(R.id.et_input_verification_code);
        // This number is already bound to another WeChat account.
        phone.setText("13800000007");
        askForCode(bind);
        // The real code for this number is used, so the only reason for the refusal is the binding
        // conflict.
        code.setText(store.lastSms("13800000007"));
        click(bind.findViewById(R.id.btn_login));
        waitFor("the refusal", () -> "该手机号已关联其他微信账号".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The refused screen is closed and bindScreen authorizes again for a new binding screen.
        bind.finish();

        bind = bindScreen(home);
        phone = bind.findViewById(R.id.et_input_account);
        code = bind.findViewById(R.id.et_input_verification_code);
        phone.setText("13900000001");
        askForCode(bind);
        // Right after a code is sent, the send button is disabled.
        assertFalse("the send button waits", bind.findViewById(R.id.tv_send_verification_code).isEnabled());
        // A code other than the one sent is refused, and nothing is opened.
        code.setText("12345");
        click(bind.findViewById(R.id.btn_login));
        waitFor("the wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(nextStarted());

        code.setText(store.lastSms("13900000001"));
        click(bind.findViewById(R.id.btn_login));
        // followWhenStarted polls up to 10 seconds for the guide screen to start.
        FirstGuideVideoActivity guide = followWhenStarted(FirstGuideVideoActivity.class, 10000);
        Store.User user = store.userByPhone("13900000001");
        assertEquals("wx-union-newcomer", user.unionid);
        // The access token the app cached must map, in the store, to the newly created user.
        assertEquals(user.id, store.session(AppCache.getInstance().getAccessToken()).id);
        waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED, 10000);
        assertEquals(user.accid, NimUIKit.getAccount());

        click(guide.findViewById(R.id.enterBtn));
        follow(MainActivity.class);
    }

    /**
     * Each call issues a new code through weChatAuthorize for the same open and union ids;
     * WeChatLoginTest shows a code is accepted only once.
     */
    private BindUserActivity bindScreen(LoginHomeActivity home) {
        click(home.findViewById(R.id.wechatLayout));
        WeChatApp.answerAuth(BaseResp.ErrCode.ERR_OK, store.weChatAuthorize("wx-open-newcomer", "wx-union-newcomer"));
        return followWhenStarted(BindUserActivity.class, 10000);
    }

    private void askForCode(BindUserActivity bind) {
        click(bind.findViewById(R.id.tv_send_verification_code));
        // The toasts are cleared after the send toast, so a later wait cannot match a stale toast.
        waitFor("the code sent", () -> "验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ShadowToast.reset();
    }
}
