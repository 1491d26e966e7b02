/*
 * Tests the IM tab of MainActivity using messages sent on the local IM server before launch. Two
 * tests check the recent session list: order, unread counts, the tab badge as their sum, and how
 * opening a chat clears its session's count. A third test simulates a desktop login and checks the
 * multi-device bar and its dialog. rowTexts reads the visible texts of one laid-out row, badge
 * reads the tab's unread number, and imTab finds the IM fragment's own view.
 */
package com.renrilio.fb.module.im.ui;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.im.main.activity.GlobalSearchActivity;
import com.renrilio.imkit.session.activity.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the IM tab: recent sessions with their unread counts, the multi-device bar, search, add friend, a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class IMTabTest {

    private static final long WAIT = 15000;
    /**
     * The logged-in lawyer's own IM account.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void recentSessionsAreListedNewestFirstAndAChatClearsItsUnread() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        // Messages sent before launch arrive as unread: one from fb8, two from wxc901.
        NimLocalServer.sendText("fb8", ME, SessionTypeEnum.P2P, "开庭材料已发您邮箱");
        NimLocalServer.sendText("wxc901", ME, SessionTypeEnum.P2P, "在吗");
        NimLocalServer.sendText("wxc901", ME, SessionTypeEnum.P2P, "借款的事想咨询一下");
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(4));
        // Idling 300 ms lets the IM fragment attach before imTab looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View tab = imTab(main);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor("sessions", () -> list.getChildCount() == 2, WAIT);
        // wxc901 sent last, so its session is row 0 with its newest text and an unread count of 2.
        assertEquals(Arrays.asList("王客户", "借款的事想咨询一下", "2"), rowTexts(list, 0));
        assertEquals(Arrays.asList("李律师", "开庭材料已发您邮箱", "1"), rowTexts(list, 1));
        // The badge is the sum of unread counts: 2 + 1 = 3.
        assertEquals("3", badge(tabs));

        // A new message moves its session to the top.
        NimLocalServer.sendText("fb8", ME, SessionTypeEnum.P2P, "明天几点开庭？");
        // fb8's new message moves its session to row 0, with 2 unread.
        AppHost.idle();
        assertEquals(Arrays.asList("李律师", "明天几点开庭？", "2"), rowTexts(list, 0));

        // Opening a chat shows its messages and clears its unread count.
        click(list.getChildAt(1));
        MessageActivity chat = follow(MessageActivity.class);
        waitFor("messages", () -> texts(chat).containsAll(Arrays.asList("王客户", "在吗", "借款的事想咨询一下")), WAIT);
        // The wxc901 session is now row 1 and shows no unread number, because rowTexts skips the
        // hidden tip; the badge keeps only fb8's 2.
        assertEquals(Arrays.asList("王客户", "借款的事想咨询一下"), rowTexts(list, 1));
        assertEquals("2", badge(tabs));

        // The bar's buttons open search and add friend.
        click(tab.findViewById(R.id.search_iv));
        // Each bar button only starts its activity; the intents are checked in order.
        assertEquals(GlobalSearchActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        click(tab.findViewById(R.id.addFriend_iv));
        assertEquals(AddFriendActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTeamCountsAndShowsItsMessagesOnly() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        // The team is created by fb8 with the lawyer and wxc901, and its id receives the message.
        String team = NimLocalServer.createTeam("fb8", "王某借贷案", null, ME, "wxc901");
        NimLocalServer.sendText("fb8", team, SessionTypeEnum.Team, "明天九点开庭");
        launch();
        MainActivity main = follow(MainActivity.class);
        click(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = imTab(main).findViewById(R.id.recycler_view);
        // The newest session comes first: the team, with its one message unread.
        waitFor("team session", () -> list.getChildCount() > 0 && "王某借贷案".equals(rowTexts(list, 0).get(0)), WAIT);
        // The last visible text of the row is the unread count.
        assertEquals("1", rowTexts(list, 0).get(rowTexts(list, 0).size() - 1));
        click(list.getChildAt(0));
        MessageActivity chat = follow(MessageActivity.class);
        waitFor("message", () -> texts(chat).contains("明天九点开庭"), WAIT);
        // The chat holds only the team's one message.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount());
    }

    @Test
    public void aDesktopLoginShowsTheMultiDeviceBar() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(4));
        View tab = imTab(main);
        View bar = tab.findViewById(R.id.multiport_notify_bar);
        assertEquals(View.GONE, bar.getVisibility());
        // A login from a Windows client on the same account is what should show the bar.
        NimLocalServer.loginFromOtherClient(ME, ClientType.Windows);
        AppHost.idle();
        // isShown is true only if the bar and all its parents are visible.
        assertTrue(bar.isShown());
        assertTrue(((TextView) tab.findViewById(R.id.multiport_desc_label)).getText().toString().startsWith("正在使用电脑版登录"));
        click(bar);
        // Tapping the bar opens a MaterialDialog, read as the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你的账号正在电脑版登录", ((MaterialDialog) dialog).getContentView().getText().toString());
    }

    private static java.util.List<String> rowTexts(RecyclerView list, int row) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // findViewByPosition returns null for a row that is not laid out, so only on-screen rows
        // can be read.
        View item = list.getLayoutManager().findViewByPosition(row);
        for (int id : new int[]{R.id.tv_nickname, R.id.tv_message, R.id.unread_number_tip}) {
            TextView tv = item.findViewById(id);
            // Hidden views are skipped, so a session with no unread messages yields two texts
            // instead of three.
            if (tv.isShown()) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    private static String badge(TabHost tabs) {
        TextView badge = tabs.getTabWidget().getChildAt(4).findViewById(R.id.unread_msg_number);
        // An empty string stands for a hidden badge, which is distinct from any count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The IM tab's view (other tabs use some of the same ids). */
    private static View imTab(MainActivity main) {
        // Returns the first attached TabIMFragment's view; the test fails if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabIMFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no IM tab");
    }
}
