/*
 * One Robolectric test opens the label list from the main screen's drawer and, after each step,
 * compares the tag texts of the TagContainerLayout through names(). It covers the two labels the
 * backend starts with, a search filter, adding through the toolbar dialog with add() (including a
 * duplicate name and an empty one), and deleting with a tag's inner view. Toasts confirm each
 * outcome. The TestBackend store is then checked to show that the label is gone from its table and
 * from task 402's label array.
 */
package com.renrilio.fb.v2.activity.label;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.Screens.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** C7: the user's to-do labels, from the work tab's drawer: listed, searched, added and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class LabelEditTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        // Closes every screen so the next test starts from launch.
        AppHost.closeAll();
    }

    @Test
    public void listsSearchesAddsAndDeletesLabels() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.menuExpand_img));
        frames(main);
        click(main.findViewById(R.id.menulayout).findViewById(R.id.label_edit));
        LabelEditListActivity labels = follow(LabelEditListActivity.class);
        TagContainerLayout tags = labels.findViewById(R.id.tagListView);
        // List equality checks both the order and that exactly these two labels are shown.
        waitFor("labels", () -> names(tags).equals(Arrays.asList("开庭", "客户")), WAIT);

        click(labels.findViewById(R.id.toolbar_search_iv));
        ((EditText) labels.findViewById(R.id.toolbar_search_et)).setText("客");
        // Typing a single character narrows the tags to the one label that contains it.
        waitFor("found", () -> names(tags).equals(Arrays.asList("客户")), WAIT);
        ((EditText) labels.findViewById(R.id.toolbar_search_et)).setText("");
        // The search text was emptied first, so closing the search leaves the whole list showing
        // for the steps below.
        click(labels.findViewById(R.id.toolbar_search_close_iv));

        // Added; a name taken already or no name is refused.
        add(labels, "仲裁");
        // The add goes through the backend, so the new tag is polled for before its success toast
        // is read.
        waitFor("added", () -> names(tags).contains("仲裁"), WAIT);
        assertEquals("增加成功", ShadowToast.getTextOfLatestToast());
        // The backend refuses a name that already exists; its toast arrives later, so it is polled
        // for rather than asserted at once.
        add(labels, "客户");
        waitFor("refused", () -> "增加失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // An empty name is refused with a prompt toast that is checked immediately, with no
        // waiting and no backend round trip.
        add(labels, "");
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());

        // Deleted: gone from the list and from the to-dos filed under it.
        TagView client = (TagView) tags.getChildAt(names(tags).indexOf("客户"));
        // names() reads the children in order, so its index is also the TagView's child index;
        // child 1 inside the TagView is the control that deletes it.
        click(client.getChildAt(1));
        Store store = TestBackend.store();
        waitFor("deleted", () -> !names(tags).contains("客户"), WAIT);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // find returns null once the label row has been removed.
        assertNull(store.find("labels", "name", "客户"));
        // Task 402 had been filed under the label; its label array must be empty afterwards.
        assertEquals(0, store.find("tasks", "id", "402").getAsJsonArray("label").size());
    }

    /** The add button's dialog, with the name typed and confirmed. */
    private static void add(LabelEditListActivity labels, String name) {
        click(labels.findViewById(R.id.toolbar_add_iv));
        // The latest dialog is the one the add button just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) org.robolectric.Shadows.shadowOf(dialog).getView()).setText(name);
        // The positive button confirms the typed name, whatever its value, so the empty-name case
        // goes through the same path.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static List<String> names(TagContainerLayout tags) {
        // Texts are collected in child order, so callers compare both the content and the order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.add(((TagView) tags.getChildAt(i)).getText());
        }
        return out;
    }
}
