/*
 * Exercises the main screen's work tab under Robolectric against the test backend's store, in two
 * tests. One filters the day's to-dos through the drawer's label and case lists, switches month
 * and back, and checks the case and writ sub-tabs. The other opens the to-do pool panel, then
 * finishes, reopens and reschedules pool entries, checking the stored tasks and the reminders kept
 * for task 401. Each selection is a long press followed by a tap once the row's checkbox shows,
 * and each action is confirmed in a dialog. Waits retry until WAIT ms pass.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.about_case.CreateCaseActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;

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
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.drag;
import static com.renrilio.fb.support.Screens.frames;
import static com.renrilio.fb.support.Screens.row;
import static com.renrilio.fb.support.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C1: the work tab: its sub-tabs and buttons, the drawer's filters, and acting on selected to-dos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class WorkTabTest {

    /**
     * Upper bound in milliseconds for each waitFor; past it the wait throws an AssertionError
     * naming what it was waiting for.
     */
    private static final long WAIT = 15000;
    /**
     * The day's to-do titles in row order, before any filter is set.
     */
    private static final List<String> TODAY = Arrays.asList("开庭 准备王某借贷案开庭材料", "给客户回电话");

    /**
     * Destroys every screen the test started, so that observers one test's screens registered
     * don't reach the other test.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void tabsButtonsAndDrawerFilters() {
        launch();
        MainActivity main = follow(MainActivity.class);
        RecyclerView day = main.findViewById(R.id.recyclerView_rcv);
        // frames runs inside the condition, so the screen gets to lay out on each retry until the
        // titles appear.
        waitFor("day " + TODAY, () -> {
            frames(main);
            return titles(day).equals(TODAY);
        }, WAIT);

        // The drawer filters the day's to-dos by label, by case, and shows their labels.
        click(main.findViewById(R.id.menuExpand_img));
        frames(main);
        View drawer = main.findViewById(R.id.menulayout);
        // Tapping a label filters the list and tapping it again clears the filter, so after the
        // second tap the case filter is applied alone.
        tap(drawer.findViewById(R.id.labels_rcv), "客户");
        waitFor("by label", () -> titles(day).equals(Collections.singletonList("给客户回电话")), WAIT);
        tap(drawer.findViewById(R.id.labels_rcv), "客户");
        tap(drawer.findViewById(R.id.cases_rcv), "王某诉李某民间借贷纠纷");
        waitFor("by case", () -> titles(day).equals(Collections.singletonList("开庭 准备王某借贷案开庭材料")), WAIT);
        // Tapping the case again clears the last filter, and the list must come back to TODAY in
        // full.
        tap(drawer.findViewById(R.id.cases_rcv), "王某诉李某民间借贷纠纷");
        waitFor("unfiltered", () -> titles(day).equals(TODAY), WAIT);
        click(drawer.findViewById(R.id.showDetailLayout));
        waitFor("labels shown", () -> withText(day, "客户") != null, WAIT);

        // Another month, then back to today.
        Spinner months = main.findViewById(R.id.month_spinner);
        // Picks the position after the current zero-based month, wrapping December (11) to 0; the
        // list is expected to be empty for that month.
        months.setSelection((Calendar.getInstance().get(Calendar.MONTH) + 1) % 12);
        View today = main.findViewById(R.id.fb_work_today);
        // The today button shows only while another month is selected and hides again once today
        // is back.
        waitFor("other month", () -> today.isShown() && titles(day).isEmpty(), WAIT);
        click(today);
        waitFor("today", () -> !today.isShown() && titles(day).equals(TODAY), WAIT);

        // The case sub-tab: "+" creates a case, the drawer filters cases by their attributes.
        SmartTabLayout tabs = main.findViewById(R.id.viewpagerTab_stl);
        // Tab 1 is the case sub-tab, where the "+" button starts CreateCaseActivity.
        click(tabs.getTabAt(1));
        click(main.findViewById(R.id.fb_work_plus));
        // nextStarted only reads the intent the app asked for; the screen itself is never built.
        assertEquals(CreateCaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main.findViewById(R.id.case_fitler_list_view), "二审");
        // The filter must hide one case and keep the other, so both rows are checked across the
        // whole window.
        waitFor("second instance", () -> withText(main.getWindow().getDecorView(), "原告 王某诉李某民间借贷纠纷") == null
                && withText(main.getWindow().getDecorView(), "上诉人 某科技公司买卖合同纠纷上诉案") != null, WAIT);
        // The writ sub-tab has no "+".
        click(tabs.getTabAt(2));
        // Tab 2 is the writ sub-tab, where the "+" button is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.fb_work_plus).getVisibility());
    }

    @Test
    public void selectedPoolTodosAreFinishedReopenedAndRescheduled() {
        launch();
        MainActivity main = follow(MainActivity.class);
        // Waits until exactly one reminder is kept for task 401, so that clearing it later can be
        // observed.
        waitFor("reminders", () -> TodoRemindersManager.getInstance().getTaskReminder(401).size() == 1, WAIT);
        SlidingUpPanelLayout panels = main.findViewById(R.id.sliding_up_panel_layout);
        // Drags from inside the panel's last child to open the pool list found below.
        drag(panels, 100, panels.getChildAt(panels.getChildCount() - 1).getTop() + 60, 0);
        RecyclerView pool = main.findViewById(R.id.fullDailyRemindTODO_rcv);
        Store store = TestBackend.store();

        // Finished: on the server, and no longer reminded of.
        select(pool, "准备王某借贷案开庭材料");
        // Finishing task 401 is checked twice: its progress on the server and the reminder
        // dropping to none.
        act(main, R.id.action_status_complete);
        waitFor("finished", () -> "FINISHED".equals(store.find("tasks", "id", "401").get("progress").getAsString()), WAIT);
        waitFor("not reminded", () -> TodoRemindersManager.getInstance().getTaskReminder(401).isEmpty(), WAIT);

        // Found again by searching, and reopened.
        click(main.findViewById(R.id.search_iv));
        ((EditText) main.findViewById(R.id.search_et)).setText("准备");
        // Task 401 is picked out again after the search text is set, then reopened to READY.
        select(pool, "准备王某借贷案开庭材料");
        act(main, R.id.action_status_uncomplete);
        waitFor("reopened", () -> "READY".equals(store.find("tasks", "id", "401").get("progress").getAsString()), WAIT);

        // Moved to tomorrow.
        ((EditText) main.findViewById(R.id.search_et)).setText("证据");
        select(pool, "整理证据目录");
        click(main.getWindow().getDecorView().findViewById(R.id.action_set_time));
        // The dialog's title confirms the set-time dialog opened before tdLayout2 is tapped.
        assertEquals("设置待办时间", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tdLayout2));
        confirm();
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow is taken before waiting; task 404 must start on that day of the year once its
        // duration reads "DAY".
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        waitFor("tomorrow", () -> "DAY".equals(store.find("tasks", "id", "404").get("duration").getAsString()), WAIT);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(store.find("tasks", "id", "404").get("startTime").getAsLong());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), start.get(Calendar.DAY_OF_YEAR));
    }

    /** Taps the list's row with the text once it is shown. */
    private static void tap(View list, String text) {
        // Waits for the text to be shown first, since the drawer's lists fill in as data loads.
        waitFor(text, () -> withText(list, text) != null, WAIT);
        click(row(withText(list, text)));
    }

    /** The titles of the day's to-dos (not of the finished ones below them). */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Skips the row holding the nested finished list, so only the day's own titles are
            // returned in row order.
            if (row.findViewById(R.id.doneTODOs_rcy) == null) {
                out.add(((TextView) row.findViewById(R.id.TODOTitle_tv)).getText().toString());
            }
        }
        return out;
    }

    /** A long press on the pool's row starts selecting; once its box shows, a tap ticks it. */
    private static void select(RecyclerView pool, String title) {
        waitFor(title, () -> withText(pool, title) != null, WAIT);
        // In the pool, the long press and the tap go to the row's schedule_full_click view rather
        // than to the row itself.
        row(withText(pool, title)).findViewById(R.id.schedule_full_click).performLongClick();
        // Only once the row's checkbox is shown does the tap tick it instead of opening it.
        waitFor("select mode", () -> row(withText(pool, title)).findViewById(R.id.checkbox).isShown(), WAIT);
        click(row(withText(pool, title)).findViewById(R.id.schedule_full_click));
    }

    private static void act(MainActivity main, int action) {
        // Clicks the action bar item with that id, then confirms the dialog it opens.
        click(main.getWindow().getDecorView().findViewById(action));
        confirm();
    }

    private static void confirm() {
        // Presses the positive button of the newest dialog, which must be a MaterialDialog.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }
}
