/*
 * Drives the add friend screen, reached from the IM tab's add button, through searches against the
 * test backend and the local IM server. The first test finds fb8 by phone number, adds them from
 * the profile and checks the result on the contacts screen and in a chat. The second test covers a
 * blank key, an unknown number and the lawyer's own account. openAddFriend switches to the IM tab
 * and taps its add button. search types a key, lets the looper run briefly and taps the search
 * button.
 */
package com.renrilio.fb.module.im.ui;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.im.contact.activity.UserProfileActivity;
import com.renrilio.imkit.session.activity.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: add friend: a user found by phone or IM account opens the profile, which adds the friend and starts a chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class AddFriendTest {

    /**
     * Upper bound in milliseconds for each asynchronous wait.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aLawyerFoundByPhoneIsAddedAsAFriendAndChattedWith() {
        launch();
        MainActivity main = follow(MainActivity.class);
        AddFriendActivity add = openAddFriend(main);
        search(add, "13800000008");
        // The profile starts only after the search answer arrives, so followWhenStarted waits for
        // it.
        UserProfileActivity profile = followWhenStarted(UserProfileActivity.class, WAIT);
        // The firm and city line arrives with a later load, so it is polled before the full label
        // list is checked.
        waitFor("lawyer info", () -> texts(profile).contains("北京明理律师事务所 · 北京"), WAIT);
        assertTrue(texts(profile).containsAll(Arrays.asList("个人资料", "李律师", "账号：fb8", "非好友", "添加好友", "发消息")));

        // Added at once: the profile says so and the lawyer is in the contacts among the lawyers.
        click(profile.findViewById(com.renrilio.im.R.id.add_friend_btn));
        // texts is a collection, so contains matches a whole label: the status label must read
        // exactly the friend text, and the add button's label must be gone.
        waitFor("friend", () -> texts(profile).contains("好友"), WAIT);
        assertFalse(texts(profile).contains("添加好友"));
        // The contacts screen is opened from the main screen's tools menu while the profile stays
        // open; the profile's chat button is used afterwards.
        IMContactActivity contacts = Screens.fromToolsMenu(main, "通讯录", IMContactActivity.class, WAIT);
        assertTrue(texts(contacts).containsAll(Arrays.asList("李律师", "共1位律师")));

        click(profile.findViewById(com.renrilio.im.R.id.send_message_btn));
        MessageActivity chat = follow(MessageActivity.class);
        assertTrue(texts(chat).contains("李律师"));
    }

    @Test
    public void emptyUnknownAndOwnKeysAreRefused() {
        launch();
        AddFriendActivity add = openAddFriend(follow(MainActivity.class));
        // A key of only spaces counts as empty.
        search(add, "  ");
        waitFor("empty notice", () -> texts(add).contains("搜索内容不能为空!"), WAIT);

        search(add, "13912345678");
        waitFor("not found", () -> texts(add).contains("未查询到该用户..."), WAIT);

        // The lawyer's own account is listed but opens nothing.
        search(add, "fb" + LoggedInApp.USER_ID);
        waitFor("own account", () -> texts(add).contains("不能添加自己为好友"), WAIT);
        RecyclerView list = add.findViewById(R.id.friendsList_rcy);
        // The own account still makes one row in the list; no activity is started for it.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(AppHost.nextStarted());
    }

    private static AddFriendActivity openAddFriend(MainActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The IM tab is at index 4; idling the main looper for 300 ms lets its fragment attach
        // before the fragments are searched.
        click(tabs.getTabWidget().getChildAt(4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Other tabs reuse the same view ids, so the add button is taken from the TabIMFragment's
        // own view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabIMFragment) {
                click(f.getView().findViewById(R.id.addFriend_iv));
            }
        }
        AddFriendActivity add = follow(AddFriendActivity.class);
        assertTrue(texts(add).contains("添加"));
        return add;
    }

    private static void search(AddFriendActivity add, String key) {
        ((EditText) add.findViewById(R.id.searchInput_edt)).setText(key);
        View button = add.findViewById(R.id.search_tv);
        // The looper runs 50 ms between setting the text and the tap.
        AppHost.settle(50);
        click(button);
    }
}
