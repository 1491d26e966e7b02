package com.renrilio.fb;

import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

/**
 * The start command's second part (see README): the app started after the seeded lawyer of the
 * backend stand-in logged in on an earlier run, followed to the main screen as AppStart does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LoggedInApp.class)
public class AppStartLoggedIn {

    @Test
    public void run() throws IOException {
        System.out.println("== 已登录后的启动");
        AppStart start = new AppStart();
        start.shot = 50;
        start.follow(AppHost.launch());
    }
}
