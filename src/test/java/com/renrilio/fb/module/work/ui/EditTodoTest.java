/*
 * Opens existing to-dos in the edit screen from the schedule, the pool and a web page, and checks
 * the fake store after each save or delete. The first test edits a schedule row's title and case,
 * then searches the pulled-up pool for a note and deletes it. The web tests find the case page's
 * web view, take its "AND2JS" bridge and call toTodoEditView: once with a known id, once with an
 * unknown one, and once with a copied task whose headline holds a brace marker.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.widget.supl.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.drag;
import static com.renrilio.fb.support.Screens.row;
import static com.renrilio.fb.support.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** C5: a to-do opened from the schedule, the pool and a web page, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class EditTodoTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void editsAScheduledTodoAndDeletesOneFromThePool() {
        MainActivity main = openMain();
        click(row(withText(main.getWindow().getDecorView(), "给客户回电话")));
        TODOEditV2Activity edit = follow(TODOEditV2Activity.class);
        // The stored label is shown wrapped in "#" marks.
        assertEquals("#客户#", text(edit, R.id.content_tagText));
        ((EditText) edit.findViewById(R.id.content_todoTitleEdit)).append("确认开庭时间");
        // The case: "!" and the case's name, picked from the search.
        click(edit.findViewById(R.id.addProject_iv));
        ((EditText) edit.findViewById(R.id.titleInput_edt)).append("上诉");
        waitFor("cases", () -> withText(edit.findViewById(R.id.caseSearchResult_rcv), "某科技公司买卖合同纠纷上诉案") != null, WAIT);
        // The picked case replaces the one shown; its id 302 is checked in the store below.
        click(row(withText(edit.findViewById(R.id.caseSearchResult_rcv), "某科技公司买卖合同纠纷上诉案")));
        assertEquals("某科技公司买卖合同纠纷上诉案", text(edit, R.id.content_caseText));
        click(edit.findViewById(R.id.complete_tv));
        waitFor("updated", edit::isFinishing, WAIT);
        assertEquals("更新待办成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = TestBackend.store().find("tasks", "id", "402");
        // The appended text joins the old headline with no space between them.
        assertEquals("给客户回电话确认开庭时间", task.get("headline").getAsString());
        assertEquals(302, task.get("caseId").getAsInt());
        assertEquals("客户", task.getAsJsonArray("label").get(0).getAsJsonObject().get("name").getAsString());
        waitFor("schedule", () -> withText(main.getWindow().getDecorView(), "给客户回电话确认开庭时间") != null, WAIT);

        // The pool, pulled up to full height: a note opened and deleted.
        SlidingUpPanelLayout panels = main.findViewById(R.id.sliding_up_panel_layout);
        // The same pull-up as in the pool test: from 60 pixels below the panel's last child up to
        // the top.
        drag(panels, 100, panels.getChildAt(panels.getChildCount() - 1).getTop() + 60, 0);
        // The search box filters the pulled-up pool so the note's row is among the rows shown.
        click(main.findViewById(R.id.search_iv));
        ((EditText) main.findViewById(R.id.search_et)).setText("司法");
        click(row(withText(main.findViewById(R.id.fullDailyRemindTODO_rcv), "研究新司法解释")));
        TODOEditV2Activity note = follow(TODOEditV2Activity.class);
        assertEquals("待办", text(note, R.id.newTitle_tv));
        click(note.findViewById(R.id.tool_deleteBtn));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor("deleted", note::isFinishing, WAIT);
        assertEquals("删除待办成功", ShadowToast.getTextOfLatestToast());
        // The deleted note is task 406.
        assertNull(TestBackend.store().find("tasks", "id", "406"));
    }

    @Test
    public void aWebPageOpensATodoByItsId() {
        MainActivity main = openMain();
        // The case page of a scheduled to-do's case, whose script asks for a to-do.
        click(withText(main.getWindow().getDecorView(), "王某诉李某民间借贷纠纷"));
        CaseDetailActivity page = follow(CaseDetailActivity.class);
        // The bridge is read off the page's WebView under "AND2JS", so the calls below reach the
        // object the page's script uses.
        AndroidToJs js = (AndroidToJs) shadowOf(find(page.getWindow().getDecorView())).getJavascriptInterface("AND2JS");
        js.toTodoEditView("401");
        TODOEditV2Activity edit = followWhenStarted(TODOEditV2Activity.class, WAIT);
        assertEquals("笔记", text(edit, R.id.newTitle_tv));
        assertEquals("准备王某借贷案开庭材料", text(edit, R.id.content_todoTitleEdit));
        assertEquals("王某诉李某民间借贷纠纷", text(edit, R.id.content_caseText));

        // An id the store lacks starts no editor and ends in the failure toast.
        js.toTodoEditView("9999");
        waitFor("refused", () -> "请求失败，可能服务器异常或者您的网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), WAIT);
    }

    /**
     * JUnit's timeout is in milliseconds, so the test fails past 60 seconds.
     */
    @Test(timeout = 60000)
    public void aTodoWithAZeroSecondMarkOpens() {
        // Copies task 402 and drops its id so insert gives it a new one; the editor must show the
        // brace-marked headline unchanged.
        JsonObject stored = TestBackend.store().find("tasks", "id", "402").deepCopy();
        stored.remove("id");
        stored.addProperty("headline", "复核{#0#}材料");
        String id = TestBackend.store().insert("tasks", stored).get("id").getAsString();
        MainActivity main = openMain();
        click(withText(main.getWindow().getDecorView(), "王某诉李某民间借贷纠纷"));
        CaseDetailActivity page = follow(CaseDetailActivity.class);
        AndroidToJs js = (AndroidToJs) shadowOf(find(page.getWindow().getDecorView())).getJavascriptInterface("AND2JS");
        js.toTodoEditView(id);
        TODOEditV2Activity edit = followWhenStarted(TODOEditV2Activity.class, WAIT);
        assertEquals("复核{#0#}材料", text(edit, R.id.content_todoTitleEdit));
    }

    private static MainActivity openMain() {
        launch();
        MainActivity main = follow(MainActivity.class);
        waitFor("schedule", () -> withText(main.getWindow().getDecorView(), "给客户回电话") != null, WAIT);
        return main;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
