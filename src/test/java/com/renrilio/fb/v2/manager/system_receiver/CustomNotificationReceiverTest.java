/*
 * Covers how system notices sent as IM custom notifications from the "system" account are shown.
 * When MainActivity is reported on top and the screen is interactive, an announcement appears as a
 * MaterialDialog. With the screen off or another screen on top, each notice type is posted to the
 * status bar under its own id from CustomNotificationReceiver. Tapping such a notification goes
 * through ShowSystemMessageActivity, which finishes and starts GlobalWebViewActivity with the page
 * address. @Before launches the app and registers the sender. The helpers fake the top task, wait
 * for and cancel a posted notification, and fire its content intent.
 */
package com.renrilio.fb.v2.manager.system_receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.NimLocalServer;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.v2.activity.system_message.ShowSystemMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H4: the server's system notices (announcement, OA, hearing) through IM: a dialog on the main screen, else the status bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class CustomNotificationReceiverTest {

    private static final long WAIT = 15000;
    /**
     * The logged-in user's IM account, the receiver of every notice.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;
    private NotificationManager notifications;

    @Before
    public void openMain() {
        launch();
        follow(MainActivity.class);
        // The sender account must exist on the local IM server before notices can come from it.
        NimLocalServer.registerAccount("system", "sys", "系统", null);
        notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void anAnnouncementOnTheMainScreenShowsADialog() {
        // Reports MainActivity as the top screen so the receiver chooses the dialog path.
        onTop(MainActivity.class);
        // Type 1 is an announcement with title, subheading and a page address.
        NimLocalServer.sendCustomNotification("system", ME, "{\"type\":1,\"data\":{\"title\":\"系统升级公告\","
                + "\"subhead_name\":\"6月1日凌晨停机维护\",\"url\":\"https://notice.example/1\"}}");
        // The latest dialog is polled until it is a MaterialDialog, because the notice is handled
        // asynchronously.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, WAIT);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "系统升级公告"));
        assertNotNull(withText(dialog.getWindow().getDecorView(), "6月1日凌晨停机维护"));
        // The dialog replaces the status-bar notice rather than adding to it.
        assertNull(shadowOf(notifications).getNotification(CustomNotificationReceiver.SYSTEM_NOTIFY_NOTICE_CODE));
        click(dialog.getActionButton(DialogAction.POSITIVE));
        // The positive button opens the announcement's address in the web page screen.
        assertEquals("https://notice.example/1", nextStarted().getStringExtra("LOAD_URL"));
    }

    @Test
    public void elsewhereTheStatusBarOpensThePage() {
        // The screen is off: an OA message goes to the status bar; its tap opens the page.
        onTop(MainActivity.class);
        // A non-interactive screen sends notices to the status bar even with MainActivity on top.
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // Type 2 is an OA message; its title and message become the notification's title and text,
        // and mobileUrl is the page opened.
        NimLocalServer.sendCustomNotification("system", ME, "{\"type\":2,\"data\":{\"id\":\"77\",\"title\":\"审批提醒\","
                + "\"message\":\"您有一条报销待审批\",\"mobileUrl\":\"https://oa.example/approve/77\",\"menuName\":\"oa\"}}");
        Notification oa = posted(CustomNotificationReceiver.SYSTEM_NOTIFY_OA_CODE);
        assertEquals("审批提醒", String.valueOf(shadowOf(oa).getContentTitle()));
        assertEquals("您有一条报销待审批", String.valueOf(shadowOf(oa).getContentText()));
        assertEquals("https://oa.example/approve/77", tap(oa));

        // A hearing announcement, its hearing in the text.
        NimLocalServer.sendCustomNotification("system", ME, "{\"type\":7,\"data\":{\"id\":\"88\",\"title\":\"开庭公告\","
                + "\"mobileUrl\":\"https://mobile.courtnotice.example/notice/88\",\"msg\":{\"id\":\"9001\","
                + "\"ktdate\":1893456000000,\"fymc\":\"北京市朝阳区人民法院\",\"ktft\":\"第三法庭\",\"ah\":\"(2024)京0105民初1234号\","
                + "\"caseName\":\"王某诉李某民间借贷纠纷\"}}}");
        Notification cb = posted(CustomNotificationReceiver.SYSTEM_NOTIFY_CB_CODE);
        assertEquals("开庭公告", String.valueOf(shadowOf(cb).getContentTitle()));
        String text = String.valueOf(shadowOf(cb).getContentText());
        // The text joins court name and courtroom directly, then the case number and case name,
        // separated by ", ".
        assertTrue(text, text.contains("北京市朝阳区人民法院第三法庭, (2024)京0105民初1234号, 王某诉李某民间借贷纠纷"));
        assertEquals("https://mobile.courtnotice.example/notice/88", tap(cb));

        // The screen is on but another page is on top: an announcement under the fixed heading.
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        // With the screen on but a web page on top, an announcement still goes to the status bar.
        onTop(GlobalWebViewActivity.class);
        NimLocalServer.sendCustomNotification("system", ME, "{\"type\":1,\"data\":{\"title\":\"系统升级公告\","
                + "\"url\":\"https://notice.example/1\"}}");
        Notification notice = posted(CustomNotificationReceiver.SYSTEM_NOTIFY_NOTICE_CODE);
        // The title is a fixed heading ending in "公告"; the announcement's own title becomes the
        // text.
        assertTrue(String.valueOf(shadowOf(notice).getContentTitle()).endsWith("公告"));
        assertEquals("系统升级公告", String.valueOf(shadowOf(notice).getContentText()));
        assertEquals("https://notice.example/1", tap(notice));
    }

    /** The host reports this screen on top of the app's task. */
    private static void onTop(Class<?> screen) {
        // A single running task whose top activity is the given screen, installed on the
        // ActivityManager shadow.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), screen);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private Notification posted(int id) {
        // Polls until a notification with this id is posted.
        waitFor("notification " + id, () -> shadowOf(notifications).getNotification(id) != null, WAIT);
        Notification n = shadowOf(notifications).getNotification(id);
        // Cancelled once read, so a later wait on the same id cannot pass on this old
        // notification.
        notifications.cancel(id);
        return n;
    }

    /** Taps the notification: the screen it opens hands the page on and closes; the page's address. */
    private static String tap(Notification notification) {
        try {
            notification.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test as an assertion error.
            throw new AssertionError(e);
        }
        ShowSystemMessageActivity handler = follow(ShowSystemMessageActivity.class);
        // The handler screen must already be finishing once it has passed the page on.
        assertTrue(handler.isFinishing());
        Intent page = nextStarted();
        // The next started screen must be the web page, whose LOAD_URL extra is the address
        // returned.
        assertEquals(GlobalWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("LOAD_URL");
    }
}
