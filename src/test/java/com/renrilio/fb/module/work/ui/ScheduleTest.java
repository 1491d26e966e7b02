/*
 * Drives the main screen's calendar schedule under Robolectric against the test backend's store.
 * It waits for the month's day markers, reads the day's to-do rows and the finished rows below
 * them, then selects rows by long press and tap and acts on them through the action bar and a
 * confirming dialog. After each action it checks both the lists and the stored tasks 401, 402 and
 * 405. Every step that depends on loading goes through waitFor, which idles the main looper and
 * retries the condition every 25 ms, treating any exception as not ready yet.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.data.http.bean.todo.GetCalendarInfoResBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.frames;
import static com.renrilio.fb.support.Screens.row;
import static com.renrilio.fb.support.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** C3: the calendar schedule: the month's markers, the day's to-dos, and acting on selected ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class ScheduleTest {

    /**
     * Upper bound in milliseconds for each waitFor; past it the wait throws an AssertionError
     * naming what it was waiting for.
     */
    private static final long WAIT = 15000;

    /**
     * Destroys every screen the test started, newest first, so that observers a screen registered
     * don't carry into the next test.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void marksTheMonthListsTheDayAndActsOnSelectedTodos() {
        launch();
        // LoggedInApp has already stored a login, so the launcher screen is expected to start
        // MainActivity next; follow fails if any other screen or none is asked for.
        MainActivity main = follow(MainActivity.class);
        // The month's markers come with the first load: today and the day after hold to-dos.
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 passes the month as 1 to 12: in March, MONTH is
        // 2 and 3 is passed.
        long month = com.brirofen.utils.ui.format.TimeFormatter.getMonthFistDayTimestamp(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        waitFor("markers", () -> {
            // The user id "7" matches LoggedInApp.USER_ID, so the data read is the month saved for
            // the logged-in lawyer.
            List<GetCalendarInfoResBean.DataBean> days = GetCalendarInfoResBean.DataBean.getLastCalendarData(main, "7", month);
            // Days are indexed from 0, so the 15th is entry 14; a null or short list, or an
            // exception while reading it, just makes waitFor retry.
            return days != null && days.get(today.get(Calendar.DAY_OF_MONTH) - 1).getDisType() == 1;
        }, WAIT);

        // The day's to-dos, the finished one below them once finished ones are shown.
        RecyclerView list = main.findViewById(R.id.recyclerView_rcv);
        RecyclerView done = main.findViewById(R.id.doneTODOs_rcy);
        // Compares titles in row order, so the same two to-dos shown in a different order would
        // not pass.
        waitFor("day", () -> titles(list).equals(Arrays.asList("开庭 准备王某借贷案开庭材料", "给客户回电话")), WAIT);
        // Opens the drawer, turns on the finished to-dos, and closes the drawer again, with frames
        // run after each drawer toggle.
        click(main.findViewById(R.id.menuExpand_img));
        frames(main);
        click(main.findViewById(R.id.menulayout).findViewById(R.id.showDoneLayout));
        click(main.findViewById(R.id.menuExpand_img));
        frames(main);
        waitFor("finished", () -> titles(done).equals(Collections.singletonList("阅卷")), WAIT);

        // One to-do moved to tomorrow through the recent days.
        Store store = TestBackend.store();
        // Task 402's row: set-time opens a dialog, tdLayout2 picks the day and confirm posts it.
        select(list, "给客户回电话");
        click(main.getWindow().getDecorView().findViewById(R.id.action_set_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tdLayout2));
        confirm();
        // The move counts as saved once the stored duration reads "DAY"; the start time is checked
        // only after that.
        waitFor("moved", () -> "DAY".equals(store.find("tasks", "id", "402").get("duration").getAsString()), WAIT);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(store.find("tasks", "id", "402").get("startTime").getAsLong());
        // Moves today on by one day in place; comparing day of year also works at year end, where
        // 31 December plus one is 1 January, day 1, on both sides.
        today.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), tomorrow.get(Calendar.DAY_OF_YEAR));
        waitFor("gone", () -> titles(list).equals(Collections.singletonList("开庭 准备王某借贷案开庭材料")), WAIT);

        // One finished, one reopened, one deleted.
        select(list, "开庭 准备王某借贷案开庭材料");
        click(main.getWindow().getDecorView().findViewById(R.id.action_status_complete));
        confirm();
        // The finished list now holds task 401 and task 405, so it has two rows, and the day list
        // is empty.
        waitFor("finished", () -> titles(done).size() == 2 && titles(list).isEmpty(), WAIT);
        assertEquals("FINISHED", store.find("tasks", "id", "401").get("progress").getAsString());
        select(done, "阅卷");
        click(main.getWindow().getDecorView().findViewById(R.id.action_status_uncomplete));
        confirm();
        // Reopening moves task 405 out of the finished list into the day's list, and the store
        // holds it as READY.
        waitFor("reopened", () -> titles(list).equals(Collections.singletonList("阅卷")), WAIT);
        assertEquals("READY", store.find("tasks", "id", "405").get("progress").getAsString());
        select(list, "阅卷");
        click(main.getWindow().getDecorView().findViewById(R.id.action_delete));
        confirm();
        waitFor("deleted", () -> titles(list).isEmpty(), WAIT);
        // After the delete, find returns null for task 405.
        assertNull(store.find("tasks", "id", "405"));
    }

    /** The titles of a list's to-do rows (not of the finished list below them). */
    private static List<String> titles(RecyclerView list) {
        // Collects from the rows laid out as children at this moment, in their on-screen order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Skips the row that holds the nested finished list, so its titles are not mixed into
            // the day's; a row without a title view throws, which waitFor treats as not ready.
            if (row.findViewById(R.id.doneTODOs_rcy) == null) {
                out.add(((TextView) row.findViewById(R.id.TODOTitle_tv)).getText().toString());
            }
        }
        return out;
    }

    /** A long press on the row starts selecting; once its box shows, a tap ticks it. */
    private static void select(RecyclerView list, String title) {
        // The long press switches the list into selecting; the tap only ticks the row once its
        // checkbox is shown.
        View row = row(withText(list, title));
        row.performLongClick();
        // The row is looked up again by its title on each use rather than reusing row, so the
        // check and the tap reach whichever view shows that title now.
        waitFor("select mode", () -> row(withText(list, title)).findViewById(R.id.checkbox).isShown(), WAIT);
        click(row(withText(list, title)));
    }

    private static void confirm() {
        // Every action here asks for confirmation in a MaterialDialog; this presses its positive
        // button on the newest dialog.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }
}
