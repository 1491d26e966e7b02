package com.renrilio.fb.module.work.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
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

import java.util.Calendar;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.row;
import static com.renrilio.fb.support.Screens.withText;
import static org.junit.Assert.assertEquals;

/** C3: the calendar schedule: the month's markers, the day's to-dos, and acting on selected ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class ScheduleTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void marksTheMonthListsTheDayAndActsOnSelectedTodos() {
        launch();
        MainActivity main = follow(MainActivity.class);
        // The month's markers come with the first load: today and the day after hold to-dos.
        Calendar today = Calendar.getInstance();
        long month = com.brirofen.utils.ui.format.TimeFormatter.getMonthFistDayTimestamp(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        waitFor("markers", () -> {
            List<GetCalendarInfoResBean.DataBean> days = GetCalendarInfoResBean.DataBean.getLastCalendarData(main, "7", month);
            return days != null && days.get(today.get(Calendar.DAY_OF_MONTH) - 1).getDisType() == 1;
        }, WAIT);

        // The day's to-dos, the finished one below them once finished ones are shown.
        RecyclerView list = main.findViewById(R.id.recyclerView_rcv);
        waitFor("day", () -> withText(list, "给客户回电话") != null, WAIT);
        click(main.findViewById(R.id.showDoneLayout));
        RecyclerView done = main.findViewById(R.id.doneTODOs_rcy);
        waitFor("finished", () -> withText(done, "阅卷") != null, WAIT);

        // One to-do moved to tomorrow through the recent days.
        Store store = TestBackend.store();
        select(row(withText(list, "给客户回电话")), true);
        click(main.getWindow().getDecorView().findViewById(R.id.action_set_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tdLayout2));
        confirm();
        waitFor("moved", () -> "DAY".equals(store.find("tasks", "id", "402").get("duration").getAsString()), WAIT);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(store.find("tasks", "id", "402").get("startTime").getAsLong());
        today.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(today.get(Calendar.DAY_OF_YEAR), tomorrow.get(Calendar.DAY_OF_YEAR));
        waitFor("gone", () -> withText(list, "给客户回电话") == null, WAIT);

        // One finished, one reopened, one deleted.
        select(row(withText(list, "开庭 准备王某借贷案开庭材料")), true);
        click(main.getWindow().getDecorView().findViewById(R.id.action_status_complete));
        confirm();
        waitFor("finished", () -> withText(done, "开庭 准备王某借贷案开庭材料") != null, WAIT);
        assertEquals("FINISHED", store.find("tasks", "id", "401").get("progress").getAsString());
        select(row(withText(done, "阅卷")), true);
        click(main.getWindow().getDecorView().findViewById(R.id.action_status_uncomplete));
        confirm();
        waitFor("reopened", () -> withText(list, "阅卷") != null, WAIT);
        assertEquals("READY", store.find("tasks", "id", "405").get("progress").getAsString());
        select(row(withText(list, "阅卷")), true);
        click(main.getWindow().getDecorView().findViewById(R.id.action_delete));
        confirm();
        waitFor("deleted", () -> withText(list, "阅卷") == null, WAIT);
        assertEquals(null, store.find("tasks", "id", "405"));
    }

    /** A long press starts selecting with the row; the row is then ticked by a tap. */
    private static void select(View row, boolean first) {
        if (first) {
            row.performLongClick();
            AppHost.idle();
        }
        click(row);
    }

    private static void confirm() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }
}
