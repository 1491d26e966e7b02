/*
 * Drives the main screen's to-do pool through one long Robolectric scenario and checks both the
 * visible lists and the fake backend's store after each action. The test opens a note from the
 * collapsed list, then drags the sliding panel up to reach the full list. It ticks one to-do off,
 * selects and deletes two more, and finally follows the case link and the drawer's label entry.
 * Each step waits on list text or store state, never on a fixed delay.
 */
package com.renrilio.fb.module.work.entity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.label.LabelEditListActivity;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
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
import static org.junit.Assert.assertNull;

/** C2: the to-do pool under the work tab: its lists, ticking off, selecting, and where it leads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class TodoPoolTest {

    /**
     * Limit handed to every waitFor call in this class; each asynchronous load or server round
     * trip must meet it.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void poolListsTicksOffAndDeletesSelectedTodos() {
        launch();
        MainActivity main = follow(MainActivity.class);
        RecyclerView notes = main.findViewById(R.id.dailyRemindTODO_rcv);
        // The list fills asynchronously, so clicking before this row exists would pass null to
        // click.
        waitFor("notes", () -> withText(notes, "研究新司法解释") != null, WAIT);
        // A note of the collapsed pool opens in the editor.
        click(withText(notes, "研究新司法解释"));
        // The editor is checked through the last started intent and the to-do it carries under
        // "intent_key_todo", not through a live activity.
        Intent open = nextStarted();
        assertEquals(TODOEditV2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("研究新司法解释", open.<UpdateTODOReqBean>getParcelableExtra("intent_key_todo").getHeadline());

        // Pulled up: every to-do, overdue first, then by day, then the notes.
        SlidingUpPanelLayout panels = main.findViewById(R.id.sliding_up_panel_layout);
        // The gesture starts 60 pixels below the top of the panel's last child, so it lands on the
        // panel itself, and drags it up to 0.
        drag(panels, 100, panels.getChildAt(panels.getChildCount() - 1).getTop() + 60, 0);
        RecyclerView full = main.findViewById(R.id.fullDailyRemindTODO_rcv);
        // At least four rows must exist so that subList(0, 4) below cannot throw; only the first
        // four are compared.
        waitFor("full list", () -> titles(full).size() >= 4, WAIT);
        assertEquals(Arrays.asList("整理证据目录", "准备王某借贷案开庭材料", "给客户回电话", "提交上诉状"), titles(full).subList(0, 4));

        // Ticked off: finished on the server, listed last.
        click(row(withText(full, "整理证据目录")).findViewById(R.id.statusCheck_cbx));
        Store store = TestBackend.store();
        // The ticked row is task 404; its progress turning FINISHED shows the server took the
        // change, and the next wait shows the list was reloaded and reordered.
        waitFor("finished", () -> "FINISHED".equals(store.find("tasks", "id", "404").get("progress").getAsString()), WAIT);
        waitFor("reloaded", () -> !"整理证据目录".equals(titles(full).get(0)), WAIT);

        // Selected after a long press (a second tap takes one back), and deleted together.
        row(withText(full, "准备王某借贷案开庭材料")).findViewById(R.id.schedule_full_click).performLongClick();
        waitFor("select mode", () -> row(withText(full, "给客户回电话")).findViewById(R.id.checkbox).isShown(), WAIT);
        // The long press only switches on select mode. The taps then select 402 and 401, and the
        // two taps on the last title select and then unselect 403, so 401 and 402 are deleted and
        // 403 survives, as asserted below.
        for (String title : Arrays.asList("给客户回电话", "准备王某借贷案开庭材料", "提交上诉状", "提交上诉状")) {
            click(row(withText(full, title)).findViewById(R.id.schedule_full_click));
        }
        click(main.getWindow().getDecorView().findViewById(R.id.action_delete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor("deleted", () -> store.find("tasks", "id", "401") == null, WAIT);
        assertNull(store.find("tasks", "id", "402"));
        assertEquals("提交上诉状", store.find("tasks", "id", "403").get("headline").getAsString());
        // The reminders go once the app has the server's answer, a little after the rows.
        waitFor("reminders gone", () -> TodoRemindersManager.getInstance().getTaskReminder(401).isEmpty(), WAIT);
        waitFor("gone", () -> withText(full, "给客户回电话") == null, WAIT);

        // A to-do's case opens the case page; the drawer's label editing the label list.
        click(row(withText(full, "提交上诉状")).findViewById(R.id.caseName2_tv));
        assertEquals(302, nextStarted().getIntExtra("intent_key_case_id", 0));
        click(main.findViewById(R.id.menuOpen_iv));
        frames(main);
        click(main.findViewById(R.id.menuLayout).findViewById(R.id.label_edit));
        assertEquals(LabelEditListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Reads the title view of each attached child in child order, so it sees only rows currently
     * laid out, not the adapter's whole data.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.TODOTitle_tv)).getText().toString());
        }
        return out;
    }
}
