/*
 * Tests the cloud drive page of the tools tab under Robolectric against the test backend.
 * openDrive goes from launch through the main screen's tools tab to the drive screen, and the test
 * then calls the page's bridge object directly, as the page's script would. The camera call is
 * made twice, before and after the permissions are granted, so both the permission request and the
 * upload are covered. The upload is checked by counting the store's records under the folder id
 * before and after.
 */
package com.renrilio.fb.module.tools.ui;

import android.Manifest;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** F6: the cloud drive, a web page of the tools menu, and what it asks of the app through its bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class NetdiscTest {

    private static final long WAIT = 20000;

    @After
    public void closeScreens() {
        // Closes every screen after each test, so the next test starts again from launch with no
        // activities left over.
        AppHost.closeAll();
    }

    @Test
    public void theDrivePageOpensAndItsCameraUploadsIntoTheFolderShown() {
        NetdiscActivity drive = openDrive();
        assertEquals("https://mobile.app.example/skyDrive", WorkTab.loadedUrl(drive));
        AndroidToJs page = WorkTab.bridge(drive);

        // Without the camera permission the page's camera only asks for it.
        page.showCamera(0, 502);
        // The first call only starts the permission request, which is the next started intent
        // instead of the camera screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        page.showCamera(0, 502);
        TakePhotoMainNewActivity camera = follow(TakePhotoMainNewActivity.class);
        click(camera.findViewById(R.id.take_photo_iBtn));
        Store store = TestBackend.store();
        // The count is taken before Next instead of being assumed zero, because the store may
        // already hold files in folder 502.
        int filed = store.where("collection", "parentId", "502").size();
        click(camera.findViewById(R.id.next_tv));
        // The camera screen finishes once its upload is done, so its finishing is taken as the end
        // of the upload.
        waitFor("uploaded", camera::isFinishing, WAIT);
        List<JsonObject> files = store.where("collection", "parentId", "502");
        assertEquals(filed + 1, files.size());
        // The test takes the last record of the query as the one this upload added.
        assertEquals("IMAGE", files.get(files.size() - 1).get("type").getAsString());
    }

    /** The drive from the tools tab. */
    public static NetdiscActivity openDrive() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Child 2 of the tab widget is the third tab, which holds the tools menu.
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> Screens.withText(main.getWindow().getDecorView(), "我的网盘") != null, WAIT);
        // The tap goes to the text's parent row, because the text view alone is not what opens the
        // drive.
        click((View) Screens.withText(main.getWindow().getDecorView(), "我的网盘").getParent());
        return follow(NetdiscActivity.class);
    }
}
