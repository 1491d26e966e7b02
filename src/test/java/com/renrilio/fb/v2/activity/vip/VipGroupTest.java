/*
 * Robolectric tests for joining a group buy from the full group list, which is reached through the
 * side menu and the recharge page. One test joins an open group, pays with WeChatApp answering as
 * WeChat, and then uses the share page's video and WeChat invite. The other marks a listed group
 * full in the backend store before paying, and expects the order to be refused and the group to
 * drop out when the list refreshes. Both tests set up server state by changing the store object
 * directly. closeScreens removes the logged-in user's group-buy record after each test, and the
 * second test puts back the group it changed in a finally block.
 */
package com.renrilio.fb.v2.activity.vip;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.fb.v2.activity.help.VideoPlayActivity;
import com.renrilio.lib.data.http.bean.v2.VideoInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K3: group buys: the full list, joining one and paying, then inviting friends from the share page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class VipGroupTest {

    /**
     * Upper bound in milliseconds for every waitFor in this class.
     */
    private static final long WAIT = 15000;
    /**
     * The backend data the app's requests are answered from; changes made here are seen by the
     * app.
     */
    private final Store store = TestBackend.store();

    @After
    public void closeScreens() {
        AppHost.closeAll();
        // Removes the record inserted by the first test, so no other test starts with this user
        // already in a group buy.
        store.delete("groupBuys", "userId", String.valueOf(LoggedInApp.USER_ID));
    }

    @Test
    public void joinAGroupPayAndInviteFriends() {
        VipGroupListActivity list = openGroupList();
        RecyclerView rows = list.findViewById(R.id.list_view);
        // The list shows buyers' names masked.
        assertTrue(texts(list).containsAll(Arrays.asList("刘*", "王**", "陈*")));

        // Join 王明远's group and pay; WeChat (played by the test) reports it paid.
        click(rows.getChildAt(1).findViewById(R.id.goGroupBtn));
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof VipGroupConfirmDialog, WAIT);
        // The dialog has its own button with the same id, and that one starts the payment page.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.goGroupBtn));
        VipRechargePaymentActivity pay = follow(VipRechargePaymentActivity.class);
        // The title names the group's owner in masked form, and the price is the group price of
        // 198.
        assertEquals("参与王**的拼单", ((TextView) pay.findViewById(R.id.toolbar_titleText)).getText().toString());
        assertEquals("198", ((TextView) pay.findViewById(R.id.totalPriceText)).getText().toString());
        // Installed before paying, so the payment request goes to WeChat.
        WeChatApp.install();
        click(pay.findViewById(R.id.btn_payment));
        // The order is linked to the group through pid, which groupOf looks up by owner name.
        waitFor("the order", () -> store.find("vipOrders", "pid", groupOf("王明远")) != null, WAIT);
        // The order stays unpaid until WeChat answers.
        assertEquals("UNPAID", store.find("vipOrders", "pid", groupOf("王明远")).get("status").getAsString());
        WeChatApp.answerPay(BaseResp.ErrCode.ERR_OK);

        // The server's group state once the payment went through: 2 of 3 paid.
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", LoggedInApp.USER_ID);
        mine.addProperty("totalNum", 3);
        mine.addProperty("paidNum", 2);
        store.insert("groupBuys", mine);
        // Moves the main looper 5 seconds forward so the delayed step after a successful payment
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the share page", () -> shadowOf(AppHost.app()).peekNextStartedActivity() != null, WAIT);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The payment page reports success to its caller with result code 2816.
        assertEquals(2816, shadowOf(pay).getResultCode());
        VipShareActivity share = follow(VipShareActivity.class);
        // The counts on the share page come from the record inserted above: 2 paid out of a group
        // of 3.
        waitFor("the share page", () -> frame() && texts(share).containsAll(Arrays.asList(
                "您发起的团购已有2人付款。", "满3人后才能开通，赶快分享给其他人。", "一分钟新建案件", "拍照生成文书")), WAIT);

        // The cover video plays; the share goes to WeChat with the video's page.
        click(share.findViewById(R.id.videoLayout));
        // The cover opens the player with the share video's title and its file address.
        VideoPlayActivity player = follow(VideoPlayActivity.class);
        assertEquals("邀请好友拼团开通会员", ((VideoInfo) player.getIntent().getParcelableExtra("video")).vtitle);
        assertTrue(player.getIntent().getStringExtra("url").endsWith("/static/video/group.mp4"));
        click(share.findViewById(R.id.shareLayout));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // request returns the last message bundle sent to WeChat, and fromBundle rebuilds the
        // request from it.
        req.fromBundle(WeChatApp.request());
        assertEquals("邀请好友拼团开通会员", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("group.mp4"));
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        // The reply must carry the request's transaction, so that it answers that share.
        sent.transaction = req.transaction;
        // The WeChat entry screen that receives the reply finishes itself once the share
        // succeeded.
        assertTrue(WeChatApp.answer(sent, "WXEntryActivity").isFinishing());
    }

    @Test
    public void aGroupFilledMeanwhileIsRefused() {
        VipGroupListActivity list = openGroupList();
        RecyclerView rows = list.findViewById(R.id.list_view);
        // Another lawyer takes the last place of 刘静's group while this list shows it open.
        JsonObject group = store.find("groupBuys", "id", groupOf("刘静"));
        group.addProperty("paidNum", 3);
        try {
            // Row 0 is the group that has just been filled.
            click(rows.getChildAt(0).findViewById(R.id.goGroupBtn));
            waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof VipGroupConfirmDialog, WAIT);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.goGroupBtn));
            VipRechargePaymentActivity pay = follow(VipRechargePaymentActivity.class);
            click(pay.findViewById(R.id.btn_payment));
            // Payment is refused when the order is created, and no order is kept for that group.
            waitFor("the refusal", () -> "创建订单失败，请检查网络是否正常或联系我们的客服。".equals(ShadowToast.getTextOfLatestToast()), WAIT);
            assertTrue(store.where("vipOrders", "pid", groupOf("刘静")).isEmpty());

            // Pulling the list down shows it gone.
            SwipeRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            // Waits until refreshing has ended and the full group's masked name is gone.
            waitFor("the refreshed list", () -> frame() && !refresh.isRefreshing() && !texts(list).contains("刘*"), WAIT);
            assertFalse(texts(list).contains("刘*"));
        } finally {
            // Restores the group's paidNum of 2 whether or not the test passed.
            group.addProperty("paidNum", 2);
        }
    }

    /**
     * Goes from the avatar to the member entry and the recharge page, then to its more link. The
     * wait ends only once all 3 group rows are laid out, so callers can take rows by index.
     */
    private VipGroupListActivity openGroupList() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.memberLayout));
        VipRechargeActivity page = follow(VipRechargeActivity.class);
        click(page.findViewById(R.id.moreBtn));
        VipGroupListActivity list = follow(VipGroupListActivity.class);
        waitFor("the group buys", () -> frame() && ((RecyclerView) list.findViewById(R.id.list_view)).getChildCount() == 3, WAIT);
        return list;
    }

    /**
     * Id of the first group buy whose owner has this full name, as a string to compare with pid. A
     * name with no group makes get fail.
     */
    private String groupOf(String userName) {
        return store.find("groupBuys", "userName", userName).get("id").getAsString();
    }
}
