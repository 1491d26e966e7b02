/*
 * Robolectric tests drive the voice-note list through the app's own UI and check what it shows,
 * how search and the drawer's attachment filter narrow it, which screens its rows and buttons
 * start, and how it pages. Both tests reach the screen through openList. They poll with waitFor
 * for up to WAIT milliseconds, because list contents arrive from the test backend after the screen
 * is up. The paging test writes extra tasks into the backend store before openList, so the list's
 * first load already sees them. frames advances the main looper and draws so that drawer
 * animations finish, and row climbs from a title to its clickable row.
 */
package com.renrilio.fb.v2.activity.todo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.CaseDetailActivity;
import com.renrilio.fb.module.work.ui.TODOCreateV2Activity;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: the voice-note list: its pages, search and attachment filter, and what it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class VoiceNoteListTest {

    /**
     * Upper bound in milliseconds for every waitFor in this class.
     */
    static final long WAIT = 15000;
    /**
     * Titles of two voice notes in the backend data; the list must show each as exactly this text,
     * which is how the test checks that nothing else is added to a title.
     */
    static final String MEETING = "会见当事人王某，确认借款金额为二十万元，约定下周补交借条原件";
    static final String CALL = "电话咨询：劳动合同到期不续签的经济补偿";

    /**
     * JUnit runs this after every test, including failing ones, so each test starts again from
     * launch without this test's screens.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void notesAreSearchedFilteredAndOpened() {
        AudioTodoListActivity list = openList();
        // Voice notes only at first, their time marks left out of the title; the undated to-do
        // without a recording is not among them.
        waitFor("voice notes", () -> texts(list).containsAll(Arrays.asList(MEETING, CALL)), WAIT);
        // Checked only once the voice notes have arrived, so its absence means the filter left it
        // out, not that the first load was still pending.
        assertFalse(texts(list).contains("研究新司法解释"));

        // The search icon shows the search field; setting its text is enough to start a search,
        // without a submit step.
        click(list.findViewById(R.id.toolbar_search_iv));
        ((EditText) list.findViewById(R.id.toolbar_search_et)).setText("劳动");
        // Both halves are required, so a late answer to an earlier unfiltered load cannot satisfy
        // the wait.
        waitFor("search", () -> !texts(list).contains(MEETING) && texts(list).contains(CALL), WAIT);
        ((EditText) list.findViewById(R.id.toolbar_search_et)).setText("");
        // Emptying the field brings back the unfiltered voice notes.
        waitFor("search cleared", () -> texts(list).contains(MEETING), WAIT);
        // The search bar is closed before the drawer is used.
        click(list.findViewById(R.id.toolbar_search_close_iv));

        // The drawer's attachment filter: clearing "语音" lists every note.
        FlowingDrawer drawer = list.findViewById(R.id.drawerlayout);
        click(list.findViewById(R.id.toolbar_menuOpen_iv));
        // The drawer slides open with an animation, so its state is only checked after frames has
        // run it for about a second.
        frames(list);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView filters = list.findViewById(R.id.fitler_list_view);
        // Child 0 of the filter list is the group's heading; child 1 is the voice attachment
        // option, which the next click turns off.
        assertEquals("按附件类型", ((TextView) filters.getChildAt(0).findViewById(R.id.text)).getText().toString());
        click(filters.getChildAt(1));
        // With the voice filter off, the note that has no recording appears in the list as well.
        waitFor("all notes", () -> texts(list).contains("研究新司法解释"), WAIT);
        click(list.findViewById(R.id.menuClose_iv));
        frames(list);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // A note opens in the to-do editor, with its recording; its case opens the case page.
        click(row(list, MEETING));
        // The started editor is only inspected, not followed, so the list stays in front and the
        // case name below is still found in its window.
        Intent edit = nextStarted();
        assertEquals(TODOEditV2Activity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the whole to-do as a parcelable: note 601, whose first file is its
        // recording with a length of 20.
        UpdateTODOReqBean todo = edit.getParcelableExtra("intent_key_todo");
        assertEquals("601", todo.getId());
        assertEquals("AUDIO_RECORD", todo.getFiles().get(0).type);
        assertEquals(20, todo.getFiles().get(0).audioLength);
        // The case name is shown inside the note's row, and tapping it opens that case directly.
        click(withText(list.getWindow().getDecorView(), "王某诉李某民间借贷纠纷"));
        Intent kase = nextStarted();
        assertEquals(CaseDetailActivity.class.getName(), kase.getComponent().getClassName());
        // A default of 0 makes a missing case id fail the comparison with 301.
        assertEquals(301, kase.getIntExtra("intent_key_case_id", 0));

        // "New": a text note opens the to-do editor; recording first asks for the microphone.
        click(list.findViewById(R.id.addBtn));
        // follow takes the create screen started by the text-note button; audioBtn is still looked
        // up on the list.
        follow(TODOCreateV2Activity.class);
        click(list.findViewById(R.id.audioBtn));
        // Before the permission is granted, the microphone button starts only the system
        // permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With all three permissions granted, the same button starts the recording screen.
        click(list.findViewById(R.id.audioBtn));
        assertEquals(AddTodoByRealAudioNewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void morePagesLoadAsTheListScrolls() {
        // Adds 22 copies of task 602 with ids 701 to 722. Together with the 2 voice notes already
        // there, the list expects 24 notes: a full page of 20 and a second page of 4.
        for (int i = 1; i <= 22; i++) {
            // deepCopy keeps the stored task 602 unchanged while each copy gets its own id,
            // headline and time.
            JsonObject note = TestBackend.store().find("tasks", "id", "602").deepCopy();
            note.addProperty("id", 700 + i);
            note.addProperty("headline", "庭审笔记第" + i + "条");
            // Each copy is i seconds later than the previous one, so copy 22 is the newest and is
            // on the first page. The long literal makes the product a long.
            note.addProperty("updateTime", System.currentTimeMillis() + i * 1000L);
            TestBackend.store().insert("tasks", note);
        }
        AudioTodoListActivity list = openList();
        RecyclerView notes = list.findViewById(R.id.list_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) notes.getAdapter();
        // A page holds 20 notes; scrolling to its end loads the next, the last one.
        waitFor("first page", () -> texts(list).contains("庭审笔记第22条"), WAIT);
        assertEquals(20, adapter.getData().size());
        // Scrolling to the adapter's last position, then drawing frames, lets the load-more module
        // ask for the next page.
        notes.scrollToPosition(adapter.getItemCount() - 1);
        frames(list);
        // 20 from the first page plus 4 from the second.
        waitFor("second page", () -> adapter.getData().size() == 24, WAIT);
        // End means the module expects no further page after the short second one.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    /** Lets the screen draw frames and run its animations for a while. */
    static void frames(Activity screen) {
        // Drawing needs a canvas; a 1x1 bitmap is enough because only the draw pass matters, not
        // its pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms move the main looper about 960 ms forward, with one draw per step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Launches the app, follows into the main screen, opens its third tab and waits for the entry
     * named by the list's title text.
     */
    public static AudioTodoListActivity openList() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> withText(main.getWindow().getDecorView(), "语音待办") != null, WAIT);
        // The tap goes to the text's parent, which is the clickable menu item.
        click((View) withText(main.getWindow().getDecorView(), "语音待办").getParent());
        return follow(AudioTodoListActivity.class);
    }

    /** The row of the note with this title. */
    static View row(AudioTodoListActivity list, String title) {
        // The title must be on screen. Climbing must reach a view with the row id, or the cast
        // fails once the climb leaves the view tree.
        View view = withText(list.getWindow().getDecorView(), title);
        while (view.getId() != R.id.schedule_full_click) {
            view = (View) view.getParent();
        }
        return view;
    }
}
