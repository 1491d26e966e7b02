/*
 * Exercises the AND2JS bridge object that GlobalWebViewActivity registers on its WebView, calling
 * its methods directly as a page script would. openPage launches the app and waits until
 * MainActivity's side menu shows the lawyer's firm. It then opens the customers page from that
 * menu and takes the bridge from the shadow WebView, so each test works on the same main activity,
 * page and bridge. Test data comes from the shared Store. Where a test changes a user or inserts a
 * case, it undoes the change in a finally block, so later tests see the original data.
 * closeScreens finishes every screen after each test.
 */
package com.renrilio.fb.common.uitls.jsbridge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.netease.nimlib.NimLocalServer;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.news.ui.NewsActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.WorkWritActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.help.HelpCenterActivity;
import com.renrilio.fb.v2.activity.oa.OaMessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L2: what a web page asks of the app through AND2JS: the session and users, the tab bar and notices, pages to open, refresh and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class AndroidToJsTest {

    /**
     * Upper bound in milliseconds for every asynchronous wait in this class.
     */
    private static final long WAIT = 15000;
    private final Store store = TestBackend.store();
    /**
     * This record is live: the firm test changes a field on it and expects the app to load the new
     * value, so every change to it must be undone.
     */
    private final Store.User lawyer = store.users.get(LoggedInApp.USER_ID);
    private MainActivity main;
    private GlobalWebViewActivity page;
    private WebView web;
    private AndroidToJs js;

    @Before
    public void openPage() {
        launch();
        main = follow(MainActivity.class);
        // Waiting for the firm name ensures the user info load has finished before the menu is
        // used.
        waitFor("the lawyer info", () -> "北京明理律师事务所".equals(text(R.id.lawFirm_tv)), WAIT);
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_mycustomers));
        page = follow(GlobalWebViewActivity.class);
        // The WebView is looked up inside the page's window, since the activity exposes no direct
        // getter here.
        web = WorkTab.find(page.getWindow().getDecorView(), WebView.class);
        // The page's script calls window.AND2JS.<method>(...).
        js = (AndroidToJs) shadowOf(web).getJavascriptInterface("AND2JS");
    }

    @After
    public void closeScreens() {
        // Every activity is closed, so the next test's launch starts from an empty stack.
        AppHost.closeAll();
    }

    @Test
    public void sessionUsersTabBarAndNotices() {
        // The session JSON carries user 7, and the login info carries that user's phone number as
        // held in the Store.
        assertTrue(js.getLoginUserInfo().contains("\"userId\":7"));
        assertTrue(js.getLoginInfo().contains(store.users.get(7).phone));
        // No soft keyboard has been shown, so the reported height is 0.
        assertEquals(0, js.getKeyBoardHeight());
        // Only the unreachable map page stores a location.
        assertEquals("", js.getProvinceCity());

        // A second IM user with an avatar and a team created by the lawyer's account that includes
        // fb8; createTeam returns the team id used below.
        NimLocalServer.registerAccount("fb8", "t8", "李律师", "https://static.example/avatar/8.png");
        String team = NimLocalServer.createTeam(lawyer.accid, "王某案团队", "https://static.example/team/1.png", "fb8");
        // Names come from the IM user data, which arrives asynchronously, so the lookup is polled;
        // the second argument selects a person (P2P) or a team, as the team lookup below shows.
        waitFor("the IM users", () -> "李律师".equals(js.getUserName("fb8", "P2P")), WAIT);
        assertTrue(js.getUserInfo("fb8").contains("李律师"));
        assertEquals("https://static.example/avatar/8.png", js.getUserAvatar("fb8"));
        waitFor("the team", () -> "https://static.example/team/1.png".equals(js.getTeamAvatar(team)), WAIT);
        assertEquals("王某案团队", js.getUserName(team, "Team"));

        // The lawyer changed the firm on the page: the side menu reloads it.
        lawyer.lawFirmName = "北京正义律师事务所";
        try {
            // lawyerInfoChange makes the main activity reload the lawyer from the backend, which
            // now returns the changed firm; the finally block restores the shared record.
            js.lawyerInfoChange();
            waitFor("the new firm", () -> "北京正义律师事务所".equals(text(R.id.lawFirm_tv)), WAIT);
        } finally {
            lawyer.lawFirmName = "北京明理律师事务所";
        }

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The unread count appears on the tab at index 4; the test expects that tab to be the
        // current one afterwards.
        js.showIMTabUnread(5);
        // Bridge calls post their UI work to the main thread, so the looper is idled before views
        // are read.
        AppHost.idle();
        View imTab = tabs.getTabWidget().getChildAt(4);
        assertNotNull(AppHost.withText(imTab, "消息"));
        assertEquals("5", ((TextView) imTab.findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals(4, tabs.getCurrentTab());
        // "hide" and "display" are the two values used here; each is checked through the tab
        // widget's visibility.
        js.showBottomTab("hide");
        AppHost.idle();
        assertEquals(View.GONE, tabs.getTabWidget().getVisibility());
        js.showBottomTab("display");
        AppHost.idle();
        assertEquals(View.VISIBLE, tabs.getTabWidget().getVisibility());

        js.showIMSysNotify("审批提醒", "您有一条报销待审批", "1");
        Notification notice = null;
        // Other notifications may already exist, so the loop keeps the one whose title matches.
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("审批提醒".equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                notice = n;
            }
        }
        assertEquals("您有一条报销待审批", shadowOf(notice).getContentText().toString());
        // Tapping the notice opens MainActivity, as read from the PendingIntent's saved intent.
        assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setText("原告：王某");
        // getNativeOcrText returns the current clipboard text.
        assertEquals("原告：王某", js.getNativeOcrText());
    }

    @Test
    public void pagesToOpenRefreshAndBack() {
        // nextStarted takes the next started intent, so each check reads the intent produced by
        // the call just before it.
        js.showNews("https://news.example/a/1.html");
        assertEquals(NewsActivity.class.getName(), nextStarted().getComponent().getClassName());
        js.showNews("https://news.example/a/2.html", "最高法发布指导案例");
        assertEquals("最高法发布指导案例", nextStarted().getStringExtra("NEWS_TITLE"));
        js.toNewWebView("client/12");
        // A relative path such as client/12 is prefixed with the mobile site's base to form
        // LOAD_URL.
        assertEquals("https://mobile.lawapp.example/client/12", nextStarted().getStringExtra("LOAD_URL"));
        js.toOaMessageView();
        assertEquals(OaMessageListActivity.class.getName(), nextStarted().getComponent().getClassName());
        js.toHelpCenterView();
        assertEquals(HelpCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        js.call("01065551234");
        Intent dial = nextStarted();
        // ACTION_DIAL opens the dialler with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01065551234", dial.getDataString());
        // Text for a writ goes to the clipboard, line by line, and the writ page opens.
        js.toWrite(new String[]{"原告：王某", "被告：李某"});
        // The array items are joined with a newline: two lines give one string with one \n.
        assertEquals("原告：王某\n被告：李某", js.getNativeOcrText());
        assertEquals(WorkWritActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The page saved a case: the case list on the work tab reloads and shows it.
        com.google.gson.JsonObject kase = store.find("cases", "caseId", "301").deepCopy();
        // A copy of case 301 with a new id, name and start date (epoch milliseconds), so the list
        // gets a distinct row.
        kase.addProperty("caseId", "399");
        kase.addProperty("caseName", "赵某劳动争议仲裁");
        kase.addProperty("startDate", 1735689600000L);
        store.insert("cases", kase);
        try {
            js.refreshCase();
            // The wait needs a drawn frame as well as the name in the main activity's texts; the
            // finally block removes the inserted case.
            waitFor("the new case", () -> frame() && AppHost.texts(main).toString().contains("赵某劳动争议仲裁"), WAIT);
        } finally {
            store.delete("cases", "caseId", "399");
        }

        // The page takes the back key once it asks for it, then closes itself.
        js.requestBackEnable();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Once the page has asked for the back key, the key is passed to the page's goback()
        // script and the activity stays open.
        assertEquals("javascript:goback()", shadowOf(web).getLastLoadedUrl());
        assertTrue(!page.isFinishing());
        js.backMust();
        // backMust closes the page itself.
        assertTrue(page.isFinishing());
    }

    private String text(int id) {
        // Reads a TextView's text on the main activity, used for the side menu's firm name.
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
