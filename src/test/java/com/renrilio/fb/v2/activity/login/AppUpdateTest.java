/*
 * Robolectric tests insert rows into the backend's appVersions table with release() and watch the
 * app's update dialog, which dialog() finds by its title. The first test runs without a logged-in
 * user and goes through the login screen: the storage permission request and its result, an
 * optional release muted with the neutral button, then a forced release. That forced download
 * fails at first and succeeds once store.putFile publishes the package, ending in the installer
 * intent and the bytes written to external storage. The second test, logged in, shows a beta
 * release from the settings only after the user becomes a tester. The @After step removes releases
 * above version 1 and resets the tester flag, because the store outlives each test.
 */
package com.renrilio.fb.v2.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.SettingActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.manager.user.FbUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.settle;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A7: the update check on the login screen (after storage is allowed) and in the settings: optional, forced and beta releases, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final long WAIT = 15000;
    /**
     * The two storage permissions, granted to the shadow application and passed back to the login
     * screen's result callback.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Rows added to this store stay until closeScreens removes them.
     */
    private final Store store = TestBackend.store();

    @After
    public void closeScreens() {
        AppHost.closeAll();
        // Only the baseline release, version 1, is kept, so each test starts with no update on
        // offer.
        store.table("appVersions").removeIf(release -> release.get("version").getAsInt() > 1);
        // The second test turns the user into a tester; this turns it back.
        store.users.get(LoggedInApp.USER_ID).isTester = 0;
    }

    @Test
    public void optionalUpdateCanBeMutedForcedUpdateDownloadsAndInstalls() {
        // As used in these tests, type 1 gives an optional dialog, type 2 a forced one and type 3
        // a release only testers see.
        release(2, "1.1", 1, "修复已知问题");
        // The guide is marked as seen, so the launch goes to the login screen.
        app().getSharedPreferences("share_data", 0).edit().putBoolean("App_Sys_FirstShowGuideView", false).commit();
        LoginHomeActivity home = loginScreen();
        // The check waits for storage; the user allows it in the system's dialog.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, AppHost.nextStarted().getAction());
        // The login screen asked with request code 112, and the same code has to be passed back in
        // onRequestPermissionsResult below.
        assertEquals(112, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(STORAGE);
        // Robolectric does not call the activity back after the grant, so both grants are
        // delivered by hand.
        home.onRequestPermissionsResult(112, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog optional = dialog("新版本1.1");
        assertEquals("修复已知问题", shadowOf(optional).getMessage().toString());
        assertEquals("取消", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The neutral button is the mute control; its label is checked after the click.
        click(optional.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("不再提醒", optional.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Muted for 1.1: the next start shows nothing.
        loginScreen();
        // The check gets 1.5 seconds; the latest dialog still being the same object proves no new
        // dialog appeared for the muted 1.1.
        settle(1500);
        assertSame(optional, ShadowAlertDialog.getLatestAlertDialog());

        // 1.2 is forced; its package is not on the server yet, so the download fails.
        release(3, "1.2", 2, "重要更新");
        loginScreen();
        AlertDialog forced = dialog("新版本1.2");
        // A back press leaves the forced dialog showing, and it has no cancel button.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The downloader's service is bound before the positive click, so the download has a
        // service to run in.
        bindDownloadService();
        click(forced.getButton(DialogInterface.BUTTON_POSITIVE));
        // The package path is not in the store yet, so the download ends in the failure toast.
        downloading("the failure", () -> "下载失败，请检查网络是否正常。".equals(ShadowToast.getTextOfLatestToast()));

        // With the package published the download completes and the installer opens it.
        byte[] apk = "PK fb 1.2".getBytes(StandardCharsets.UTF_8);
        // The path matches the url that release() built for 1.2, without its leading slash.
        store.putFile("download/FbApp-1.2.apk", apk);
        // A fresh launch runs the check again and shows the forced dialog a second time.
        loginScreen();
        click(dialog("新版本1.2").getButton(DialogInterface.BUTTON_POSITIVE));
        downloading("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that the peek in the wait above saw.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载完成，准备安装", ShadowToast.getTextOfLatestToast());
        // The package is saved under a fixed file name in Download, whatever the version, and must
        // hold exactly the published bytes.
        assertArrayEquals(apk, read(new File(Environment.getExternalStorageDirectory(), "Download/FbApp.apk")));
    }

    @Test
    @Config(application = LoggedInApp.class)
    public void settingsShowABetaToTestersOnly() {
        release(2, "1.1", 3, "内测：新的案件视图");
        // Storage is granted before launch here, unlike the first test, which grants it through
        // the login screen's request.
        shadowOf(app()).grantPermissions(STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        SettingActivity settings = settings(main);
        click(settings.findViewById(R.id.versionLayout));
        Dialog asking = ShadowDialog.getLatestDialog();
        // The progress dialog closes once the answer is in; the latest dialog still being that
        // same one means no update dialog followed for a non-tester.
        waitFor("the answer", () -> !asking.isShowing(), WAIT);
        assertSame("nothing for a non-tester", asking, ShadowDialog.getLatestDialog());

        // The lawyer joins the testers; the main screen reads the profile again when it is shown.
        store.users.get(LoggedInApp.USER_ID).isTester = 1;
        // Settings is finished and the main screen brought back, so the main screen reloads the
        // profile; the wait ends when the user manager holds isTester 1.
        settings.finish();
        AppHost.backTo(main);
        waitFor("the profile", () -> FbUserManager.getInstance().getUser().isTester == 1, WAIT);
        settings = settings(main);
        click(settings.findViewById(R.id.versionLayout));
        AlertDialog beta = dialog("新版本1.1");
        assertEquals("内测：新的案件视图", shadowOf(beta).getMessage().toString());
        // Asked for by hand: it cannot be muted.
        assertEquals(View.GONE, beta.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
    }

    /**
     * Opens the settings through the user head and the settings entry of the menu.
     */
    private static SettingActivity settings(MainActivity main) {
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_myset));
        return follow(SettingActivity.class);
    }

    /**
     * Builds one appVersions row; the url comes from the name, so "1.2" gives
     * /download/FbApp-1.2.apk.
     */
    private void release(int version, String name, int type, String description) {
        JsonObject row = new JsonObject();
        row.addProperty("version", version);
        row.addProperty("versionStr", name);
        row.addProperty("type", type);
        row.addProperty("description", description);
        row.addProperty("url", "/download/FbApp-" + name + ".apk");
        store.insert("appVersions", row);
    }

    /**
     * Each call launches the app again, which runs the update check again.
     */
    private static LoginHomeActivity loginScreen() {
        launch();
        return follow(LoginHomeActivity.class);
    }

    private static AlertDialog dialog(String title) {
        // Polls until the latest alert dialog is showing and its title ends with the given text,
        // then returns that dialog.
        waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().endsWith(title), WAIT);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The system's part: the downloader's service, created and bound when the app binds it. */
    private static void bindDownloadService() {
        // Builds the downloader's separate-process service under Robolectric and registers its
        // binder, so a bindService call from the app for that component receives it.
        Intent intent = new Intent(app(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), FileDownloadService.SeparateProcessService.class), service.onBind(intent));
    }

    /** Waits while the download runs; the downloader hands its news to the screen at intervals, so the clock moves on. */
    private static void downloading(String what, Callable<Boolean> done) {
        // Each poll moves the main looper on by 20 ms before checking, so the downloader's posted
        // progress messages get delivered.
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.call();
        }, WAIT);
    }

    private static byte[] read(File file) {
        try {
            // An IOException is turned into an AssertionError, so a missing file fails the test
            // with its cause.
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
