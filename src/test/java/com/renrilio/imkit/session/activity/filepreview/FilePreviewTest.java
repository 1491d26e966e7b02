/*
 * Opens a cloud-drive file in the preview screen through the drive's web bridge, downloads it from
 * the test file server and checks the saved bytes, then taps edit to hand the file to a viewer
 * app. A second test asks for a path the server lacks and checks the failure status and that
 * nothing was saved. Download progress and completion arrive through main-looper work, so each
 * wait advances the main looper in 100 ms steps.
 */
package com.renrilio.imkit.session.activity.filepreview;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.tools.ui.NetdiscActivity;
import com.renrilio.fb.module.tools.ui.NetdiscTest;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.brirofen.utils.file.download.FileDownloadUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** F8: a file of the cloud drive downloaded from the file server, shown, and opened in another app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class FilePreviewTest {

    /**
     * Longer than the 15 s used by the chat tests, since each poll here runs a download.
     */
    private static final long WAIT = 20000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aDrivePdfIsDownloadedAndOpened() throws Exception {
        // Grants storage and phone-state permissions through the shadow app so no runtime
        // permission request is pending when the preview starts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        NetdiscActivity drive = NetdiscTest.openDrive();
        // The first argument is the file's path on the file server; the second is the name the
        // preview shows and saves under.
        WorkTab.bridge(drive).showFilePreview("7/seed/loan-contract.pdf", "借款合同范本.pdf");
        X5FilePreviewActivity preview = follow(X5FilePreviewActivity.class);
        assertEquals("借款合同范本.pdf", ((TextView) preview.findViewById(R.id.fileName_tv)).getText().toString());
        // Before a download the screen shows the download panel, not the file.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.downloadWrapper_rl).getVisibility());

        click(preview.findViewById(R.id.downloadProgressBar_v));
        waitFor("downloaded", () -> {
            // Each poll advances the main looper clock 100 ms so posted progress and completion
            // callbacks run before the visibility check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return preview.findViewById(R.id.fileWrapper_rl).getVisibility() == View.VISIBLE;
        }, WAIT);
        // The saved name is the display name without extension, "_", a suffix, then ".pdf";
        // exactly one such file must exist.
        File[] files = FileDownloadUtils.getDownloadDir().listFiles((dir, name) -> name.startsWith("借款合同范本_") && name.endsWith(".pdf"));
        assertEquals(1, files.length);
        // The saved bytes equal the file the backend store holds under the same path.
        assertArrayEquals(TestBackend.store().file("7/seed/loan-contract.pdf"), Files.readAllBytes(files[0].toPath()));

        // Opened in a PDF app.
        click(preview.findViewById(R.id.toolbar_edit_btn));
        // The edit button starts an outside viewer with a view action and the PDF MIME type.
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void aFileTheServerDoesNotHaveFailsToDownload() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NetdiscActivity drive = NetdiscTest.openDrive();
        WorkTab.bridge(drive).showFilePreview("7/seed/missing.pdf", "缺失.pdf");
        X5FilePreviewActivity preview = follow(X5FilePreviewActivity.class);
        click(preview.findViewById(R.id.downloadProgressBar_v));
        // Polls until the status text reads "下载失败", advancing the looper as in the first test.
        waitFor("failed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "下载失败".equals(((TextView) preview.findViewById(R.id.downloadProgressStatue_tv)).getText().toString());
        }, WAIT);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.downloadWrapper_rl).getVisibility());
        // Builds the path this download would have used, the name, "_", the MD5 of the full
        // download URL and ".pdf", and checks no file was left there.
        assertFalse(new File(FileDownloadUtils.getFilePathById("缺失_" + com.brirofen.utils.string.MD5.getStringMD5(
                "https://static.example/7/seed/missing.pdf?attname=缺失.pdf") + ".pdf")).exists());
    }
}
