/*
 * Robolectric tests open the OA message list from the main screen's third tab and read its
 * RecyclerView. The first test checks the order and row fields of the three messages the backend
 * starts with. It then checks that tapping a message with a page starts GlobalWebViewActivity with
 * its link and clears its unread flag, while a message without a page starts nothing and keeps its
 * flag. The second test copies message 9303 twenty times into the store and scrolls to the end so
 * the next page loads. It checks the last three titles and the total, and deletes the copies in a
 * finally block so that other tests see only the original three.
 */
package com.renrilio.fb.v2.activity.oa;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.data.http.bean.v2.OaMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** H3: the OA messages from the tools menu: the user's messages, a tap opens the message's page; paging. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "h1000dp")
public class OaMessageListTest {

    /**
     * Upper bound in milliseconds for each waitFor poll.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void listsTheMessagesAndOpensOne() {
        OaMessageListActivity oa = openList();
        RecyclerView list = oa.findViewById(R.id.list_view);
        // rows() counts only laid-out children that have a text3 view, so this waits for three
        // drawn messages.
        waitFor("the messages", () -> rows(list).size() == 3, WAIT);
        assertEquals(Arrays.asList("年假申请", "差旅费报销", "合同用印申请"), rows(list));
        View first = list.getChildAt(0);
        assertEquals("请假", text(first, R.id.text1));
        assertEquals("待审批", text(first, R.id.text2));
        assertEquals("李律师申请5月6日至5月8日年假", text(first, R.id.text4));
        assertEquals("李律师", text(first, R.id.text6));
        // The first message is unread and the second is read, as the backend data has them.
        assertEquals(View.VISIBLE, first.findViewById(R.id.unreadFlag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.unreadFlag).getVisibility());

        // A message opens its page and counts as read.
        click(first);
        // nextStarted returns the intent of the activity the tap started.
        Intent page = nextStarted();
        assertEquals(GlobalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://oa.example/approve/9301", page.getStringExtra("LOAD_URL"));
        // The row is read again after the tap, so its flag reflects the read state.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.unreadFlag).getVisibility());

        // One with no page stays as it is.
        click(list.getChildAt(2));
        // The third message has no page: no activity starts and its unread flag stays.
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.unreadFlag).getVisibility());
    }

    @Test
    public void morePagesLoadAtTheEndOfTheList() {
        Store store = TestBackend.store();
        for (int i = 1; i <= 20; i++) {
            JsonObject m = store.find("messages", "id", "9303").deepCopy();
            // Copies get ids 9401 to 9420, titles ending in 1 to 20, and times that grow with the
            // index, so copy 20 is the newest.
            m.addProperty("id", String.valueOf(9400 + i));
            m.addProperty("title", "用印申请" + i);
            m.addProperty("time", String.format("2024-04-%02d 09:00", i));
            store.insert("messages", m);
        }
        try {
            OaMessageListActivity oa = openList();
            RecyclerView list = oa.findViewById(R.id.list_view);
            // Waits until the adapter holds more than 20 items.
            waitFor("the first page", () -> list.getAdapter().getItemCount() > 20, WAIT);
            // The first page ends with the 20th latest; scrolled to the end, the second page follows it.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor("the second page", () -> lastTitles(list).contains("用印申请1"), WAIT);
            // Newest first, copy 1 has the earliest time and comes last, after copies 3 and 2.
            assertEquals(Arrays.asList("用印申请3", "用印申请2", "用印申请1"), lastTitles(list));
            // 23 is the 3 original messages plus the 20 copies, each appearing once across both
            // pages.
            assertEquals(23, ((OaMessageListActivity.OaAdapter) list.getAdapter()).getData().size());
        } finally {
            // Runs even when an assertion fails, so the copies never remain in the shared store.
            for (int i = 1; i <= 20; i++) {
                store.delete("messages", "id", String.valueOf(9400 + i));
            }
        }
    }

    private static OaMessageListActivity openList() {
        launch();
        MainActivity main = follow(MainActivity.class);
        // Child 2 is the third tab, which holds the tools menu.
        click(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2));
        waitFor("the tools menu", () -> withText(main.getWindow().getDecorView(), "OA消息") != null, WAIT);
        // The parent of the matching text view is clicked, which opens the list.
        click((View) withText(main.getWindow().getDecorView(), "OA消息").getParent());
        return follow(OaMessageListActivity.class);
    }

    private static List<String> lastTitles(RecyclerView list) {
        List<String> data = new ArrayList<>();
        for (OaMessage m : ((OaMessageListActivity.OaAdapter) list.getAdapter()).getData()) {
            data.add(m.title);
        }
        // Math.max keeps the start index at zero when fewer than three items are loaded.
        return data.subList(Math.max(0, data.size() - 3), data.size());
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a text3 view are skipped.
            if (list.getChildAt(i).findViewById(R.id.text3) != null) {
                out.add(text(list.getChildAt(i), R.id.text3));
            }
        }
        return out;
    }

    private static String text(View row, int id) {
        // Reads the text of the given TextView inside the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
