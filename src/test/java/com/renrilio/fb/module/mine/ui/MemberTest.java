package com.renrilio.fb.module.mine.ui;

import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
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
        MemberActivity member = Screens.fromToolsMenu(main, "我的会员", MemberActivity.class, 15000);
        assertTrue(AppHost.texts(member).contains("成为会员"));
        // The price list has no server to ask: the page says so and stays open.
        waitFor("the error", () -> AppHost.texts(member).contains("网络错误..."), 15000);
        assertFalse(member.isFinishing());
    }
}
