/*
 * Walks the hearing-announcement screen against the test backend: opened from the tools menu, its
 * list filtered by search, a notice opened, the parties notified by SMS and a notice deleted. The
 * h1000dp qualifier makes the screen 1000dp tall, and rows reads only the RecyclerView's attached
 * children, that is, the rows laid out on screen. The single test is ordered: the search is
 * cleared before rows are addressed by child index 0 and 2, and deletion comes last, after the SMS
 * checks on row 0.
 */
package com.renrilio.fb.v2.activity.cb;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
import static org.junit.Assert.assertTrue;

/** D4: the hearing announcements from the tools menu: search, open, notify the parties by SMS, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "h1000dp")
public class CbMessageListTest {

    /**
     * Upper bound in milliseconds for each waitFor.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void searchOpenNotifyAndDelete() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2));
        // The menu entries appear only after the tab loads, so the test waits for the label to be
        // shown.
        waitFor("the tools menu", () -> withText(main.getWindow().getDecorView(), "开庭公告") != null, WAIT);
        // The tap goes to the label's parent view, not to the label itself.
        click((View) withText(main.getWindow().getDecorView(), "开庭公告").getParent());
        CbMessageListActivity notices = follow(CbMessageListActivity.class);
        RecyclerView list = notices.findViewById(R.id.list_view);
        // Waits for exactly three titles, as the server sends them.
        waitFor("the notices", () -> rows(list).size() == 3, WAIT);
        assertEquals(Arrays.asList("某科技公司买卖合同纠纷上诉案", "王某诉李某民间借贷纠纷", "孙某劳动争议纠纷"), rows(list));
        // The third notice is shown as already read.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.unreadFlag).getVisibility());

        // The search bar.
        click(notices.findViewById(R.id.toolbar_search_iv));
        EditText search = notices.findViewById(R.id.toolbar_search_et);
        search.setText("借贷");
        // Typing "借贷" must leave only the one title that contains it; filtering may come later,
        // hence the wait.
        waitFor("the search", () -> rows(list).equals(Arrays.asList("王某诉李某民间借贷纠纷")), WAIT);
        // An empty search brings back all three rows, which the later steps address by position.
        search.setText("");
        waitFor("all notices", () -> rows(list).size() == 3, WAIT);

        // A notice opens its page and counts as read.
        click(list.getChildAt(0).findViewById(R.id.layout));
        // Tapping the first row's layout starts the web screen with the notice page in LOAD_URL
        // and hides that row's unread flag.
        Intent page = nextStarted();
        assertEquals(GlobalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://mobile.courtnotice.example/notice/9101", page.getStringExtra("LOAD_URL"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.unreadFlag).getVisibility());

        // SMS to the parties of the case who have a phone, one left out, and another number.
        click(list.getChildAt(0).findViewById(R.id.sms_notifyBtn));
        // The SMS dialog is the latest dialog shown after the tap.
        Dialog sms = ShadowDialog.getLatestDialog();
        RecyclerView phones = sms.findViewById(R.id.phone_list_view);
        // Two of the case's parties have a phone, so two rows are listed.
        waitFor("the parties", () -> phones.getChildCount() == 2, WAIT);
        // Tapping the second party leaves it out, so only the first party's number is sent.
        click(phones.getChildAt(1));
        EditText other = sms.findViewById(R.id.otherPhoneEdit);
        // Ten digits are refused with a toast, and the dialog stays open; the eleven-digit number
        // below is accepted.
        other.setText("1391234567");
        click(sms.findViewById(R.id.sms_notifyBtn));
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(sms.isShowing());
        other.setText("13912345678");
        click(sms.findViewById(R.id.sms_notifyBtn));
        waitFor("SMS sent", () -> "已通知".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        List<String> sent = new ArrayList<>();
        // courtSms rows for message 9201, in store order: the first party's phone, then the typed
        // number.
        for (JsonObject row : TestBackend.store().where("courtSms", "messageId", "9201")) {
            sent.add(row.get("phone").getAsString());
        }
        assertEquals(Arrays.asList("13900000302", "13912345678"), sent);

        // Swiped open, a notice is deleted.
        click(list.getChildAt(2).findViewById(R.id.right));
        // Tapping the row's "right" view, which a swipe reveals, deletes notice 9103 on the
        // server; the list drops to two rows and shows a toast.
        waitFor("deleted", () -> rows(list).size() == 2, WAIT);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(TestBackend.store().find("messages", "id", "9103"));
    }

    /**
     * Titles of the attached rows, top first; children without a text3 view are skipped.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text3);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /**
     * Depth first, the first shown TextView whose text equals the given text exactly, or null.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
