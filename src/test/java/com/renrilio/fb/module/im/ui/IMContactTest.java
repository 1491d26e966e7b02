/*
 * Seeds the local IM server with three friends (two with a client role extension), fb8 as a
 * friend, and a team. It then opens the contacts screen from the main screen's tools menu and
 * checks its three ViewPager pages. pageTexts reads each page's adapter rows directly and keeps
 * only the visible letter header, nickname and count footer. The expected lists are therefore the
 * letters, names and totals in display order. The same screen then drives profile, chat, global
 * search and add friend navigation.
 */
package com.renrilio.fb.module.im.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.nimlib.NimLocalServer;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.im.contact.activity.UserProfileActivity;
import com.renrilio.im.main.activity.GlobalSearchActivity;
import com.renrilio.imkit.session.activity.MessageActivity;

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
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2: the contacts (clients, lawyers and groups, each indexed by letter), search and add friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class IMContactTest {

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
    public void contactsAreSplitByRoleAndOpenProfilesChatsAndSearch() {
        TestBackend.get();
        for (String[] c : new String[][]{{"wxc901", "王客户"}, {"wxc902", "陈客户"}, {"wxc903", "周访客"}}) {
            // Each client's account name is also used as its token; each one is then made a friend
            // of the lawyer.
            NimLocalServer.registerAccount(c[0], c[0], c[1], null);
            NimLocalServer.makeFriends(ME, c[0]);
        }
        // Only the first two get role 1; wxc903 is a friend without a role and, by the assertions,
        // appears on none of the pages.
        NimLocalServer.setExtension("wxc901", "{\"role\":\"1\"}");
        NimLocalServer.setExtension("wxc902", "{\"role\":\"1\"}");
        NimLocalServer.makeFriends(ME, "fb8");
        // A team created by fb8 with the lawyer and wxc901 as members.
        NimLocalServer.createTeam("fb8", "王某借贷案", null, ME, "wxc901");

        IMContactActivity contacts = openContacts();
        ViewPager pager = contacts.findViewById(R.id.viewpager);
        // Clients: only friends whose role is client, under their letters; the count at the end.
        assertEquals(Arrays.asList("C", "陈客户", "W", "王客户", "共2位客户"), pageTexts(contacts, 0));
        // The page change takes effect on the looper, so it is idled before the page is read.
        pager.setCurrentItem(1);
        AppHost.idle();
        assertEquals(Arrays.asList("L", "李律师", "共1位律师"), pageTexts(contacts, 1));
        pager.setCurrentItem(2);
        AppHost.idle();
        assertEquals(Arrays.asList("W", "王某借贷案", "共1个群组"), pageTexts(contacts, 2));

        // A group opens its chat, a client its profile, from which a chat starts.
        ListView groups = page(contacts, 2).findViewById(R.id.list);
        // performItemClick with position 0 opens the first group.
        groups.performItemClick(null, 0, 0);
        MessageActivity groupChat = follow(MessageActivity.class);
        assertTrue(texts(groupChat).contains("王某借贷案"));
        pager.setCurrentItem(0);
        AppHost.idle();
        ListView clients = page(contacts, 0).findViewById(R.id.list);
        // Position 1 is the wxc901 row, as the profile check confirms.
        clients.performItemClick(null, 1, 1);
        UserProfileActivity profile = follow(UserProfileActivity.class);
        // Profile fields load asynchronously, so they are polled.
        waitFor("profile", () -> texts(profile).containsAll(Arrays.asList("王客户", "账号：wxc901", "好友")), WAIT);
        click(profile.findViewById(com.renrilio.im.R.id.send_message_btn));
        MessageActivity chat = follow(MessageActivity.class);
        assertTrue(texts(chat).contains("王客户"));

        // Search finds friends and groups by name; a result opens its chat.
        click(contacts.findViewById(R.id.search_iv));
        GlobalSearchActivity search = follow(GlobalSearchActivity.class);
        ((EditText) search.findViewById(com.renrilio.im.R.id.search_edit)).setText("王");
        // Idling lets the search run for the new text.
        AppHost.idle();
        assertTrue(texts(search).containsAll(Arrays.asList("王客户", "王某借贷案")));
        ((EditText) search.findViewById(com.renrilio.im.R.id.search_edit)).setText("李律");
        AppHost.idle();
        ListView results = search.findViewById(com.renrilio.im.R.id.searchResultList);
        // Only one result matches that query, and tapping it opens that chat.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        MessageActivity found = follow(MessageActivity.class);
        assertTrue(texts(found).contains("李律师"));

        click(contacts.findViewById(R.id.addFriend_iv));
        // The add button only starts AddFriendActivity; the intent is checked without following
        // it.
        assertEquals(AddFriendActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    private static IMContactActivity openContacts() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tools menu lives on the tab at index 2; its contacts entry is found by its label.
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> withText(main.getWindow().getDecorView(), "通讯录") != null, WAIT);
        // The click goes to the label's parent view, the menu entry that holds the label.
        click((View) withText(main.getWindow().getDecorView(), "通讯录").getParent());
        return follow(IMContactActivity.class);
    }

    private static View page(IMContactActivity contacts, int index) {
        List<Fragment> pages = contacts.getSupportFragmentManager().getFragments();
        for (Fragment f : pages) {
            // Index 0 maps to the client page, 1 to the lawyer page, and any other index to the
            // group page.
            Class<?> want = index == 0 ? IMContactOfCustomerFragment.class : index == 1 ? IMContactOfLawyerFragment.class : IMContactOfGroupFragment.class;
            if (want.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test if the wanted page's fragment is not attached.
        throw new AssertionError("no page " + index);
    }

    private static List<String> pageTexts(IMContactActivity contacts, int index) {
        ListView list = page(contacts, index).findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row from the adapter, so rows are
            // read whether or not the ListView has laid them out.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.tv_group, R.id.tv_nickname, R.id.contactCountText}) {
                TextView tv = row.findViewById(id);
                // Absent and hidden views are skipped, so the list holds only what a user would
                // see.
                if (tv != null && tv.getVisibility() == View.VISIBLE) {
                    out.add(tv.getText().toString());
                }
            }
        }
        return out;
    }
}
