/*
 * Drives the legacy take-photo screens end to end against the test backend. Each test opens a
 * screen from the tools menu through open, feeds it album images drawn by TakePhotoTest's helpers,
 * and checks what lands in the store or on the next screen. The upload test follows the photos
 * from the camera strip through the preview, where one is deleted, to the edit screen, and
 * compares the stored bytes with the drawn file. The complaint test reads one photo, then checks
 * the recognised text and that an incomplete complaint is refused. Every test ends with all
 * screens closed and starts from a new launch.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.ui.RecognizeResultActivity;
import com.renrilio.fb.module.photo.ui.TakePhotoPreviewActivity;
import com.renrilio.fb.module.photo.ui.edit.PhotoEditPreviewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.config.AppVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.photos;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.pickFromAlbum;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.snackbarText;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.textImage;
import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.parceled;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F7: the legacy camera screens, from the tools menu: photos uploaded into the default folder, or a complaint read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyCameraTest {

    /**
     * Timeout handed to waitFor and followWhenStarted; the recognition test passes its own, longer
     * one.
     */
    private static final long WAIT = 20000;

    /**
     * Runs after every test, so no screen of one test is still open when the next test launches
     * the app.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aPhotoIsUploadedIntoTheDefaultFolderAndOpenedForEditing() throws Exception {
        // The static is reset first, so the wait inside open passes only once this launch has set
        // it to 501 again, not on a value left from an earlier test.
        AppVariable.Dir_Default_Id = -1L;
        TakePhotoActivity camera = open("拍照上传", TakePhotoActivity.class);
        File photo = textImage("借条 今借到人民币伍万元整");
        pickFromAlbum(camera, photo);
        pickFromAlbum(camera, textImage("收条"));
        // Two album picks give two items in the strip; photos counts the adapter's items.
        assertEquals(2, photos(camera));

        // The second photo, looked at on the preview, is taken out.
        // (The system hands intents on as parcels: the screens never share the lists they carry.)
        Screens.frames(camera);
        // Tapping the second row starts the preview positioned at it, hence the "2/2" counter; the
        // started intent is parcelled before the preview is built from it.
        click(((RecyclerView) camera.findViewById(R.id.recyclerView_rcv)).getChildAt(1));
        TakePhotoPreviewActivity preview = AppHost.start(parceled(AppHost.nextStarted()));
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.viewPagerIndex_tv)).getText().toString());
        click(preview.findViewById(R.id.delete_iv));
        click(preview.findViewById(R.id.back_iv));
        // The preview's result is handed back to the camera by hand, its intent parcelled as the
        // system would. idle then lets the camera apply it before the count is checked.
        shadowOf(camera).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), parceled(shadowOf(preview).getResultIntent()));
        AppHost.idle();
        assertEquals(1, photos(camera));

        Store store = TestBackend.store();
        // Counted before Next, so the assert below can expect exactly one more row under folder
        // 501.
        int filed = store.where("collection", "parentId", "501").size();
        click(camera.findViewById(R.id.next_tv));
        PhotoEditPreviewActivity edit = followWhenStarted(PhotoEditPreviewActivity.class, WAIT);
        // The camera finishes once the edit screen has started.
        assertTrue(camera.isFinishing());

        // The photo is a file of the default folder, stored on the file server under its key.
        List<JsonObject> files = store.where("collection", "parentId", "501");
        assertEquals(filed + 1, files.size());
        // The last row of the query is taken as the one this upload added.
        JsonObject added = files.get(files.size() - 1);
        assertEquals(photo.getName(), added.get("name").getAsString());
        String url = added.get("content").getAsString();
        // Stripping the file server's URL prefix from content leaves the key the store files bytes
        // under; those bytes must equal the drawn PNG exactly.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), store.file(url.substring("https://static.example/".length())));
        // It opens on the edit screen, named as uploaded.
        assertTrue(AppHost.texts(edit).toString(), AppHost.texts(edit).contains(photo.getName().replace(".png", "")));
    }

    @Test
    public void aComplaintsPhotoIsReadAndItsTextChecked() throws Exception {
        // The default folder is not reset here, but open still waits for it to be 501.
        CaseCreatePhotoTakeActivity camera = open("起诉状识别", CaseCreatePhotoTakeActivity.class);
        pickFromAlbum(camera, textImage("原告张三诉被告李四"));
        click(camera.findViewById(R.id.next_tv));
        // Recognition gets 60000 instead of WAIT.
        RecognizeResultActivity result = followWhenStarted(RecognizeResultActivity.class, 60000);
        assertTrue(camera.isFinishing());
        ViewPager pages = result.findViewById(R.id.viewpager);
        // trim keeps whitespace around the recognised text from failing the match.
        assertEquals("原告张三诉被告李四", ((EditText) pages.getChildAt(0)).getText().toString().trim());
        assertEquals("1/1", ((TextView) result.findViewById(R.id.viewpagerIndex_tv)).getText().toString());

        // Not a whole complaint: it is not handed on.
        click(result.findViewById(R.id.ib_recognize_save));
        // Save checks the text first; this one lacks the part the message names, so a snackbar
        // says so and the screen stays open.
        assertEquals("缺少被告，或格式不规范", snackbarText(result));
        assertFalse(result.isFinishing());
    }

    @Test
    public void aPhotoPickedFromTheAlbumAndTakenOutOfTheListStaysOnTheDevice() throws Exception {
        TakePhotoActivity camera = open("拍照上传", TakePhotoActivity.class);
        File photo = textImage("借条");
        pickFromAlbum(camera, photo);
        Screens.frames(camera);
        // The close icon inside the row removes the photo from the strip.
        click(((RecyclerView) camera.findViewById(R.id.recyclerView_rcv)).getChildAt(0).findViewById(R.id.photoClose_img));
        assertEquals(0, photos(camera));
        // The album file itself must survive that removal.
        assertTrue(photo.exists());
    }

    @Test
    public void aPhotoTakenOutOnThePreviewLeavesTheCounterAtTheNewTotal() throws Exception {
        TakePhotoActivity camera = open("拍照上传", TakePhotoActivity.class);
        pickFromAlbum(camera, textImage("借条"));
        pickFromAlbum(camera, textImage("收条"));
        pickFromAlbum(camera, textImage("欠条"));
        Screens.frames(camera);
        click(((RecyclerView) camera.findViewById(R.id.recyclerView_rcv)).getChildAt(1));
        TakePhotoPreviewActivity preview = AppHost.start(parceled(AppHost.nextStarted()));
        TextView counter = preview.findViewById(R.id.viewPagerIndex_tv);
        // Three photos with the second tapped: "2/3".
        assertEquals("2/3", counter.getText().toString());
        click(preview.findViewById(R.id.delete_iv));
        // Deleting the second of three leaves two, with the page now shown still second, so the
        // counter reads "2/2".
        assertEquals("2/2", counter.getText().toString());
    }

    /** From the app's start: waits for the default folder, then taps the tools menu's entry. */
    private static <T extends Activity> T open(String entry, Class<T> screen) {
        // Granted before launch, so the permissions are in place before any screen checks them.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        // Folder 501 is the test backend's default folder; the tools entry is tapped only after
        // the app has loaded it.
        waitFor("default folder", () -> AppVariable.Dir_Default_Id == 501L, WAIT);
        return Screens.fromToolsMenu(main, entry, screen, WAIT);
    }
}
