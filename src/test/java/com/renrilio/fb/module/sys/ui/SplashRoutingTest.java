/*
 * Starts the app from the launcher with no user logged in. On the first run, the splash screen
 * hands over to a four-page guide whose last page reveals the enter button. The privacy and
 * agreement buttons open their own pages, and entering leads to the login home. A second launch,
 * with the guide already seen, goes straight to the login home.
 */
package com.renrilio.fb.module.sys.ui;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renrilio.fb.R;
import com.renrilio.fb.v2.activity.login.LoginHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A2: splash routing from the launcher, and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Test
    public void firstRunShowsTheGuideThenLoginAndLaterRunsGoStraightToLogin() {
        // launch() returns the launcher activity, which is already finishing once it has started
        // the guide.
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.isFinishing());

        GuideActivity guide = follow(GuideActivity.class);
        // Nothing else is queued after the guide's intent.
        assertNull("the guide is the only screen of a first run", nextStarted());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        View enter = guide.findViewById(R.id.tv_login);
        assertEquals(View.GONE, enter.getVisibility());

        // The enter button is shown only on the last page, index 3 of 4.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Each button starts its page, and follow() consumes that intent before the next click.
        click(guide.findViewById(R.id.pvtBtn));
        follow(PrivacyPolicyActivity.class);
        click(guide.findViewById(R.id.userBtn));
        follow(UserAgreementActivity.class);
        click(enter);
        follow(LoginHomeActivity.class);
        // Entering starts the login home and closes the guide.
        assertTrue(guide.isFinishing());

        // The next start of the app, with the guide seen and nobody logged in.
        launch();
        follow(LoginHomeActivity.class);
    }
}
