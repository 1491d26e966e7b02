/*
 * Robolectric tests for the payment page of a plan chosen on the recharge page, checking that
 * orders stay unpaid unless the payment app reports a success. The first test pays 298 less a
 * balance of 20 through WeChat, cancels once and then pays. The second raises the balance above a
 * 518 plan, expects the page to refuse a total of 0, and then lets an Alipay payment fail.
 * openPayment clears the order table first, so orders() counts only orders made during the current
 * test. Changes to the balance are reverted in a finally block.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2: paying for a plan; orders stay unpaid unless the payment app says it was paid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class VipRechargePaymentTest {

    /**
     * Upper bound in milliseconds for most waits here; the Alipay answer gets a longer wait of its
     * own.
     */
    private static final long WAIT = 15000;
    private final Store store = TestBackend.store();

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void weChatPayWithBalanceKeepsTheOrderUnpaidUntilPaid() {
        VipRechargePaymentActivity pay = openPayment(0);
        // The balance of 20 comes from the user's account record in the store.
        waitFor("the balance", () -> "账户余额：20.0元".equals(text(pay, R.id.amountText)), WAIT);
        assertEquals("支付", text(pay, R.id.toolbar_titleText));
        assertEquals("298", text(pay, R.id.totalPriceText));
        // Using the balance takes it off the price: 298 - 20 = 278.
        click(pay.findViewById(R.id.useAmountCheck));
        assertEquals("278", text(pay, R.id.totalPriceText));

        // WeChat takes the order but the payment is not completed: the order stays unpaid.
        WeChatApp.install();
        click(pay.findViewById(R.id.btn_payment));
        // One click makes exactly one order, which records the reduced amount and the use of the
        // balance.
        waitFor("the order", () -> orders().size() == 1, WAIT);
        JsonObject order = orders().get(0);
        assertEquals("UNPAID", order.get("status").getAsString());
        assertEquals(278f, order.get("actuallyPayment").getAsFloat(), 0.001);
        assertEquals(1, order.get("isUseBalance").getAsInt());
        // A cancelled payment shows a toast, leaves the order unpaid and keeps the page open for
        // another try.
        WeChatApp.answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(!pay.isFinishing());

        // The user pays in WeChat this time (the test plays WeChat): after 5 s the page reports
        // the membership and opens the help videos.
        click(pay.findViewById(R.id.btn_payment));
        // Each payment attempt creates a new order, so there are now 2.
        waitFor("the second order", () -> orders().size() == 2, WAIT);
        WeChatApp.answerPay(BaseResp.ErrCode.ERR_OK);
        // Success is only reported after the page's 5-second delay, which is why the looper is
        // advanced before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功，您已成功开通或者续费"));
        assertTrue(pay.isFinishing());
        // The page finishes with result code 2816 and opens the help video list.
        assertEquals(2816, shadowOf(pay).getResultCode());
        assertEquals("com.renrilio.fb.v2.activity.help.HelpVideoListActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void balanceCoveringThePriceIsRefusedAlipayIsNotPaid() {
        // Share earnings above the price: using them would leave nothing to pay, which the page refuses.
        store.find("accounts", "userId", String.valueOf(LoggedInApp.USER_ID)).addProperty("amount", 600);
        VipRechargePaymentActivity pay;
        try {
            // Plan row 1 is the 518 plan.
            pay = openPayment(1);
            waitFor("the balance", () -> "账户余额：600.0元".equals(text(pay, R.id.amountText)), WAIT);
        } finally {
            store.find("accounts", "userId", String.valueOf(LoggedInApp.USER_ID)).addProperty("amount", 20);
        }
        click(pay.findViewById(R.id.useAmountCheck));
        // 518 - 600 is below zero and is shown as 0.
        assertEquals("0", text(pay, R.id.totalPriceText));
        click(pay.findViewById(R.id.btn_payment));
        // Refused on the page itself: no order is created.
        assertEquals("金额异常，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());
        click(pay.findViewById(R.id.useAmountCheck));
        // Turning the balance off restores the full price.
        assertEquals("518", text(pay, R.id.totalPriceText));

        // Choosing Alipay hides the WeChat mark and shows the Alipay one.
        click(pay.findViewById(R.id.aliLayout));
        assertEquals(View.GONE, pay.findViewById(R.id.wxChoose).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.alipayChoose).getVisibility());
        click(pay.findViewById(R.id.btn_payment));
        waitFor("the order", () -> orders().size() == 1, WAIT);
        assertEquals("ALI", orders().get(0).get("paymentMode").getAsString());
        // Alipay's answer can take longer than WAIT, so this wait allows 60 seconds.
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals("UNPAID", orders().get(0).get("status").getAsString());
        assertTrue(!pay.isFinishing());
    }

    private VipRechargePaymentActivity openPayment(int product) {
        // Sends the app's log output to standard output, where it shows with the test results.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Empties the order table, so the order counts in each test start at 0.
        store.table("vipOrders").clear();
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.memberLayout));
        VipRechargeActivity page = follow(VipRechargeActivity.class);
        RecyclerView plans = page.findViewById(R.id.productsListLayout);
        // The plan rows are only clicked by index once all 3 are laid out.
        waitFor("the plans", () -> frame() && plans.getChildCount() == 3, WAIT);
        click(plans.getChildAt(product));
        return follow(VipRechargePaymentActivity.class);
    }

    /**
     * All orders of the logged-in user, in the store's order.
     */
    private List<JsonObject> orders() {
        return store.where("vipOrders", "userId", String.valueOf(LoggedInApp.USER_ID));
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
