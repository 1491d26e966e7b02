/*
 * Ends a logged-in session in four ways and checks each lands on the login screen with the cached
 * login ids emptied. Every test launches the app under LoggedInApp and follows MainActivity. One
 * then triggers an end: the settings log-out dialog, sessions expired in the store before launch,
 * the web page's InvalidToken bridge call, or a login from another client on the local IM server.
 * The tests that involve IM first wait for the IM login, so a changed status afterwards means
 * something. openSideMenu() and assertLoggedOut() are the shared steps.
 */
package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.ClientType;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;
import com.renrilio.lib.widget.slidesidemenu.SlideSideMenuTransitionLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.closeAll;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A6: the ways a session ends (log out, 401, the web page, the IM kick-out), each back to login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class LogOutTest {

    /**
     * Test backend whose sessions and users the app talks to; tests expire sessions and read them
     * through it.
     */
    private final Store store = TestBackend.store();
    private final Store.User lawyer = store.users.get(LoggedInApp.USER_ID);
    /**
     * Set by each test after launch; openSideMenu() clicks inside it.
     */
    private MainActivity main;

    @After
    public void endScreens() {
        // The app's singletons outlive a test: the screens let go of the bus and the IM as the system ends them.
        closeAll();
    }

    @Test
    public void logOutInSettingsEndsTheSession() {
        launch();
        main = follow(MainActivity.class);
        // Kept so the test can check afterwards that the server no longer holds this session.
        String token = AppCache.getInstance().getAccessToken();
        // Log-out must end the IM login, so the test waits for the IM login to exist first.
        waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED, 10000);

        openSideMenu();
        click(main.findViewById(R.id.click_button_myset));
        SettingActivity settings = follow(SettingActivity.class);
        click(settings.findViewById(R.id.rl_exit_login));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Log-out happens only after the confirmation dialog's positive button.
        click(confirm.getActionButton(DialogAction.POSITIVE));

        followWhenStarted(LoginHomeActivity.class, 10000);
        // The server session for the old token is gone, not only the local one.
        assertNull(store.session(token));
        assertLoggedOut();
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    @Test
    public void expiredSessionOpensLoginWithANotice() {
        // Expired before launch, so the app's first authenticated request is refused and login
        // opens with the notice.
        store.expireSessions(lawyer);
        launch();
        main = follow(MainActivity.class);
        followWhenStarted(LoginHomeActivity.class, 10000);
        assertEquals("登录信息已失效，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertLoggedOut();
    }

    @Test
    public void webPageReportingAnInvalidTokenOpensLogin() {
        launch();
        main = follow(MainActivity.class);
        openSideMenu();
        click(main.findViewById(R.id.click_button_mywrit));
        GlobalWebViewActivity page = follow(GlobalWebViewActivity.class);
        // The page's script calls AND2JS.InvalidToken().
        AndroidToJs bridge = (AndroidToJs) shadowOf(WorkTab.find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AND2JS");
        // Called as the page's script would call it; the web container is the only screen
        // involved.
        bridge.InvalidToken();
        follow(LoginHomeActivity.class);
        assertLoggedOut();
    }

    @Test
    public void loginOnAnotherClientKicksOut() {
        launch();
        main = follow(MainActivity.class);
        waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED, 10000);

        // The lawyer logs in on an iPhone: a second mobile client ends this one.
        NimLocalServer.loginFromOtherClient(lawyer.accid, ClientType.iOS);
        followWhenStarted(LoginHomeActivity.class, 10000);
        assertTrue(main.isFinishing());
        // The kick-out shows a dialog with a title and message; the main screen has already
        // finished.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("下线通知", notice.getTitleView().getText().toString());
        assertEquals("您的帐号已在移动端登录，如非本人操作，请尽快修改密码", notice.getContentView().getText().toString());
        assertLoggedOut();
    }

    private void openSideMenu() {
        click(main.findViewById(R.id.click_imageview_userhead));
        // Checked so the following clicks target items of an open menu.
        assertTrue(((SlideSideMenuTransitionLayout) main.findViewById(R.id.slide_side_menu)).isOpened());
    }

    /**
     * A logged-out cache holds empty strings, not null, for the user id, account and IM account.
     */
    private static void assertLoggedOut() {
        assertEquals("", AppCache.getInstance().getLoginUserId());
        assertEquals("", AppCache.getInstance().getLoginAccount());
        assertEquals("", AppCache.getInstance().getLoginNimAccount());
    }
}
