package com.renrilio.fb.module.mine.ui;

import android.view.View;
import android.widget.TabHost;

import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** K6: the legacy member page, reached only as a tools-menu entry; its price, order and status calls have no server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h1600dp")
public class MemberTest {

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void memberPageOpensFromTheToolsMenu() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> frame() && withText(main.getWindow().getDecorView(), "我的会员") != null, 15000);
        click((View) withText(main.getWindow().getDecorView(), "我的会员").getParent());
        MemberActivity member = follow(MemberActivity.class);
        assertTrue(AppHost.texts(member).contains("成为会员"));
        // The price list has no server to ask: the page says so and stays open.
        waitFor("the error", () -> AppHost.texts(member).contains("网络错误..."), 15000);
        assertFalse(member.isFinishing());
    }

    /** Lets the main looper's clock run on, so that the menu lays out what came. */
    private static boolean frame() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return true;
    }
}
