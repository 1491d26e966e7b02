/*
 * Drives the phone login screen against the test backend's store. It covers password and SMS-code
 * login, registering a new number, setting a password on an account that has none, and resetting a
 * forgotten one. Before each test, the setup grants storage, marks the guide as seen and clicks
 * through from the login home screen to LoginActivity, which is kept in the login field. Codes are
 * read back as the store's last SMS for the number. After a successful login, the store's session
 * for the cached access token must name the expected user.
 */
package com.renrilio.fb.module.sys.ui;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.renrilio.imkit.NimUIKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.closeAll;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5: phone login (password, SMS), register, setting a new password, from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * Shared backend store; tests add users to it and read codes, users and sessions from it.
     */
    private final Store store = TestBackend.store();
    private LoginActivity login;

    @Before
    public void openPhoneLogin() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the guide flag false, launch() does not stop at the first-run guide.
        app().getSharedPreferences("share_data", 0).edit().putBoolean("App_Sys_FirstShowGuideView", false).commit();
        launch();
        LoginHomeActivity home = follow(LoginHomeActivity.class);
        click(home.findViewById(R.id.phoneLogin_tv));
        // The helper methods below look up their views on this screen.
        login = follow(LoginActivity.class);
    }

    @After
    public void endScreens() {
        closeAll();
    }

    @Test
    public void wrongPasswordIsRefusedThenSmsLogsIn() {
        // One-click login is not offered here: the code's fallback tells so and keeps the form.
        click(login.findViewById(R.id.numAuthLogin_tv));
        // The failure's code and message appear on the form, which stays usable for the typed
        // login that follows.
        assertTrue(texts(login).contains("[2016],msg = 当前网络环境不支持认证"));

        type(R.id.et_input_account, "13800000007");
        type(R.id.et_input_pass_word, "654321");
        click(login.findViewById(R.id.btn_login));
        // User 7 exists with another password, so the button switches to its retry label. The next
        // click only resets it to the login label.
        waitFor("the refusal", () -> "失败，点击重试".equals(text(R.id.btn_login)), 10000);
        click(login.findViewById(R.id.btn_login));
        assertEquals("立即登陆", text(R.id.btn_login));

        // Code login hides the password field; the code is then read from the store's last SMS.
        click(login.findViewById(R.id.loginTypeSwitch_tv));
        assertEquals(View.GONE, login.findViewById(R.id.et_input_pass_word).getVisibility());
        askForCode("13800000007");
        type(R.id.et_input_verification_code, store.lastSms("13800000007"));
        loginAndOpenMain();
        // Both the session for the cached token and the IM kit's account must belong to user 7.
        assertEquals(7, store.session(AppCache.getInstance().getAccessToken()).id);
        assertEquals(store.users.get(7).accid, NimUIKit.getAccount());
    }

    @Test
    public void newPhoneRegistersAfterAgreeingThenLogsIn() {
        // An unknown number turns the login button into a register button and shows the agreement
        // row.
        type(R.id.et_input_account, "13900000002");
        type(R.id.et_input_pass_word, "abc123");
        click(login.findViewById(R.id.btn_login));
        waitFor("the register form", () -> "立即注册".equals(text(R.id.btn_login)), 10000);
        assertEquals(View.VISIBLE, login.findViewById(R.id.userAgreementWrapper_ll).getVisibility());

        askForCode("13900000002");
        type(R.id.et_input_verification_code, store.lastSms("13900000002"));
        click(login.findViewById(R.id.btn_login));
        waitFor("the agreement asked for", () -> texts(login).contains("请阅读并同意用户协议、隐私政策"), 10000);
        // With the agreement box unchecked, registering is refused and no user exists for the
        // number.
        assertNull(store.userByPhone("13900000002"));

        click(login.findViewById(R.id.useClauseAgreement_scb));
        loginAndOpenMain();
        Store.User user = store.userByPhone("13900000002");
        assertEquals("abc123", user.password);
        assertEquals(user.id, store.session(AppCache.getInstance().getAccessToken()).id);
    }

    @Test
    public void accountWithoutPasswordSetsOneWithAnSmsCode() {
        // A user with only a phone and no password. A password login for it routes to the
        // set-password form, prefilled with the typed password.
        Store.User user = new Store.User();
        user.phone = "13900000003";
        store.addUser(user);

        type(R.id.et_input_account, "13900000003");
        type(R.id.et_input_pass_word, "abc123");
        click(login.findViewById(R.id.btn_login));
        waitFor("the new password form", () -> login.findViewById(R.id.setPsw_edt).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, login.findViewById(R.id.noSetPswTip_tv).getVisibility());
        assertEquals("abc123", text(R.id.setPsw_edt));

        askForCode("13900000003");
        type(R.id.et_input_verification_code, store.lastSms("13900000003"));
        click(login.findViewById(R.id.btn_login)); // "失败，点击重试" turns back to "立即登陆"
        loginAndOpenMain();
        // The store holds this same object, so the password set by the login is read from user.
        assertEquals("abc123", user.password);
        assertEquals(user.accid, NimUIKit.getAccount());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        type(R.id.et_input_account, "13800000007");
        type(R.id.et_input_pass_word, "new456");
        // The forgot-password link carries the typed number and new password over to the reset
        // screen.
        click(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        assertEquals("13800000007", ((TextView) forget.findViewById(R.id.et_input_account)).getText().toString());
        assertEquals("new456", ((TextView) forget.findViewById(R.id.et_new_pass_word)).getText().toString());

        click(forget.findViewById(R.id.tv_send_verification_code));
        waitFor("the code sent", () -> store.lastSms("13800000007") != null, 10000);
        EditText code = forget.findViewById(R.id.et_input_verification_code);
        // A wrong code: the reset fails with the general error toast and the stored password stays
        // 123456.
        code.setText("12345");
        click(forget.findViewById(R.id.btn_login));
        waitFor("the refusal", () -> "请求失败，可能服务器异常或者您的网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("123456", store.users.get(7).password);

        code.setText(store.lastSms("13800000007"));
        click(forget.findViewById(R.id.btn_login));
        // Waits for any started activity, then checks that it is the main screen.
        waitFor("the main screen", () -> shadowOf(app()).peekNextStartedActivity() != null, 10000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("new456", store.users.get(7).password);
        assertEquals(7, store.session(AppCache.getInstance().getAccessToken()).id);
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the success text, then requires that the store holds an SMS for the phone.
     */
    private void askForCode(String phone) {
        click(login.findViewById(R.id.tv_send_verification_code));
        waitFor("the code sent", () -> texts(login).contains("获取验证码成功！"), 10000);
        assertTrue(store.lastSms(phone) != null);
    }

    /** Logs in; the screen shows its success for half a second before the main screen. */
    private void loginAndOpenMain() {
        click(login.findViewById(R.id.btn_login));
        waitFor("the login", () -> "成功".equals(text(R.id.btn_login)), 10000);
        // Advances the main looper by exactly the half second the screen waits, so the start of
        // MainActivity has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The login screen finishes itself once it has started the main screen.
        assertTrue(login.isFinishing());
    }
}
