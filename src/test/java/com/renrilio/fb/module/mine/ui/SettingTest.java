/*
 * Covers the settings screen, reached from the main screen's user head and settings button. The
 * first test flips the push, do-not-disturb, hide-detail and earphone switches. It checks each
 * one's effect on the push service and on `UserPreferences`, then reopens the screen to see the
 * stored values shown again. Do-not-disturb is the one switch that goes through a time-picker
 * dialog before it turns on. The second test follows the about, privacy, agreement and password
 * entries and runs the version check once storage permission is granted.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.UserPreferences;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.sys.ui.PrivacyPolicyActivity;
import com.renrilio.fb.module.sys.ui.UserAgreementActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.WorkTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B4: the settings page: push switches, do-not-disturb hours, earphone mode, the fixed pages, the version check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class SettingTest {

    @After
    public void closeScreens() {
        // Closes whatever the test opened so each test starts from a fresh launch.
        AppHost.closeAll();
    }

    @Test
    public void switchesAndDoNotDisturbHoursAreKept() {
        SettingActivity settings = open();
        SwitchButton push = settings.findViewById(R.id.msgNotify_toggle);
        SwitchButton noDisturb = settings.findViewById(R.id.msgNoDisturb_toggle);
        // Starting state: push on, do-not-disturb described as 已关闭, and the version text built by
        // the app.
        assertTrue(push.isChecked());
        assertEquals("已关闭", text(settings, R.id.pushNoDisturbDes_tv));
        assertEquals("1.0 - release", text(settings, R.id.version_tv));

        toggle(push);
        // Turning push off must reach both the push service obtained from `NIMClient` and the
        // stored notification toggle.
        assertFalse(NIMClient.getService(MixPushService.class).isEnable());
        assertFalse(UserPreferences.getNotificationToggle());

        // Turning do-not-disturb on asks for the hours first; the switch follows the answer.
        toggle(noDisturb);
        // The switch stays off while the hours dialog is open; only the positive button turns it
        // on.
        assertFalse(noDisturb.isChecked());
        AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
        List<TimePicker> pickers = new ArrayList<>();
        // Depth-first search, so pickers come back in layout order: index 0 takes the start time
        // and index 1 the end time.
        find(hours.getWindow().getDecorView(), pickers);
        pickers.get(0).setHour(22);
        pickers.get(0).setMinute(0);
        pickers.get(1).setHour(7);
        pickers.get(1).setMinute(30);
        // With 22:00 and 07:30 set, the description reads 22:00到07:30 and the stored end time is
        // 07:30.
        click(hours.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(noDisturb.isChecked());
        assertEquals("22:00到07:30", text(settings, R.id.pushNoDisturbDes_tv));
        assertTrue(UserPreferences.getStatusConfig().downTimeToggle);
        assertEquals("07:30", UserPreferences.getStatusConfig().downTimeEnd);
        // Turning it off needs no dialog: the description goes back to 已关闭 and the stored toggle
        // is cleared.
        toggle(noDisturb);
        assertEquals("已关闭", text(settings, R.id.pushNoDisturbDes_tv));
        assertFalse(UserPreferences.getStatusConfig().downTimeToggle);

        toggle(settings.findViewById(R.id.msgNotifyDetail_toggle));
        // Hiding message detail is checked both on the push service and in the stored status
        // config.
        assertTrue(NIMClient.getService(MixPushService.class).isPushShowNoDetail());
        assertTrue(UserPreferences.getStatusConfig().hideContent);
        toggle(settings.findViewById(R.id.msgEarPhoneMode_toggle));
        assertTrue(UserPreferences.isEarPhoneModeEnable());

        // A later visit shows what was set.
        settings.finish();
        SettingActivity again = open();
        // Do-not-disturb is not rechecked here; only the three switches flipped once are.
        assertFalse(((SwitchButton) again.findViewById(R.id.msgNotify_toggle)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.msgNotifyDetail_toggle)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.msgEarPhoneMode_toggle)).isChecked());
    }

    @Test
    public void pagesAndVersionCheck() {
        SettingActivity settings = open();
        click(settings.findViewById(R.id.click_layout_my_about_us));
        AboutUsActivity about = follow(AboutUsActivity.class);
        // The about screen has no URL check of its own beyond what its WebView last loaded, found
        // by searching the window's views.
        assertEquals("https://oss.app.example/about/index.html", shadowOf(WorkTab.find(about.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());
        click(settings.findViewById(R.id.click_layout_my_pt_pt));
        // Privacy policy and user agreement are only checked for the activity they start, via the
        // next started intent.
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(settings.findViewById(R.id.click_layout_my_user_pt));
        assertEquals(UserAgreementActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The version check needs storage; this version is the latest the server knows.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(settings.findViewById(R.id.versionLayout));
        waitFor("the version answer", () -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 15000);

        click(settings.findViewById(R.id.rl_modify_password));
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Every call launches the app anew and walks the same taps: user head, then the settings
     * button, then follows the settings screen.
     */
    private static SettingActivity open() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_myset));
        return follow(SettingActivity.class);
    }

    /** A tap on a switch: it flips (a switch has no click listener of its own). */
    private static void toggle(View view) {
        view.performClick();
        // Idles after the click so the switch's listener has done its work before any assertion
        // reads state.
        AppHost.idle();
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth-first and appends each `TimePicker` found; it does not search
     * inside a picker once found.
     */
    private static void find(View view, List<TimePicker> out) {
        if (view instanceof TimePicker) {
            out.add((TimePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
