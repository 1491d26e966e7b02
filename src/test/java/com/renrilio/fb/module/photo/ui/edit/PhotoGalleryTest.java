/*
 * Drives the full-screen photo preview, opened by the drive page's bridge call with a JSON list of
 * photos. The first test renames one photo and runs OCR and PDF export on it. It then deletes the
 * other photo, checking the toolbar title and the backend collection table after each step. The
 * second test puts a photo whose file cannot be fetched first and checks that OCR still fills the
 * other page. `title` and `text` look up what the screen shows after letting the main looper run
 * briefly.
 */
package com.renrilio.fb.module.photo.ui.edit;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.RenameDialog;
import com.renrilio.fb.module.tools.ui.NetdiscActivity;
import com.renrilio.fb.module.tools.ui.NetdiscTest;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.lib.config.AppVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F4: stored photos previewed from the drive page: renamed, deleted, read by OCR and exported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class PhotoGalleryTest {

    /**
     * Time limit for every wait in this class, covering downloads and OCR.
     */
    private static final long WAIT = 30000;

    @After
    public void closeScreens() {
        // Closes all screens after each test so the next one opens the drive fresh.
        AppHost.closeAll();
    }

    @Test
    public void aStoredPhotoIsRenamedReadAndExportedAnotherDeleted() {
        PhotoEditPreviewActivity gallery = openGallery();
        assertEquals("证据目录", title(gallery));
        Store store = TestBackend.store();

        // Renamed: the name typed, as a .jpg.
        click(gallery.findViewById(R.id.tv_rename));
        RenameDialog rename = (RenameDialog) gallery.getSupportFragmentManager().findFragmentByTag(PhotoEditPreviewActivity.RENAME_DIALOG_TAG);
        ((EditText) rename.getView().findViewById(R.id.et_input_file_name)).setText("证据清单");
        click(rename.getView().findViewById(R.id.tv_confirm));
        waitFor("renamed", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // Typing 证据清单 stores 证据清单.jpg for record 521, while the title shows the name without
        // extension.
        assertEquals("证据清单.jpg", store.find("collection", "id", "521").get("name").getAsString());
        assertEquals("证据清单", title(gallery));

        // Read by OCR (the photo downloaded from the file server) and exported as a PDF.
        AppVariable.Dir_Default_Id = 501L;
        click(gallery.findViewById(R.id.ib_export));
        // The export choice is a row in the dialog's list; the click goes to the text's parent,
        // the row itself.
        click((View) text(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), "当前文档导出").getParent());
        PhotoOCRResultActivity result = followWhenStarted(PhotoOCRResultActivity.class, WAIT);
        EditText page = (EditText) ((ViewPager) result.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals("证据目录", page.getText().toString().trim());
        click(result.findViewById(R.id.export_imgBtn));
        DialogFragment formats = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("photo_ocr_result_activity");
        // Excel is refused with a toast, so the format dialog is opened again and fetched anew by
        // its tag before choosing PDF.
        click(formats.getView().findViewById(R.id.tv_export_excel));
        assertEquals("暂不支持导出excel", ShadowToast.getTextOfLatestToast());
        click(result.findViewById(R.id.export_imgBtn));
        formats = (DialogFragment) result.getSupportFragmentManager().findFragmentByTag("photo_ocr_result_activity");
        click(formats.getView().findViewById(R.id.tv_export_pdf));
        waitFor("exported", () -> "导出成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        // The PDF is named after the renamed photo, 证据清单.pdf.
        JsonObject pdf = store.find("collection", "name", "证据清单.pdf");
        assertEquals(501, pdf.get("parentId").getAsLong());
        // Strips the static host prefix from the content URL to get the stored file's key;
        // ISO-8859-1 maps each byte to one char, so the header can be compared as text.
        String bytes = new String(store.file(pdf.get("content").getAsString().substring("https://static.example/".length())), StandardCharsets.ISO_8859_1);
        assertTrue(bytes.startsWith("%PDF"));

        // The second photo deleted, after confirming; the first one stays on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        click(((RecyclerView) gallery.findViewById(R.id.recyclerView_rcv)).getChildAt(1));
        assertEquals("民事起诉状", title(gallery));
        click(gallery.findViewById(R.id.ib_delete));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor("deleted", () -> store.find("collection", "id", "522") == null, WAIT);
        // After record 522 is gone, the title falls back to the remaining photo, 证据清单.
        waitFor("one left", () -> "证据清单".equals(title(gallery)), WAIT);
    }

    @Test
    public void aPhotoThatCannotBeDownloadedIsLeftUnreadAndTheOthersRead() {
        NetdiscActivity drive = NetdiscTest.openDrive();
        WorkTab.bridge(drive).showPreviewPhotos("{\"index\":0,\"data\":["
                + "{\"previewFileId\":523,\"previewFileName\":\"证据清单.png\",\"previewFileUrl\":\"7/seed/missing.png\"},"
                + "{\"previewFileId\":521,\"previewFileName\":\"证据目录.png\",\"previewFileUrl\":\"7/seed/evidence-list.png\"}]}");
        PhotoEditPreviewActivity gallery = follow(PhotoEditPreviewActivity.class);
        click(gallery.findViewById(R.id.ib_export));
        click((View) text(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), "多个文档导出").getParent());
        PhotoOCRResultActivity result = followWhenStarted(PhotoOCRResultActivity.class, WAIT);
        ViewPager pages = result.findViewById(R.id.viewpager);
        // The failed photo's page stays empty while the second page still gets its OCR text.
        assertEquals("", ((EditText) pages.getChildAt(0)).getText().toString().trim());
        assertEquals("证据目录", ((EditText) pages.getChildAt(1)).getText().toString().trim());
    }

    /** The drive page shows the temp folder's photos full screen. */
    private static PhotoEditPreviewActivity openGallery() {
        NetdiscActivity drive = NetdiscTest.openDrive();
        // Index 0 opens the gallery on record 521, with record 522 second.
        WorkTab.bridge(drive).showPreviewPhotos("{\"index\":0,\"data\":["
                + "{\"previewFileId\":521,\"previewFileName\":\"证据目录.png\",\"previewFileUrl\":\"7/seed/evidence-list.png\"},"
                + "{\"previewFileId\":522,\"previewFileName\":\"民事起诉状.png\",\"previewFileUrl\":\"7/seed/complaint.png\"}]}");
        return follow(PhotoEditPreviewActivity.class);
    }

    private static String title(PhotoEditPreviewActivity gallery) {
        // Idles 50 ms so the title reflects the latest selection before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) gallery.findViewById(R.id.toolbarTitle_tv)).getText().toString();
    }

    /**
     * Depth-first search for the first `TextView` whose text equals the given string exactly; null
     * if none matches.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
