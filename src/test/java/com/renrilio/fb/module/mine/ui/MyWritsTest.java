/*
 * Checks the recent-writs screen reached from the main screen's tools menu, end to end against the
 * test backend. The single test waits for the seeded list and taps a row to check the detail
 * screen it starts. It then drives multi-select delete twice, once with an empty selection and
 * once with two rows, and confirms the deleted records are gone from the backend store. The tall
 * screen qualifier on the class matters because `names` reads only rows the list has laid out.
 */
package com.renrilio.fb.module.mine.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.WritDetailActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** E5: recent writs, opened from the tools menu; a writ opened, multi-select delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h1600dp")
public class MyWritsTest {

    /**
     * Time limit passed to every `fromToolsMenu` and `waitFor` call in this class.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        // Runs after each test so screens started by one test do not leak into the next.
        AppHost.closeAll();
    }

    @Test
    public void recentWritsFromTheToolsMenuAreOpenedAndDeleted() {
        launch();
        WritActivity writs = Screens.fromToolsMenu(follow(MainActivity.class), "最近文书", WritActivity.class, WAIT);
        RecyclerView list = writs.findViewById(R.id.recyclerView_rcv);
        // The seeded order is expected as shown; later steps tap rows by position, so this order
        // decides which records they hit.
        waitFor("my writs", () -> names(list).equals(Arrays.asList("民事上诉状", "证据目录", "民事起诉状")), WAIT);
        // The third row, 民事起诉状, must start the detail screen with document id 601 in its extras.
        click(list.getChildAt(2));
        Intent open = nextStarted();
        assertEquals(WritDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(601, open.getIntExtra("intent_key_document_id", 0));

        // Long press selects; delete with nothing selected, then with two.
        list.getChildAt(0).performLongClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, writs.findViewById(R.id.layoutShowActions).getVisibility());
        // The long press already selected row 0, so this tap on its select image clears it and the
        // next delete finds nothing selected.
        click(list.getChildAt(0).findViewById(R.id.imageShowSelect));
        click(writs.findViewById(R.id.clickDeleteSelect));
        assertEquals("至少选中一个", ShadowToast.getTextOfLatestToast());
        // A second long press selects row 0 again; together with row 1 that makes two selected.
        list.getChildAt(0).performLongClick();
        click(list.getChildAt(1).findViewById(R.id.imageShowSelect));
        click(writs.findViewById(R.id.clickDeleteSelect));
        waitFor("deleted", () -> names(list).equals(Arrays.asList("民事起诉状")), WAIT);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The two removed rows held ids 603 and 602; both must be gone from the backend, not just
        // from the list.
        assertNull(TestBackend.store().find("myDocuments", "myDocumentId", "603"));
        assertNull(TestBackend.store().find("myDocuments", "myDocumentId", "602"));
    }

    /**
     * Collects the shown name of each attached child in order, so rows not laid out are not
     * counted.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.writName_tv)).getText().toString());
        }
        return out;
    }
}
