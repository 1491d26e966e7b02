/*
 * Starts the real Application under Robolectric with preferences and an IM account written before
 * onCreate runs, then checks that startup restores the saved login and sets up the user manager,
 * WeChat, the IM kit and the floating view. SavedSessionApp's attachBaseContext is the hook,
 * because it runs before onCreate, so whatever it writes is what the app reads when it starts. The
 * single test then drives two timed behaviours through the looper: a reminder reaching the
 * notification manager, and the floating tip staying hidden past its 6 s window.
 */
package com.renrilio.fb.common.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.manager.reminder.aidl.TodoReminderAidlInfo;
import com.renrilio.fb.v2.manager.user.FbUserManager;
import com.renrilio.fb.v2.view.floatingview.FloatingViewManager;
import com.renrilio.imkit.NimUIKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A1: the Application's start, in a process whose preferences hold an earlier login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplicationTest.SavedSessionApp.class)
public class AppApplicationTest {

    /** The app as a later process sees it: the login of an earlier run is saved. */
    public static class SavedSessionApp extends AppApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // The parent must attach the base context first; the writes then go straight through
            // base, and commit is synchronous, so the values are stored before onCreate reads
            // them.
            super.attachBaseContext(base);
            TestBackend.get();
            base.getSharedPreferences("share_data", MODE_PRIVATE).edit()
                    .putString("loginAccount", "13800000007")
                    .putString("LoginUserID", "7")
                    .putString("NIM_Account", "lawyer7")
                    .putString("NIM_Token", "token7")
                    .commit();
            // The saved user is JSON; its nickName is what the test later reads back through
            // FbUserManager.
            base.getSharedPreferences("lastUser", MODE_PRIVATE).edit()
                    .putString("user", "{\"userId\":7,\"accid\":\"lawyer7\",\"nickName\":\"张律师\"}")
                    .commit();
            // The account and token match the saved NIM_Account and NIM_Token, so the automatic IM
            // login at startup has an account to succeed against.
            NimLocalServer.registerAccount("lawyer7", "token7", "张律师", null);
        }
    }

    @Test
    public void onCreateRestoresTheSessionAndStartsEverySdk() {
        final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppApplication.getInstance());
        assertEquals("13800000007", app.getAccount());
        assertEquals("张律师", FbUserManager.getInstance().getUser().nickName);
        assertNotNull("registered with WeChat", app.mWxApi);
        assertSame(app, NimUIKit.getContext());
        // The IM login completes asynchronously, so the status is polled for up to 5000 ms rather
        // than asserted at once.
        waitFor("the IM to log in with the saved account", () -> NIMClient.getStatus() == StatusCode.LOGINED, 5000);
        assertEquals("lawyer7", NimUIKit.getAccount());
        assertEquals(View.GONE, FloatingViewManager.getInstance().getView().getVisibility());

        // The reminder receiver: a reminder due in 10 s is shown when the keep-alive tick comes.
        List<TodoReminderAidlInfo> reminders = new ArrayList<>();
        TodoReminderAidlInfo hearing = new TodoReminderAidlInfo();
        hearing.taskId = 1L;
        hearing.title = "开庭";
        // remindTime is an absolute epoch time in milliseconds: now plus 10000.
        hearing.remindTime = System.currentTimeMillis() + 10000;
        reminders.add(hearing);
        // The whole list is handed over at once; here it holds the one reminder.
        app.resetAllAlarm(reminders);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted on a later looper turn, so the shadow manager is polled until
        // it holds one.
        waitFor("the reminder notification", () -> !shadowOf(nm).getAllNotifications().isEmpty(), 5000);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("日程提醒", shadowOf(shown).getContentTitle().toString());

        // The network tip shows after 6 s without the server; the backend stand-in answers the probe.
        AppHost.settle(7000);
        assertEquals(View.GONE, FloatingViewManager.getInstance().getView().getVisibility());
    }
}
