/*
 * One Robolectric test walks the recharge page opened from the side menu. It checks plans, open
 * group buys with their countdown, and the share balance, then each way on: the hotline, sharing
 * to WeChat, the full group list, a plan's payment, and joining a group. Every start is read with
 * nextStarted without following it, so the recharge page stays in front and all clicks go to its
 * views. row returns a laid-out group row by index, and the test reads it again when needed, since
 * rows can be redrawn.
 */
package com.renrilio.fb.v2.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.lib.data.http.bean.v2.VipGroupInfo;
import com.renrilio.lib.data.http.bean.v2.vip.RechargeProductBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** K1: the recharge page from the side menu: plans, open group buys with their countdown, balance, and the ways on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class VipRechargeTest {

    /**
     * Upper bound in milliseconds for every waitFor in this class.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void plansGroupBuysAndBalanceLeadToPayment() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.memberLayout));
        VipRechargeActivity page = follow(VipRechargeActivity.class);

        // frame() is polled together with the texts, so the lists can bind and lay out their rows
        // between checks.
        waitFor("plans, group buys and balance", () -> frame() && texts(page).containsAll(Arrays.asList(
                "个人会员1年", "298", "￥398/年", "3人拼团会员1年", "198",
                "3人在拼单，可直接参与", "刘*", "王**", "分享已获20.0元")), WAIT);
        // The open group shows how many buyers it still needs: one more of three.
        assertTrue(texts(page).contains("3人拼团会员1年，还差1人成交"));
        // The full group buy is not offered; only two of the three open ones are listed here.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.groupsListLayout)).getAdapter().getItemCount());

        // The countdown runs down every second.
        TextView left = row(page, 0).findViewById(R.id.text3);
        String before = left.getText().toString();
        assertTrue(before, before.startsWith("剩余04:5"));
        // Row 0 is looked up again on each poll, so a rebound row is read rather than a stale
        // reference.
        waitFor("the countdown", () -> frame() && !before.equals(((TextView) row(page, 0).findViewById(R.id.text3)).getText().toString()), WAIT);

        // The hotline opens the dialer.
        click(page.findViewById(R.id.toolbar_service));
        // The hotline only starts the dialer with the number filled in; it does not call.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());

        // Sharing the app to WeChat sends the page's share video.
        WeChatApp.install();
        click(page.findViewById(R.id.btn_share));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(WeChatApp.request());
        assertEquals("邀请好友拼团开通会员", req.message.title);

        click(page.findViewById(R.id.moreBtn));
        // The more link opens the full group list.
        assertEquals(VipGroupListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A plan goes straight to payment.
        click(((RecyclerView) page.findViewById(R.id.productsListLayout)).getChildAt(0));
        Intent pay = nextStarted();
        assertEquals(VipRechargePaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Plan row 0 passes product 1 to payment.
        assertEquals(1, ((RechargeProductBean) pay.getParcelableExtra("product")).id);

        // Joining a group buy asks for its product, confirms, then pays for it in that group.
        click(row(page, 0).findViewById(R.id.goGroupBtn));
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof VipGroupConfirmDialog, WAIT);
        VipGroupConfirmDialog confirm = (VipGroupConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("参与刘*的拼单", ((TextView) confirm.findViewById(R.id.text1)).getText().toString());
        // The dialog shows the owner's masked name, the one place left and the time remaining.
        assertTrue(((TextView) confirm.findViewById(R.id.text2)).getText().toString().startsWith("仅剩1名额，04:5"));
        click(confirm.findViewById(R.id.goGroupBtn));
        pay = nextStarted();
        // The group plan is product 3, not the plan picked above. The group extra has the owner's
        // full name and the group id that the order will use.
        assertEquals(3, ((RechargeProductBean) pay.getParcelableExtra("product")).id);
        VipGroupInfo group = pay.getParcelableExtra("group");
        assertEquals("刘静", group.userName);
        assertNotEquals(null, group.pid);
    }

    /**
     * Child i among the laid-out group rows, or null if that row is not laid out.
     */
    private static View row(VipRechargeActivity page, int i) {
        return ((RecyclerView) page.findViewById(R.id.groupsListLayout)).getChildAt(i);
    }
}
