/*
 * Robolectric tests for the work tab's case list, which opens at index 1 of the main screen. One
 * test, as a member, narrows the list by a trial-level filter and a name search, clears both and
 * opens a case. The other, as a non-member, expects a VIP panel over the list, then a share panel
 * while the user's group buy waits for buyers. The screen is set to 1000dp high; rows and item
 * read only the children the lists have laid out. Membership is changed on the store's user
 * object, and the second test resets it and deletes its group buy in finally.
 */
package com.renrilio.fb.v2.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.CaseDetailActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1: the work tab's case list: search, filters, a case's page, and the VIP gate over the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "h1000dp")
public class CaseListTest {

    /**
     * Upper bound in milliseconds for every waitFor in this class.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void searchFilterAndOpenACase() {
        // A member: no VIP panel over the list.
        TestBackend.store().users.get(LoggedInApp.USER_ID).memberStatus = 1;
        MainActivity main = WorkTab.open(1);
        RecyclerView list = WorkTab.page(main, WorkCaseV2Fragment.class).getView().findViewById(R.id.list_view);
        // Both cases, in this order, with each name after the user's role.
        waitFor("the cases", () -> rows(list).size() == 2, WAIT);
        assertEquals("上诉人 某科技公司买卖合同纠纷上诉案", rows(list).get(0));
        assertEquals("原告 王某诉李某民间借贷纠纷", rows(list).get(1));

        // The case menu: a filter by trial level, then a name search as well. Each step waits for
        // its own answer, as answers to earlier searches may come in later.
        click(main.findViewById(R.id.menuExpand_img));
        EditText search = main.findViewById(R.id.case_search_et);
        RecyclerView filters = main.findViewById(R.id.case_fitler_list_view);
        // Filter items load after the menu opens, so the item is polled until it is laid out.
        waitFor("the filters", () -> item(filters, "二审") != null, WAIT);
        click(item(filters, "二审"));
        waitFor("the filter", () -> rows(list).size() == 1, WAIT);
        assertEquals("上诉人 某科技公司买卖合同纠纷上诉案", rows(list).get(0));
        // The search adds to the filter: no appeal case matches this name, so the list empties.
        search.setText("借贷");
        waitFor("no case", () -> rows(list).isEmpty(), WAIT);

        // Both cleared, a tap on a case opens its page.
        search.setText("");
        // With the search cleared, the filter alone still leaves one case.
        waitFor("the filter alone", () -> rows(list).size() == 1, WAIT);
        // Tapping the active filter again turns it off.
        click(item(filters, "二审"));
        waitFor("all cases", () -> rows(list).size() == 2, WAIT);
        click(list.getChildAt(1));
        CaseDetailActivity detail = follow(CaseDetailActivity.class);
        // The case page loads the case's timeline address for case 301.
        assertEquals("https://mobile.docs-portal.example/casedetail/301/timeline", WorkTab.loadedUrl(detail));
    }

    @Test
    public void theVipPanelCoversTheListOfNonMembers() {
        // The same user object the backend answers from; the finally block puts its status back.
        Store.User user = TestBackend.store().users.get(LoggedInApp.USER_ID);
        try {
            user.memberStatus = 0;
            // Installed so the share panel's request can go to WeChat.
            WeChatApp.install();
            MainActivity main = WorkTab.open(1);
            View vip = WorkTab.page(main, WorkCaseV2Fragment.class).getView().findViewById(R.id.vipLayout);
            waitFor("the VIP panel", () -> vip.getVisibility() == View.VISIBLE, WAIT);
            assertEquals("成为会员使用全部功能！", ((TextView) vip.findViewById(R.id.vip_title1)).getText().toString());
            click(vip.findViewById(R.id.vip_rechargeBtn));
            assertEquals(VipRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());

            // A group buy waiting for buyers: the panel asks to share the guide video.
            user.memberStatus = -1;
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.id);
            order.addProperty("totalNum", 3);
            order.addProperty("paidNum", 1);
            TestBackend.store().insert("groupBuys", order);
            // A new main screen is opened, so the case list loads the changed status.
            MainActivity next = WorkTab.open(1);
            View share = WorkTab.page(next, WorkCaseV2Fragment.class).getView().findViewById(R.id.vipLayout);
            waitFor("the share panel", () -> "满3人后才能开通，赶快分享给其他人。".equals(
                    ((TextView) share.findViewById(R.id.vip_title3)).getText().toString()), WAIT);
            click(share.findViewById(R.id.vip_shareBtn));
            // Polls until the app starts WeChat, then reads the request back.
            waitFor("the share", () -> toWeChat(), WAIT);
            // Builds the request straight from the bundle WeChat received.
            SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.request());
            assertEquals("三分钟写好一份起诉状", req.message.title);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("writ.mp4"));
        } finally {
            // Returns the user to non-member and removes the inserted group buy, even if the test
            // failed.
            user.memberStatus = 0;
            TestBackend.store().delete("groupBuys", "userId", String.valueOf(user.id));
        }
    }

    /** The app's next request goes to WeChat. */
    public static boolean toWeChat() {
        // Peeks at the next start without taking it, so later reads still see it. A start with no
        // component counts as false.
        Intent i = shadowOf(AppHost.app()).peekNextStartedActivity();
        return i != null && i.getComponent() != null && WeChatApp.PACKAGE.equals(i.getComponent().getPackageName());
    }

    /** The case names the list shows. */
    static List<String> rows(RecyclerView list) {
        // Children without a text1 view are skipped, so only case rows count.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text1);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /**
     * First laid-out filter item whose text equals this text, or null, so waitFor can poll it
     * until the filters load.
     */
    private static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.menu_text);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
