/*
 * Sets a new password from the settings screen with an SMS code and checks that the session ends.
 * The test first breaks the phone-side length rule, then asks for a code and checks the countdown,
 * then sends a wrong code and the right one. The backend store supplies the sent code, the
 * password field and the session table. open() goes from the side menu through settings to the
 * password screen, and type() sets a field directly.
 */
package com.renrilio.fb.module.mine.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B5: a new password with an SMS code from the settings, then a fresh login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class ModifyPasswordTest {

    /**
     * Upper bound in milliseconds for each wait.
     */
    private static final long WAIT = 15000;
    private final Store store = TestBackend.store();
    /**
     * The logged-in user's backend record; its phone is used to read the SMS and its password to
     * see the change.
     */
    private final Store.User lawyer = store.users.get(LoggedInApp.USER_ID);

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void newPasswordWithTheSmsCodeEndsTheSession() {
        ModifyPasswordActivity page = open();
        // Kept to check that the old session is removed on the server once the password changes.
        String token = AppCache.getInstance().getAccessToken();

        // Too short: refused on the phone, nothing is sent.
        type(page, R.id.et_new_password, "abc");
        type(page, R.id.et_verification_code, "123456");
        click(page.findViewById(R.id.tv_confirm));
        assertTrue(texts(page).contains("新密码长度为4到20位"));

        click(page.findViewById(R.id.tv_verification_code));
        assertEquals("13800000007", ((TextView) page.findViewById(R.id.tv_phone_number)).getText().toString());
        // The code is sent to the user's phone number in the store.
        waitFor("the SMS", () -> store.lastSms(lawyer.phone) != null, WAIT);
        // The button counts down before another code can be asked for.
        assertEquals("59S", ((TextView) page.findViewById(R.id.tv_verification_code)).getText().toString());
        assertFalse(page.findViewById(R.id.tv_verification_code).isEnabled());

        // A wrong code is refused by the server (the app words every refusal the same).
        String code = store.lastSms(lawyer.phone);
        type(page, R.id.et_new_password, "newpass88");
        // Chooses a code sure to differ from the real one, whatever the real one is.
        type(page, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        click(page.findViewById(R.id.tv_confirm));
        waitFor("the refusal", () -> texts(page).contains("修改密码失败，请求失败，可能服务器异常或者您的网络异常，请稍后再试,请重试..."), WAIT);
        // The refusal leaves the stored password at its starting value.
        assertEquals("123456", lawyer.password);

        type(page, R.id.et_verification_code, code);
        click(page.findViewById(R.id.tv_confirm));
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "修改密码成功！".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), WAIT);
        // The success dialog appears only after the server has stored the new password and dropped
        // the old session.
        assertEquals("newpass88", lawyer.password);
        assertNull(store.session(token));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // Confirming the dialog leads to the login screen with the cached user id emptied.
        followWhenStarted(LoginHomeActivity.class, WAIT);
        assertEquals("", AppCache.getInstance().getLoginUserId());
    }

    private static ModifyPasswordActivity open() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        // The settings entry sits in the side menu opened by the head image.
        click(main.findViewById(R.id.click_button_myset));
        SettingActivity settings = follow(SettingActivity.class);
        click(settings.findViewById(R.id.rl_modify_password));
        return follow(ModifyPasswordActivity.class);
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(ModifyPasswordActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
