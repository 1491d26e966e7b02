/*
 * Tests the tools tab's menu from the cache and from the server. Menus are first seeded into
 * shared preferences files named per user. The backend is then stopped, so the tab can only show
 * the cache. It is restarted on the same port, and a pull to refresh brings the server's menu. The
 * refreshed grid is checked for its column count, group titles and badges, and the server's menu
 * must be written back to this user's cache. Taps are judged through open by the intent each
 * starts, and tools finds the tab's fragment so its list and refresh layout can be reached.
 */
package com.renrilio.fb.module.tools.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renrilio.backend.BackendServer;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.tools.ui.register.RegisterRecordActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;

import static android.content.Context.MODE_PRIVATE;
import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1: the tools tab: the user's cached menu, the server's menu in a 4-column grid with badges, taps by display type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h1000dp")
public class ToolsMenuTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        // Closes every screen after each test, so the next test launches the app afresh.
        AppHost.closeAll();
    }

    @Test
    public void theMenuComesFromTheCacheThenTheServerAndOpensWhatItNames() throws Exception {
        // The menus saved on an earlier run: this user's, and another user's of this phone.
        app().getSharedPreferences("tools_" + LoggedInApp.USER_ID, MODE_PRIVATE).edit().putString("list",
                "[{\"title\":\"常用工具\",\"recordUserOperations\":[{\"id\":\"netdisc\",\"title\":\"我的网盘\","
                        + "\"displayType\":\"ANDROID\",\"url\":\"NetdiscActivity\",\"unreadNum\":0}]}]").commit();
        // This file is keyed by a different user id. The later check that its item is absent shows
        // the tab reads only the file named after the logged-in user.
        app().getSharedPreferences("tools_8", MODE_PRIVATE).edit().putString("list",
                "[{\"title\":\"他人工具\",\"recordUserOperations\":[{\"id\":\"x\",\"title\":\"他人的菜单\","
                        + "\"displayType\":\"web\",\"url\":\"x\",\"unreadNum\":0}]}]").commit();

        // Offline, the tab shows this user's menu of the last run.
        BackendServer server = TestBackend.get();
        // The port is kept so the server can come back at the same address the app already uses.
        int port = URI.create(server.url()).getPort();
        server.stop();
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(2));
        // Gives the failed offline load time to fall back on the cache before the texts are read.
        AppHost.settle(1000);
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("常用工具", "我的网盘")));
        assertFalse(texts(main).contains("他人的菜单"));

        // Back online, a pull brings the server's menu: a title per group, four to a row, with
        // the unread count of each.
        server.start(port);
        RecyclerView grid = tools(main).getView().findViewById(R.id.list_view);
        // (The pull's end runs on an animation Robolectric doesn't play: its listener is called as it would.)
        SwipeRefreshLayout pull = tools(main).getView().findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        waitFor("server menu", () -> {
            // Each poll moves the main looper on by 20 ms, so the callbacks posted for the
            // server's reply can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(main).contains("网上立案");
        }, WAIT);
        // Four spans means four items to a row, as the comment above states.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("诉讼工具", "法律研究", "账号与帮助")));
        View hearings = Screens.row(Screens.withText(main.getWindow().getDecorView(), "开庭公告"));
        assertEquals("2", ((TextView) hearings.findViewById(R.id.unread_msg_number)).getText().toString());
        // A row with no unread items hides its badge instead of showing zero.
        assertEquals(View.GONE, Screens.row(Screens.withText(main.getWindow().getDecorView(), "网上立案"))
                .findViewById(R.id.unread_msg_number).getVisibility());
        // The server's menu replaces this user's cached list, so a later offline start would show
        // the new items.
        assertTrue(app().getSharedPreferences("tools_" + LoggedInApp.USER_ID, MODE_PRIVATE).getString("list", "").contains("网上立案"));

        // Taps: an app screen by short name or by class name, a web page by path.
        assertEquals(NetdiscActivity.class.getName(), open(main, "我的网盘").getComponent().getClassName());
        assertEquals(RegisterRecordActivity.class.getName(), open(main, "网上立案").getComponent().getClassName());
        Intent web = open(main, "法规检索");
        assertEquals(GlobalWebViewActivity.class.getName(), web.getComponent().getClassName());
        // A web item opens the shared web view screen, with the full page address in the LOAD_URL
        // extra.
        assertEquals("https://mobile.app.example/lawSearch", web.getStringExtra("LOAD_URL"));

        // The camera needs its permissions first: asked for, and not opened.
        click(Screens.row(Screens.withText(main.getWindow().getDecorView(), "拍照识别")));
        // Without the permissions, the tap only starts the permission request, and the camera
        // screen is not opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(TakePhotoMainNewActivity.class.getName(), open(main, "拍照识别").getComponent().getClassName());
    }

    /**
     * Taps the row holding the title and returns the intent the tap started. The assertion fails,
     * with the title as its message, if the tap started nothing.
     */
    private static Intent open(MainActivity main, String title) {
        click(Screens.row(Screens.withText(main.getWindow().getDecorView(), title)));
        Intent started = nextStarted();
        assertTrue(title, started != null);
        return started;
    }

    /**
     * Finds the tools tab among the main screen's fragments by its type. The tab must have been
     * shown first, or the search ends in an AssertionError.
     */
    private static Fragment tools(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabToolsFragment) {
                return f;
            }
        }
        throw new AssertionError("no tools tab");
    }
}
