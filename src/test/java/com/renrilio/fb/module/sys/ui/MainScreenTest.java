/*
 * Drives the logged-in main screen under Robolectric against the test backend and NimLocalServer.
 * It checks each tab's first load, the side menu rows, the tab badges, foreground notices, tab-bar
 * events and camera results. Each test calls launch(), takes the MainActivity it led to with
 * follow(), then acts through click() and polls with waitFor(), since the screen's data arrives
 * asynchronously. Started intents are read one at a time from nextStarted(), so each click that
 * starts a page is checked before the next one. One test changes the shared store's user in place
 * and restores it in finally.
 */
package com.renrilio.fb.module.sys.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.module.analyse.ui.AnalyseActivity;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.tools.ui.register.RegisterRecordActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.label.LabelEditListActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.activity.vip.VipShareActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductGroupBuyInfo;
import com.renrilio.lib.event.ShowTabHostEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.renrilio.lib.widget.slidesidemenu.SlideSideMenuTransitionLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1: the main screen: its tabs' first loads, the side menu, the badges and the events it handles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class MainScreenTest {

    /**
     * Upper bound in milliseconds for each waitFor poll in this class, including the first loads
     * that go through the backend and the IM server.
     */
    private static final long WAIT = 15000;

    /**
     * Runs after each test, whatever assertion it stopped at, so the next test's launch() does not
     * find this test's screens still open.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    /**
     * Walks the tabs in index order 0 to 4 and checks each tab's first load before moving on. The
     * side-menu check sits between the work tab and the analysis tab, and the IM tab comes last
     * because its conversation is sent during the test.
     */
    @Test
    public void startShowsTheLawyersMainScreenAndEachTabsFirstLoad() {
        // A fresh process knows no default folder yet (the app keeps it in a static as well).
        AppVariable.Dir_Default_Id = -1L;
        // The static reset above has to happen before this call, because launch() starts the app
        // and follow() returns the MainActivity it reached.
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);

        // The side menu's profile, the default upload folder, the reminders and the tools badge.
        waitFor("lawyer info", () -> "北京明理律师事务所".equals(text(main, R.id.lawFirm_tv)), WAIT);
        // These fields are asserted directly once the firm name has appeared, rather than each
        // getting its own wait.
        assertEquals("张伟", text(main, R.id.name_tv));
        assertEquals("北京", text(main, R.id.lawyerLocation_tv));
        waitFor("non-member", () -> "成为会员".equals(text(main, R.id.memberExpireDate_tv)), WAIT);
        // The default folder is read from the shared preferences, not the screen; the key reads -1
        // until the start-up load stores the backend's folder id, here 501.
        waitFor("default folder", () -> Long.valueOf(501).equals(
                AppApplication.getInstance().getSPUtils().get("User_Temp_Folder_Id", -1L)), WAIT);
        // Exactly one reminder is expected for the item with id 401.
        waitFor("reminders", () -> TodoRemindersManager.getInstance().getTaskReminder(401).size() == 1, WAIT);
        // badge() returns an empty string while the badge is hidden, so this wait ends only once
        // the tools tab visibly shows 2.
        waitFor("tools badge", () -> "2".equals(badge(tabs, 2)), WAIT);

        // Work tab: today's to-do, the pool, the cases and the writ templates.
        waitFor("work tab", () -> texts(main).containsAll(Arrays.asList("开庭 准备王某借贷案开庭材料",
                "研究新司法解释", "上诉人 某科技公司买卖合同纠纷上诉案", "民事起诉状")), WAIT);

        // The avatar opens the side menu, whose items open their pages and close it.
        SlideSideMenuTransitionLayout menu = main.findViewById(R.id.slide_side_menu);
        // The avatar opens the menu; the row clicked next must both start its page and close the
        // menu again.
        click(main.findViewById(R.id.click_imageview_userhead));
        assertTrue(menu.isOpened());
        click(main.findViewById(R.id.click_button_mywrit));
        // The intent the row started carries the address the web screen will open in its LOAD_URL
        // extra.
        Intent web = nextStarted();
        assertEquals(GlobalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("LOAD_URL").endsWith("/user/mydocument"));
        assertFalse(menu.isOpened());

        // Tab widget children are indexed in tab order: 1 analysis, 2 tools, 3 news, 4 IM, as the
        // checks after each click show.
        click(tabs.getTabWidget().getChildAt(1));
        waitFor("analysis history", () -> texts(main).contains("员工在上班途中发生交通事故，是否可以认定为工伤？"), WAIT);

        // The tools menu starts the screens the server names, here by class name.
        click(tabs.getTabWidget().getChildAt(2));
        // withText matches only shown views, so it finds the entry once the tools menu has drawn
        // it. The click goes to the label's parent, the entry's row.
        waitFor("tools menu", () -> withText(main.getWindow().getDecorView(), "网上立案") != null, WAIT);
        click((View) withText(main.getWindow().getDecorView(), "网上立案").getParent());
        // The server names the screen by class name, so the started component must be exactly that
        // class.
        assertEquals(RegisterRecordActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(tabs.getTabWidget().getChildAt(3));
        // find() returns the first shown WebView under the tab host, which after switching to tab
        // 3 is the news page; its shadow records the last URL it was asked to load.
        WebView news = find(tabs, WebView.class);
        assertEquals("https://mobile.newsportal.example/searchKeepAlive/search", shadowOf(news).getLastLoadedUrl());

        // A client writes: the IM badge counts it and the IM tab lists the conversation.
        NimLocalServer.registerAccount("fb8", "t8", "李律师", null);
        NimLocalServer.sendText("fb8", "fb" + LoggedInApp.USER_ID, SessionTypeEnum.P2P, "开庭材料已发您邮箱");
        // One incoming text raises the IM tab badge from hidden to 1.
        waitFor("IM badge", () -> "1".equals(badge(tabs, 4)), WAIT);
        click(tabs.getTabWidget().getChildAt(4));
        // Advances the main looper by 300 ms after the tab switch, so tasks posted for that span
        // run before the poll for the conversation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor("recent sessions", () -> texts(main).contains("开庭材料已发您邮箱"), WAIT);
    }

    /**
     * Changes the logged-in user's member fields in the shared store between three launches, each
     * main screen showing the status it loaded. The finally block puts the user back to a
     * non-member with no end time and no group-buy orders, so other tests start from that state.
     */
    @Test
    public void sideMenuRowsFollowTheMemberStatus() {
        Store store = TestBackend.store();
        Store.User user = store.users.get(LoggedInApp.USER_ID);
        try {
            // A member: the row counts the days left.
            user.memberStatus = 1;
            // Thirty days ahead: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, above the int maximum
            // of 2,147,483,647, so the 30L keeps the product in long arithmetic.
            user.memberEndTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            launch();
            MainActivity member = follow(MainActivity.class);
            waitFor("member days", () -> text(member, R.id.memberExpireDate_tv).startsWith("剩余"), WAIT);

            // Waiting for a group buy: the row shows it and opens the share page with its state.
            user.memberStatus = -1;
            // A group-buy order of 5 places with 2 paid, keyed to the user by userId so that the
            // finally block can delete it by that field.
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.id);
            order.addProperty("totalNum", 5);
            order.addProperty("paidNum", 2);
            store.insert("groupBuys", order);
            // Relaunched so that a new main screen loads the changed status.
            launch();
            MainActivity main = follow(MainActivity.class);
            waitFor("group-buy status", () -> text(main, R.id.memberExpireDate_tv).startsWith("冻结状态"), WAIT);
            click(main.findViewById(R.id.memberLayout));
            // The share page may start only after an asynchronous load, so its intent is polled
            // for; its "buy" extra must carry the order's counts.
            Intent share = waitForStarted(VipShareActivity.class);
            RechargeProductGroupBuyInfo info = share.getParcelableExtra("buy");
            assertEquals(2, info.paidNum);
            assertEquals(5, info.totalNum);

            // Not a member: the row asks to become one and opens the recharge page.
            user.memberStatus = 0;
            launch();
            MainActivity next = follow(MainActivity.class);
            waitFor("non-member", () -> "成为会员".equals(text(next, R.id.memberExpireDate_tv)), WAIT);
            // A non-member gets no extra text beside the row.
            assertEquals(View.GONE, next.findViewById(R.id.memberGoonText).getVisibility());
            click(next.findViewById(R.id.memberLayout));
            assertEquals(VipRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());

            // The rows the base menu leaves alone.
            click(next.findViewById(R.id.click_button_mylables));
            assertEquals(LabelEditListActivity.class.getName(), nextStarted().getComponent().getClassName());
            click(next.findViewById(R.id.click_button_myfinance));
            // The finance row starts no page and only shows a toast.
            assertEquals("功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the defaults even when an assertion above failed.
            user.memberStatus = 0;
            user.memberEndTime = 0;
            store.delete("groupBuys", "userId", String.valueOf(user.id));
        }
    }

    /**
     * Makes the main screen count as foreground, then sends two custom notifications, each raising
     * the tools badge by one from 2, and checks their dialogs and actions. The test ends by hiding
     * and showing the tab bar.
     */
    @Test
    public void foregroundNoticesAndTabBarEventsReachTheMainScreen() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Waiting for the starting count of 2 first means the later 3 and 4 can only come from the
        // two notices.
        waitFor("tools badge", () -> "2".equals(badge(tabs, 2)), WAIT);
        // The host reports the main screen on top, so notices come to it rather than the status bar.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The ActivityManager shadow returns this task list, so code asking which activity is on
        // top sees MainActivity.
        task.topActivity = new ComponentName(app(), MainActivity.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // Notices come from a "system" account. Type 2 carries an OA item whose mobileUrl the
        // dialog's positive button opens.
        NimLocalServer.registerAccount("system", "sys", "系统", null);
        // An OA message counts on its tools menu and offers its page.
        NimLocalServer.sendCustomNotification("system", "fb" + LoggedInApp.USER_ID, "{\"type\":2,\"data\":{\"id\":\"77\","
                + "\"title\":\"审批提醒\",\"message\":\"您有一条报销待审批\",\"mobileUrl\":\"https://oa.example/approve/77\",\"menuName\":\"oa\"}}");
        // getLatestDialog() is the most recently created dialog; the wait ends once it is a
        // MaterialDialog.
        waitFor("OA dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, WAIT);
        assertEquals("3", badge(tabs, 2));
        MaterialDialog oa = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(oa.getActionButton(DialogAction.POSITIVE));
        // The OA page opens in the web screen with the notice's mobileUrl as its LOAD_URL.
        assertEquals("https://oa.example/approve/77", nextStarted().getStringExtra("LOAD_URL"));

        // A hearing announcement: its dialog sends the hearing notice by SMS to the number typed.
        NimLocalServer.sendCustomNotification("system", "fb" + LoggedInApp.USER_ID, "{\"type\":7,\"data\":{\"id\":\"88\","
                + "\"title\":\"开庭公告\",\"menuName\":\"cb\",\"msg\":{\"id\":\"9001\",\"caseId\":\"301\",\"ktdate\":1893456000000,"
                + "\"fymc\":\"北京市朝阳区人民法院\",\"ktft\":\"第三法庭\",\"ah\":\"(2024)京0105民初1234号\","
                + "\"caseName\":\"王某诉李某民间借贷纠纷\",\"judge\":\"刘法官\"}}}");
        // The hearing dialog is told apart from the OA one by identity and must also be showing.
        waitFor("hearing dialog", () -> ShadowDialog.getLatestDialog() != oa && ShadowDialog.getLatestDialog().isShowing(), WAIT);
        Dialog cb = ShadowDialog.getLatestDialog();
        // text3 shows the case name taken from the notice's msg payload.
        assertEquals("王某诉李某民间借贷纠纷", ((TextView) cb.findViewById(R.id.text3)).getText().toString());
        assertEquals("4", badge(tabs, 2));
        ((EditText) cb.findViewById(R.id.otherPhoneEdit)).setText("13900000001");
        // The SMS button sends the typed number. The backend records it in courtSms under the
        // hearing's message id, 9001, which is what the lookup below uses.
        click(cb.findViewById(R.id.sms_notifyBtn));
        waitFor("SMS sent", () -> "已通知".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        JsonObject sms = TestBackend.store().find("courtSms", "messageId", "9001");
        assertEquals("13900000001", sms.get("phone").getAsString());

        // Pages hide and show the tab bar by event and by broadcast.
        EventBusUtils.post(new ShowTabHostEvent(false));
        // Checked right after posting with no looper idle, so the event has already been handled
        // by the time post() returns.
        assertEquals(View.GONE, tabs.getTabWidget().getVisibility());
        main.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_MAIN_TAB_BOTTOM).putExtra("tabState", "display"));
        // The broadcast reaches its receiver only when the main looper runs, so the looper is
        // idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getTabWidget().getVisibility());
    }

    /**
     * Grants camera and storage so the tools camera entry can start the photo screen. Each half
     * then fakes that screen returning with result code 1003 or 2003 and checks where the main
     * screen routes.
     */
    @Test
    public void photoResultsRouteToTheWritsOrTheAnalysis() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);

        // A photo saved as a writ: the work tab with its writ page, the side menu closed.
        Intent camera = openToolsCamera(main, tabs);
        // Result code 1003: tab 0, work pager page 2, side menu closed.
        shadowOf(main).receiveResult(camera, 1003, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(((SlideSideMenuTransitionLayout) main.findViewById(R.id.slide_side_menu)).isOpened());

        // A photo recognised for analysis: the analysis tab, and the analysis page opens.
        camera = openToolsCamera(main, tabs);
        // Result code 2003: tab 1, and AnalyseActivity is started.
        shadowOf(main).receiveResult(camera, 2003, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(AnalyseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Opens the tools tab, clicks the photo-recognition entry's row and checks that the photo
     * screen was started. It returns that intent so receiveResult can answer it.
     */
    private static Intent openToolsCamera(MainActivity main, TabHost tabs) {
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> withText(main.getWindow().getDecorView(), "拍照识别") != null, WAIT);
        click((View) withText(main.getWindow().getDecorView(), "拍照识别").getParent());
        Intent camera = nextStarted();
        assertEquals(TakePhotoMainNewActivity.class.getName(), camera.getComponent().getClassName());
        return camera;
    }

    /**
     * Polls nextStarted() until it yields an intent; the one-slot array lets the lambda store it,
     * because a lambda may only capture effectively final locals. Each poll consumes one intent,
     * so if another screen starts first, the wait ends on it and the class check fails.
     */
    private static Intent waitForStarted(Class<?> screen) {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (started[0] = nextStarted()) != null, WAIT);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns an empty string while the badge is hidden, so a hidden badge never equals a count.
     */
    private static String badge(TabHost tabs, int tab) {
        TextView badge = tabs.getTabWidget().getChildAt(tab).findViewById(R.id.unread_msg_number);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /**
     * Depth-first search in child order that returns the first matching TextView, or null.
     * isShown() needs the view and all its ancestors visible, so text on hidden tabs or pages is
     * skipped; the match is exact, untrimmed text.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk as withText, matched by type: the first shown instance, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
