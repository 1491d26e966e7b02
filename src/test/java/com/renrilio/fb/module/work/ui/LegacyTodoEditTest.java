/*
 * Runs the older to-do editor, reached by its tools-menu entry, and checks the task it saves in
 * the fake store. The first test fills title and description, picks a case and a label through the
 * shared search box, and expects an undated task of type LEGAL_CASE. The second turns the
 * description into a subtask list, edits one subtask in place, and expects the saved subtask to
 * carry the edit.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;

/** C6: the legacy to-do editor, opened from its tools-menu entry, saves a new to-do with its case and label. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h1600dp")
public class LegacyTodoEditTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void savesANewTodoWithItsCaseAndLabel() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TODOEditActivity edit = Screens.fromToolsMenu(main, "旧版待办", TODOEditActivity.class, WAIT);
        View root = edit.getWindow().getDecorView();

        // The templates are offered while the title is blank; typing one brings the actions.
        waitFor("templates", () -> withText(root, "开庭") != null, WAIT);
        ((EditText) edit.findViewById(R.id.todoTitle_edt)).setText("整理借贷合同");
        ((EditText) edit.findViewById(R.id.todoDes_edt)).setText("核对还款记录");
        // The save action is shown once the title is filled.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.complete_tv).getVisibility());

        // A case and a label, each found by name.
        click(edit.findViewById(R.id.addProject_iv));
        ((EditText) edit.findViewById(R.id.searchKeyInput_edt)).setText("王某");
        waitFor("cases", () -> withText(edit.findViewById(R.id.searchResult_rcv), "王某诉李某民间借贷纠纷") != null, WAIT);
        // The search result's text view sits inside its row, so its parent is clicked to pick the
        // row.
        click((View) withText(edit.findViewById(R.id.searchResult_rcv), "王某诉李某民间借贷纠纷").getParent());
        // Case and label searches share one input and one result list; this query replaces the
        // case query.
        click(edit.findViewById(R.id.addTag_iv));
        ((EditText) edit.findViewById(R.id.searchKeyInput_edt)).setText("客");
        waitFor("labels", () -> withText(edit.findViewById(R.id.searchResult_rcv), "客户") != null, WAIT);
        click((View) withText(edit.findViewById(R.id.searchResult_rcv), "客户").getParent());

        click(edit.findViewById(R.id.complete_tv));
        waitFor("saved", edit::isFinishing, WAIT);
        JsonObject task = TestBackend.store().find("tasks", "headline", "整理借贷合同");
        assertEquals("核对还款记录", task.get("description").getAsString());
        // No time was set, so the task is UNDATED; the picked case makes it LEGAL_CASE with case
        // 301.
        assertEquals("UNDATED", task.get("duration").getAsString());
        assertEquals(301, task.get("caseId").getAsInt());
        assertEquals("LEGAL_CASE", task.get("type").getAsString());
        assertEquals("[{\"id\":202,\"name\":\"客户\"}]", task.get("label").toString());
    }

    @Test
    public void savesTheSubtasksAsEditedInTheList() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TODOEditActivity edit = Screens.fromToolsMenu(main, "旧版待办", TODOEditActivity.class, WAIT);
        waitFor("templates", () -> withText(edit.getWindow().getDecorView(), "开庭") != null, WAIT);
        ((EditText) edit.findViewById(R.id.todoTitle_edt)).setText("准备还款证据");
        ((EditText) edit.findViewById(R.id.todoDes_edt)).setText("核对还款记录\n整理借条");

        // The two description lines are offered as subtasks; the first appears as its own row.
        click(edit.findViewById(R.id.childTaskMode_iv));
        View subtasks = edit.findViewById(R.id.childTasks_rcy);
        // AppHost.frame() runs on each poll and must return true for the check to pass.
        waitFor("subtasks", () -> AppHost.frame() && withText(subtasks, "核对还款记录") != null, WAIT);
        // The subtask's own view is edited, so the saved headline proves the save reads the list,
        // not the description, which still holds the old line.
        withText(subtasks, "核对还款记录").setText("核对还款流水");

        click(edit.findViewById(R.id.complete_tv));
        waitFor("saved", edit::isFinishing, WAIT);
        JsonObject task = TestBackend.store().find("tasks", "headline", "准备还款证据");
        assertEquals("核对还款流水", task.getAsJsonArray("subtask").get(0).getAsJsonObject().get("headline").getAsString());
    }
}
