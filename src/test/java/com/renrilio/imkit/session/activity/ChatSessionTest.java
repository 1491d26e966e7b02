/*
 * Drives the chat screen end to end under Robolectric, with the app already logged in through the
 * configured application class and an in-process messaging server and test backend behind it. The
 * first test receives a one-to-one text, answers with a panel emoji, checks the "+" actions and
 * the call button, then opens a message of another session from its notification. The second opens
 * a team chat through the web bridge, follows it into the team info screen, dismisses the team on
 * the server and reopens the stale chat. Each test seeds the backend and server before launching,
 * and all screens are closed after each test.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;


import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.ChatScreens;
import com.renrilio.imkit.session.emoji.EmojiManager;
import com.renrilio.imkit.team.activity.TeamInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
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

/** J4: chats: texts both ways, the one-to-one emoji panel and call button, the team info button and a dismissed team, the ways in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class ChatSessionTest {

    /**
     * Upper bound in milliseconds for each waitFor poll in this class.
     */
    private static final long WAIT = 15000;
    /**
     * Account id of the logged-in lawyer, the prefix joined to the test user id; server messages
     * are sent to it and read back under it.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    /**
     * Runs after every test so screens started in one test are not found by the next.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aClientChatSendsAndReceivesTextsWithEmojiAndACallButton() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        NimLocalServer.sendText("wxc901", ME, SessionTypeEnum.P2P, "您好，我想咨询借款纠纷");
        launch();
        MessageActivity chat = ChatScreens.fromIMTab(follow(MainActivity.class));
        // The sender's display name and the text must both be on screen, so the first message is
        // shown in that contact's chat.
        waitFor("message", () -> texts(chat).containsAll(Arrays.asList("王客户", "您好，我想咨询借款纠纷")), WAIT);

        // A text typed with an emoji from the panel reaches the client.
        EditText input = chat.findViewById(R.id.editTextMessage);
        View send = chat.findViewById(R.id.buttonSendMessage);
        // The send button starts disabled while the input is empty.
        assertFalse(send.isEnabled());
        input.setText("请讲");
        // Moves the cursor to the end so the emoji picked next is appended after the typed text,
        // which the exact string check below depends on.
        input.setSelection(input.length());
        click(chat.findViewById(R.id.emoji_button));
        GridView emoji = chat.findViewById(R.id.emoticon_picker_view);
        assertTrue(emoji.isShown());
        // Clicks the first cell, the same index 0 that EmojiManager.getDisplayText is asked for in
        // the expected text.
        emoji.performItemClick(null, 0, 0);
        assertEquals("请讲" + EmojiManager.getDisplayText(0), input.getText().toString());
        click(send);
        // An emptied input shows the screen took the send; the server copy is checked next.
        assertEquals("", input.getText().toString());
        List<IMMessage> received = NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P);
        // The reply is the newest message stored for the client session, so it is read from the
        // end of the list.
        assertEquals("请讲" + EmojiManager.getDisplayText(0), received.get(received.size() - 1).getContent());
        NimLocalServer.sendText("wxc901", ME, SessionTypeEnum.P2P, "借款五万元，对方一直不还");
        // Lets queued main-thread work run so the incoming text is bound before the screen is
        // read.
        AppHost.idle();
        assertTrue(texts(chat).contains("借款五万元，对方一直不还"));

        // The "+" panel offers the legal files; the call button has no number for a client whose order was not taken.
        click(chat.findViewById(R.id.buttonMoreFuntionInText));
        assertTrue(texts(chat).containsAll(Arrays.asList("文书", "证据", "临时文件")));
        // The first child of the options row is the call button.
        click(((LinearLayout) chat.findViewById(R.id.options_buttons_layout)).getChildAt(0));
        waitFor("no number", () -> texts(chat).contains("暂无权限拨号"), WAIT);
        // Without a number only the notice appears; no dialer or other screen is started.
        assertEquals(null, shadowOf(chat).getNextStartedActivity());

        // A message of another session is notified; the notification opens its chat.
        NimLocalServer.sendText("fb8", ME, SessionTypeEnum.P2P, "王某案的材料准备好了吗？");
        AppHost.idle();
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        // Keeps the last notification whose content text matches; if none matches, notification
        // stays null and the title check fails.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("王某案的材料准备好了吗？".equals(String.valueOf(shadowOf(n).getContentText()))) {
                notification = n;
            }
        }
        assertEquals("李律师", shadowOf(notification).getContentTitle().toString());
        // Starts the notification's saved intent, as a tap on it would.
        AppHost.start(shadowOf(notification.contentIntent).getSavedIntent());
        MessageActivity opened = follow(MessageActivity.class);
        waitFor("notified message", () -> texts(opened).containsAll(Arrays.asList("李律师", "王某案的材料准备好了吗？")), WAIT);
    }

    @Test
    public void aCaseTeamChatFromTheWebShowsTeamInfoAndClosesWhenTheTeamIsDismissed() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        // Creates a team through account fb8 with the lawyer and the client as the other members;
        // the "3人" count below covers all three.
        String team = NimLocalServer.createTeam("fb8", "王某借贷案", null, ME, "wxc901");
        launch();
        AndroidToJs bridge = ChatScreens.webBridge(follow(MainActivity.class));
        bridge.startChatSession("Team", team, 301, -1, -1);
        MessageActivity chat = follow(MessageActivity.class);
        assertTrue(texts(chat).contains("王某借贷案"));
        // Team chats hide the emoji button.
        assertEquals(View.GONE, chat.findViewById(R.id.emoji_button).getVisibility());

        click(((LinearLayout) chat.findViewById(R.id.options_buttons_layout)).getChildAt(0));
        // The info screen is started for a result, so Robolectric only records its intent; the
        // test starts it from that intent.
        Intent info = shadowOf(chat).getNextStartedActivityForResult().intent;
        TeamInfoActivity teamInfo = AppHost.start(info);
        waitFor("members", () -> texts(teamInfo).containsAll(Arrays.asList("群资料", "王某借贷案", "3人", "李律师", "张律师", "王客户")), WAIT);

        // Dismissing the team on the server must close the open info screen.
        NimLocalServer.dismissTeam("fb8", team);
        AppHost.idle();
        assertTrue(teamInfo.isFinishing());
        // Hands the info screen's result back to the chat as onActivityResult would; the chat
        // finishing proves it reacts to that result.
        shadowOf(chat).receiveResult(info, shadowOf(teamInfo).getResultCode(), shadowOf(teamInfo).getResultIntent());
        assertTrue(chat.isFinishing());

        // A chat of a team the lawyer is no longer in has no team info to show.
        bridge.startChatSession("Team", team, 301, -1, -1);
        MessageActivity stale = follow(MessageActivity.class);
        click(((LinearLayout) stale.findViewById(R.id.options_buttons_layout)).getChildAt(0));
        // In a team the lawyer has left, the info button only shows this toast.
        assertEquals("您已不在该群", ShadowToast.getTextOfLatestToast());
        // The earlier info screen still reports RESULT_OK, the result handed to the first chat.
        assertEquals(Activity.RESULT_OK, shadowOf(teamInfo).getResultCode());
    }
}
