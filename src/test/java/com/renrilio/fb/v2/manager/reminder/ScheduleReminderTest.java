package com.renrilio.fb.v2.manager.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.row;
import static com.renrilio.fb.support.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C12: the schedule's reminders: synced at start, notified when due, dropped with a to-do's time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class ScheduleReminderTest {

    /**
     * Base timeout in milliseconds; the notification wait uses four times this.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void dueRemindersAreNotifiedAndFollowTheTodos() {
        // A hearing in 110 seconds, to be reminded of a minute before.
        Store store = TestBackend.store();
        // Start 110000 ms from now; a one-minute reminder then falls 50000 ms from now.
        long start = System.currentTimeMillis() + 110000;
        // A moment task with a single reminds entry of minuteNum 1; times are added separately
        // because they depend on the current clock.
        JsonObject task = JsonParser.parseString("{\"userId\":7,\"headline\":\"出庭\",\"duration\":\"MOMENT\",\"progress\":\"READY\","
                + "\"type\":\"GENERAL\",\"caseId\":0,\"label\":[],\"user\":[],\"subtask\":[],\"file\":[],\"reminds\":[{\"minuteNum\":1}]}").getAsJsonObject();
        task.addProperty("startTime", start);
        task.addProperty("endTime", start);
        // The store assigns the id; it is read back to query the manager for this task's
        // reminders.
        long id = store.insert("tasks", task).get("id").getAsLong();

        // Launching only after the insert lets the start-up sync include the new task.
        launch();
        MainActivity main = follow(MainActivity.class);
        waitFor("synced", () -> TodoRemindersManager.getInstance().getTaskReminder(id).size() == 1, WAIT);
        // minuteNum 1 gives a reminder 60000 ms before the start: for example a start of T +
        // 110000 yields a remind time of T + 50000.
        assertEquals(start - 60000, TodoRemindersManager.getInstance().getTaskReminder(id).get(0).remindTime);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The keep-alive ticks every 10 seconds; the reminder shows once it is due within 30.
        waitFor("notified", () -> {
            // Each poll moves the main looper's clock 10 seconds so the app's periodic checks run
            // before the notifications are inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return reminder(notifications) != null;
        }, 4 * WAIT);
        Notification due = reminder(notifications);
        // The notification text ends with the task's headline.
        assertTrue(due.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("出庭"));
        // Tapping the reminder returns the user to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(due.contentIntent).getSavedIntent().getComponent().getClassName());

        // The server changes the schedule elsewhere and says so: the schedule reloads.
        store.find("tasks", "id", "402").addProperty("headline", "给客户回电话（已改期）");
        NimLocalServer.registerAccount("system", "sys", "系统", null);
        // A P2P custom message of type 121 from the system account to the user's IM account
        // signals the schedule change.
        NimLocalServer.sendCustom("system", "fb" + LoggedInApp.USER_ID, SessionTypeEnum.P2P, "{\"type\":121,\"data\":{}}", "日程更新");
        RecyclerView day = main.findViewById(R.id.recyclerView_rcv);
        waitFor("reloaded", () -> withText(day, "给客户回电话（已改期）") != null, WAIT);

        // A to-do whose time is taken away is reminded of no more.
        assertEquals(1, TodoRemindersManager.getInstance().getTaskReminder(401).size());
        click(row(withText(day, "开庭 准备王某借贷案开庭材料")));
        TODOEditV2Activity edit = follow(TODOEditV2Activity.class);
        click(edit.findViewById(R.id.todoTimeDelImageView));
        click(edit.findViewById(R.id.complete_tv));
        // The editor finishes once the save has completed, so the checks below see the saved
        // state.
        waitFor("saved", edit::isFinishing, WAIT);
        assertTrue(TodoRemindersManager.getInstance().getTaskReminder(401).isEmpty());
        // The server copy of the task must also have lost its reminds.
        assertEquals(0, store.find("tasks", "id", "401").getAsJsonArray("reminds").size());
    }

    /**
     * Returns the first posted notification whose title is "日程提醒", or null; String.valueOf turns a
     * missing title into "null", so it simply does not match.
     */
    private static Notification reminder(NotificationManager notifications) {
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if ("日程提醒".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }
}
