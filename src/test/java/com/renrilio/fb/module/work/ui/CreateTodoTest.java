/*
 * Creates to-dos through the create screen reached from the work tab's plus button, then checks
 * what the fake backend stored. The first test types the title with its inline markers and picks
 * from the label, case and person popups. It then sets date, hour and reminder on the wheel
 * pickers, attaches a gallery photo, and reads back the task, its upload and its local reminder.
 * The second starts from the hearing template, whose save is refused until a case is picked.
 * openCreate, pick and turn are the shared steps.
 */
package com.renrilio.fb.module.work.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimLocalServer;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.row;
import static com.renrilio.fb.support.Screens.shown;
import static com.renrilio.fb.support.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4: a new to-do from the work tab's "+", with label, case, person, time, reminder and photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h760dp")
public class CreateTodoTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void createsATodoWithLabelCasePersonTimeReminderAndPhoto() throws Exception {
        // Account 8008 becomes a friend of the logged-in user, so the "@" search can offer it and
        // the saved task can list accid 8008.
        NimLocalServer.registerAccount("8008", "t8008", "李律师", null);
        NimLocalServer.makeFriends("fb" + LoggedInApp.USER_ID, "8008");
        // Granted up front so the photo steps run without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TODOCreateV2Activity create = openCreate();
        // The schedule's day is the to-do's day; the templates are offered until typing starts.
        waitFor("templates", () -> withText(create.getWindow().getDecorView(), "开庭") != null, WAIT);
        EditText title = create.findViewById(R.id.titleInput_edt);
        // Typing and then clearing leaves the title blank, so the next save must be refused with
        // the empty-title toast before the real title goes in.
        title.append("x");
        title.setText("");
        click(create.findViewById(R.id.complete_tv));
        assertEquals("待办标题不能为空", ShadowToast.getTextOfLatestToast());
        title.append("提交证据清单");

        // Each marker opens a search popup: "#" for labels, "!" with text for cases, "@" for
        // people. The closing "#证据#" names a label that is never picked, and its id is read back
        // from the labels store at the check below.
        title.append("#");
        pick(create, R.id.topicSearchResult_rcv, "客户");
        title.append("!借贷");
        pick(create, R.id.caseSearchResult_rcv, "王某诉李某民间借贷纠纷");
        title.append("@");
        pick(create, R.id.atSearchResult_rcv, "李律师");
        title.append("#证据#");

        // The time: a year later at 10:00, reminded 30 minutes before.
        click(create.findViewById(R.id.addTime_iv));
        View root = create.getWindow().getDecorView();
        // Wheel 0 moves one year ahead and wheel 3 ten hours, matching the year + 1 and hour 10
        // asserted later.
        turn(root, 0, 1);
        turn(root, 3, 10);
        click(withText(root, "设置提醒"));
        click(withText(root, "提前30分钟"));
        // Two OK taps close the two pickers opened above, each button found among the views shown
        // at that moment.
        click(shown(root, R.id.iv_ok));
        click(shown(root, R.id.iv_ok));
        assertTrue(((TextView) create.findViewById(R.id.notificationText)).getText().toString().contains("提前30分钟"));

        // A photo from the gallery, uploaded to the file server on saving.
        click(create.findViewById(R.id.addPic_iv));
        Intent gallery = nextStarted();
        File photo = new File(app().getCacheDir(), "证据.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(jpeg);
        }
        // Hands the gallery intent a result pointing at the cached file, as if the user had chosen
        // it.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(create.findViewById(R.id.complete_tv));
        waitFor("saved", create::isFinishing, WAIT);
        assertEquals("创建日程成功", ShadowToast.getTextOfLatestToast());

        Store store = TestBackend.store();
        JsonObject task = store.find("tasks", "headline", "提交证据清单");
        assertEquals("301", task.get("caseId").getAsString());
        assertEquals("[{\"id\":202,\"name\":\"客户\"},{\"id\":" + store.find("labels", "name", "证据").get("id")
                + ",\"name\":\"证据\"}]", task.get("label").toString());
        assertEquals(8008, task.getAsJsonArray("user").get(0).getAsJsonObject().get("accid").getAsLong());
        assertEquals("MOMENT", task.get("duration").getAsString());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(task.get("startTime").getAsLong());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1, start.get(Calendar.YEAR));
        assertEquals(10, start.get(Calendar.HOUR_OF_DAY));
        String url = task.getAsJsonArray("file").get(0).getAsJsonObject().get("url").getAsString();
        // Files are stored under the part of the URL after the host prefix, so the prefix is
        // stripped before the bytes are compared.
        assertTrue(url.startsWith("https://static.example/") && url.endsWith("证据.jpg"));
        assertTrue(Arrays.equals(jpeg, store.file(url.substring("https://static.example/".length()))));
        // Reminded locally 30 minutes before the start.
        long id = task.get("id").getAsLong();
        // 1800000 ms is 30 × 60 × 1000, the 30 minutes before the start chosen in the reminder
        // picker.
        assertEquals(start.getTimeInMillis() - 1800000L, TodoRemindersManager.getInstance().getTaskReminder(id).get(0).remindTime);
    }

    @Test
    public void aHearingFromItsTemplateNeedsItsCaseAndTakesItsCourt() {
        TODOCreateV2Activity create = openCreate();
        View root = create.getWindow().getDecorView();
        waitFor("templates", () -> withText(root, "开庭") != null, WAIT);
        click(row(withText(root, "开庭")));
        click(create.findViewById(R.id.complete_tv));
        // The hearing template cannot be saved without a case, so the first save is refused with a
        // toast.
        assertEquals("请选择案件", ShadowToast.getTextOfLatestToast());

        // The case picked puts its court in the title and asks for the hearing's time.
        pick(create, R.id.caseSearchResult_rcv, "王某诉李某民间借贷纠纷");
        assertTrue(((EditText) create.findViewById(R.id.titleInput_edt)).getText().toString().contains("北京市朝阳区人民法院第___法庭开庭"));
        turn(root, 3, 14);
        click(shown(root, R.id.iv_ok));
        click(create.findViewById(R.id.complete_tv));
        waitFor("saved", create::isFinishing, WAIT);
        JsonObject task = TestBackend.store().find("tasks", "headline", "北京市朝阳区人民法院第___法庭开庭");
        assertEquals("LEGAL_CASE_NODE", task.get("type").getAsString());
        assertEquals("开庭", task.getAsJsonObject("node").get("nodeName").getAsString());
        assertEquals(2, task.get("nodeId").getAsInt());
        assertEquals(301, task.get("caseId").getAsInt());
        assertEquals("MOMENT", task.get("duration").getAsString());
    }

    private static TODOCreateV2Activity openCreate() {
        launch();
        MainActivity main = follow(MainActivity.class);
        // A known schedule row must show first, so the main screen has loaded before the plus
        // button is tapped.
        waitFor("schedule", () -> withText(main.getWindow().getDecorView(), "开庭 准备王某借贷案开庭材料") != null, WAIT);
        click(main.findViewById(R.id.fb_work_plus));
        return follow(TODOCreateV2Activity.class);
    }

    /** Waits for the search popup of the list and taps the row with the text. */
    private static void pick(TODOCreateV2Activity create, int list, String text) {
        waitFor(text, () -> withText(create.findViewById(list), text) != null, WAIT);
        click(row(withText(create.findViewById(list), text)));
    }

    /** Turns a wheel of the shown time picker (0 year ... 4 minute) by the given steps. */
    private static void turn(View root, int wheel, int steps) {
        NumberPicker picker = wheels(root)[wheel];
        int old = picker.getValue();
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values.
        picker.setValue(old + steps);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, old + steps);
    }

    private static NumberPicker[] wheels(View root) {
        List<NumberPicker> out = new ArrayList<>();
        collect(root, out);
        return out.toArray(new NumberPicker[0]);
    }

    private static void collect(View view, List<NumberPicker> out) {
        // Collects pickers in depth-first order, which sets the wheel indices used by turn. Only a
        // picker's own visibility is checked, so a visible picker inside a hidden parent still
        // counts, and a hidden picker is searched as an ordinary group.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
