package com.renrilio.fb.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.CaseDetailActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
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
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1: the work tab's case list: search, filters, the case detail, and the VIP gate over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "h1000dp")
public class CaseListTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void searchFilterAndOpenACase() {
        MainActivity main = caseTab();
        RecyclerView list = fragment(main, WorkCaseV2Fragment.class).getView().findViewById(R.id.list_view);
        waitFor("the cases", () -> rows(list).size() == 2, WAIT);
        assertEquals("上诉人 某科技公司买卖合同纠纷上诉案", rows(list).get(0));
        assertEquals("原告 王某诉李某民间借贷纠纷", rows(list).get(1));

        // The case menu: a name search, then a filter by trial level as well.
        click(main.findViewById(R.id.menuExpand_img));
        ((EditText) main.findViewById(R.id.case_search_et)).setText("纠纷");
        waitFor("the search", () -> rows(list).size() == 2, WAIT);
        RecyclerView filters = main.findViewById(R.id.case_fitler_list_view);
        waitFor("the filters", () -> item(filters, "二审") != null, WAIT);
        click(item(filters, "二审"));
        waitFor("the filter", () -> rows(list).size() == 1, WAIT);
        assertEquals("上诉人 某科技公司买卖合同纠纷上诉案", rows(list).get(0));
        ((EditText) main.findViewById(R.id.case_search_et)).setText("借贷");
        waitFor("no case", () -> rows(list).isEmpty(), WAIT);

        // Cleared again, a tap on a case opens its page.
        ((EditText) main.findViewById(R.id.case_search_et)).setText("");
        click(item(filters, "二审"));
        waitFor("all cases", () -> rows(list).size() == 2, WAIT);
        click(list.getChildAt(1));
        CaseDetailActivity detail = follow(CaseDetailActivity.class);
        assertEquals("https://mobile.docs-portal.example/casedetail/301/timeline", loaded(detail));
    }

    @Test
    public void theVipPanelCoversTheListOfNonMembers() {
        Store.User user = TestBackend.store().users.get(LoggedInApp.USER_ID);
        try {
            user.memberStatus = 0;
            WeChatApp.install();
            MainActivity main = caseTab();
            View vip = fragment(main, WorkCaseV2Fragment.class).getView().findViewById(R.id.vipLayout);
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
            launch();
            MainActivity next = caseTab();
            View vip2 = fragment(next, WorkCaseV2Fragment.class).getView().findViewById(R.id.vipLayout);
            waitFor("the share panel", () -> "满3人后才能开通，赶快分享给其他人。".equals(
                    ((TextView) vip2.findViewById(R.id.vip_title3)).getText().toString()), WAIT);
            click(vip2.findViewById(R.id.vip_shareBtn));
            Bundle[] sent = new Bundle[1];
            waitFor("the share", () -> (sent[0] = peekWeChat()) != null, WAIT);
            SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.request());
            assertEquals("三分钟写好一份起诉状", req.message.title);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("writ.mp4"));
        } finally {
            user.memberStatus = 1;
            TestBackend.store().delete("groupBuys", "userId", String.valueOf(user.id));
        }
    }

    private static Bundle peekWeChat() {
        Intent i = shadowOf(AppHost.app()).peekNextStartedActivity();
        return i != null && i.getComponent() != null && WeChatApp.PACKAGE.equals(i.getComponent().getPackageName()) ? i.getExtras() : null;
    }

    /** The main screen with its work tab on the case page. */
    static MainActivity caseTab() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(((SmartTabLayout) main.findViewById(R.id.viewpagerTab_stl)).getTabAt(1));
        return main;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The case names the list shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text1);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    private static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.menu_text);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The address the screen's web view loaded. */
    static String loaded(android.app.Activity screen) {
        return shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
