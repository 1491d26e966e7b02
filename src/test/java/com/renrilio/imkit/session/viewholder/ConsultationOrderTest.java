/*
 * Sends consultation order cards to the lawyer as custom messages and works their accept and
 * ignore buttons. Each test seeds the backend and client, launches, fills an order attachment with
 * order(), sends it from the client, then reads the notification with pushText() and finds the
 * card with card(). Taking an order writes the lawyer into the backend's order row and sends a
 * notice back; an order another lawyer holds turns the card lost with no notice; an ignored order
 * stays unclickable after the chat is reopened; and a view holder rebound from an accepted card to
 * an ignored one must not keep the accepted state.
 */
package com.renrilio.imkit.session.viewholder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.ChatScreens;
import com.renrilio.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.renrilio.imkit.session.activity.MessageActivity;
import com.renrilio.imkit.session.adapter.MsgAdapter;
import com.renrilio.imkit.session.extension.BaseConsultationOrderSendAttachment;
import com.renrilio.imkit.session.extension.CommonConsultationOrderSendAttachment;
import com.renrilio.imkit.session.extension.TelConsultationOrderAcceptAttachment;
import com.renrilio.imkit.session.extension.TelConsultationOrderSendAttachment;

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
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: consultation orders: the push text, taking an order from its card, an order another lawyer took. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class ConsultationOrderTest {

    /**
     * Upper bound in milliseconds for each waitFor poll.
     */
    private static final long WAIT = 15000;
    /**
     * The lawyer's account id; orders are sent to it and the client session is read back with it.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    /**
     * Closes all screens after each test so cards from one test are not found by the next.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aPhoneOrderIsPushedTakenAndItsClientCalled() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        launch();
        MainActivity main = follow(MainActivity.class);
        TelConsultationOrderSendAttachment order = new TelConsultationOrderSendAttachment();
        order(order, "T202403010001", "电话咨询：借款到期不还怎么办？");
        // Only the phone order sets a price; the common orders below leave it unset.
        order.setMoney("99");
        // toJson(false) serialises the attachment as the custom message body; the last argument is
        // the message's plain content.
        NimLocalServer.sendCustom("wxc901", ME, SessionTypeEnum.P2P, order.toJson(false), "电话咨询订单");
        AppHost.idle();
        // The notification text names the order type.
        assertEquals("您收到一条电话咨询订单", pushText());

        MessageActivity chat = ChatScreens.fromIMTab(main);
        View card = card(chat, "电话咨询：借款到期不还怎么办？");
        TextView accept = card.findViewById(R.id.orderAccept_tv);
        assertEquals("接单", accept.getText().toString());
        click(accept);
        // Taking the order goes through the backend, so the label change is polled.
        waitFor("taken", () -> "已接单".equals(accept.getText().toString()), WAIT);
        // A taken card can no longer be clicked.
        assertFalse(accept.isClickable());
        JsonObject taken = TestBackend.store().find("consultOrders", "outTradeNo", "T202403010001");
        // The store row for this trade number now holds the lawyer's user id.
        assertEquals(String.valueOf(LoggedInApp.USER_ID), taken.get("lawyerId").getAsString());

        // The client hears the order was taken; the chat lists the notice too.
        List<IMMessage> client = NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P);
        // The notice is the newest message in the client session.
        IMMessage notice = client.get(client.size() - 1);
        assertEquals("抢单成功 订单号：T202403010001", notice.getContent());
        assertEquals("T202403010001", ((TelConsultationOrderAcceptAttachment) notice.getAttachment()).getOut_trade_no());
        assertTrue(texts(chat).contains("抢单成功 订单号：T202403010001"));

        // The client's phone came with the order: the call button dials it.
        click(((LinearLayout) chat.findViewById(R.id.options_buttons_layout)).getChildAt(0));
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000901", dial.getData().toString());
    }

    @Test
    public void anOrderAnotherLawyerTookIsShownAsLost() {
        TestBackend.get();
        // Marks the seeded order as held by lawyer 8 before the app starts, so this lawyer's
        // accept loses.
        TestBackend.store().find("consultOrders", "outTradeNo", "C202403010002").addProperty("lawyerId", "8");
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        launch();
        MainActivity main = follow(MainActivity.class);
        CommonConsultationOrderSendAttachment order = new CommonConsultationOrderSendAttachment();
        order(order, "C202403010002", "普通咨询：劳动合同纠纷");
        NimLocalServer.sendCustom("wxc901", ME, SessionTypeEnum.P2P, order.toJson(false), "普通咨询订单");
        AppHost.idle();
        assertEquals("您收到一条普通咨询订单", pushText());

        MessageActivity chat = ChatScreens.fromIMTab(main);
        TextView accept = card(chat, "普通咨询：劳动合同纠纷").findViewById(R.id.orderAccept_tv);
        // Counts messages before the click; an unchanged count afterwards shows no notice went to
        // the client.
        int messages = NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P).size();
        click(accept);
        waitFor("lost", () -> "已失效".equals(accept.getText().toString()), WAIT);
        // The row still names the other lawyer.
        assertEquals("8", TestBackend.store().find("consultOrders", "outTradeNo", "C202403010002").get("lawyerId").getAsString());
        assertFalse(accept.isClickable());
        assertEquals(messages, NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P).size());
    }

    @Test
    public void anIgnoredOrderCanNoLongerBeTakenWhenTheChatIsOpenedAgain() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        launch();
        MainActivity main = follow(MainActivity.class);
        CommonConsultationOrderSendAttachment order = new CommonConsultationOrderSendAttachment();
        order(order, "C202403010003", "普通咨询：房屋租赁纠纷");
        NimLocalServer.sendCustom("wxc901", ME, SessionTypeEnum.P2P, order.toJson(false), "普通咨询订单");
        AppHost.idle();

        MessageActivity chat = ChatScreens.fromIMTab(main);
        View card = card(chat, "普通咨询：房屋租赁纠纷");
        click(card.findViewById(R.id.orderIgnore_tv));
        // Ignoring disables the accept button in place.
        assertFalse(((TextView) card.findViewById(R.id.orderAccept_tv)).isClickable());
        // Finishes the chat and idles so the reopened chat binds the card from scratch.
        chat.finish();
        AppHost.idle();

        MessageActivity again = ChatScreens.fromIMTab(main);
        TextView accept = card(again, "普通咨询：房屋租赁纠纷").findViewById(R.id.orderAccept_tv);
        // The label still reads "接单", but the button stays unclickable, so the ignore survives
        // reopening.
        assertEquals("接单", accept.getText().toString());
        assertFalse(accept.isClickable());
    }

    @Test
    public void anIgnoredCardBoundAfterAnAcceptedOneReadsAccept() {
        TestBackend.get();
        // Adds a store row for order C202403010005 with its client and phone, so that order can be
        // taken here.
        JsonObject row = new JsonObject();
        row.addProperty("outTradeNo", "C202403010005");
        row.addProperty("customerAccid", "wxc901");
        row.addProperty("phone", "13900000901");
        TestBackend.store().insert("consultOrders", row);
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        launch();
        MainActivity main = follow(MainActivity.class);
        CommonConsultationOrderSendAttachment ignored = new CommonConsultationOrderSendAttachment();
        order(ignored, "C202403010004", "普通咨询：交通事故赔偿");
        NimLocalServer.sendCustom("wxc901", ME, SessionTypeEnum.P2P, ignored.toJson(false), "普通咨询订单");
        CommonConsultationOrderSendAttachment taken = new CommonConsultationOrderSendAttachment();
        order(taken, "C202403010005", "普通咨询：离婚财产分割");
        NimLocalServer.sendCustom("wxc901", ME, SessionTypeEnum.P2P, taken.toJson(false), "普通咨询订单");
        AppHost.idle();

        MessageActivity chat = ChatScreens.fromIMTab(main);
        click(card(chat, "普通咨询：交通事故赔偿").findViewById(R.id.orderIgnore_tv));
        click(card(chat, "普通咨询：离婚财产分割").findViewById(R.id.orderAccept_tv));
        View decor = chat.getWindow().getDecorView();
        // Waits until some view reads "已接单", the taken card's label.
        waitFor("taken", () -> AppHost.withText(decor, "已接单") != null, WAIT);

        // Scrolling up binds the accepted card's view to the ignored order.
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Adapter position of the ignored card's message.
        int ignoredAt = list.findContainingViewHolder(card(chat, "普通咨询：交通事故赔偿")).getAdapterPosition();
        TextView accept = (TextView) AppHost.withText(decor, "已接单");
        ((MsgAdapter) list.getAdapter()).onBindViewHolder((BaseViewHolder) list.findContainingViewHolder(accept), ignoredAt);
        // The rebound label reads "接单" and stays unclickable, so the accepted text and the ignore
        // state both follow the order, not the view.
        assertEquals("接单", accept.getText().toString());
        assertFalse(accept.isClickable());
    }

    /**
     * Fills the fields shared by every order type: the same value as both trade numbers, the
     * client's account and id 901, the content shown on the card, and isAccept 0, with which the
     * cards read "接单".
     */
    private static void order(BaseConsultationOrderSendAttachment order, String tradeNo, String content) {
        order.setOut_trade_no(tradeNo);
        order.setTrade_no(tradeNo);
        order.setCustomerAccid("wxc901");
        order.setCustomerId(901);
        order.setContent(content);
        order.setIsAccept(0);
    }

    /**
     * Returns the content text of the last notification titled with the client's display name;
     * with none, get(-1) throws IndexOutOfBoundsException.
     */
    private static String pushText() {
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("王客户".equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                texts.add(String.valueOf(shadowOf(n).getContentText()));
            }
        }
        return texts.get(texts.size() - 1);
    }

    /**
     * Waits for the content text, then returns its parent, the card view in which the order
     * buttons are looked up.
     */
    private static View card(MessageActivity chat, String content) {
        waitFor("order card", () -> AppHost.withText(chat.getWindow().getDecorView(), content) != null, WAIT);
        return (View) AppHost.withText(chat.getWindow().getDecorView(), content).getParent();
    }
}
