/*
 * Tests the new camera screen and holds the helpers the other photo tests import. openToolsCamera
 * opens the camera from the tools tab, pickFromAlbum answers its album picker with a file drawn by
 * textImage, and photos, findText and snackbarText read what the screen shows. The tests upload a
 * taken photo and a picked one to the temp folder and compare the stored bytes. Another reads a
 * photo for the search tab's analysis and follows its text to the clipboard and back into the main
 * screen. A third makes an upload fail by deleting the folder from the store, and restores the
 * folder afterwards.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.lib.config.AppVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1: the camera screen: photos taken and picked, then uploaded to the cloud drive or read by OCR. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {

    private static final long WAIT = 20000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void photosTakenAndPickedAreUploadedToTheTempFolder() throws Exception {
        // Reset so the wait below passes only after this launch has loaded folder 501.
        AppVariable.Dir_Default_Id = -1L;
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        waitFor("default folder", () -> AppVariable.Dir_Default_Id == 501L, WAIT);
        TakePhotoMainNewActivity camera = openToolsCamera(main);

        // One photo taken, one picked from the album as the system picker hands it back.
        click(camera.findViewById(R.id.take_photo_iBtn));
        // The camera button adds a photo without any picker, and the album photo follows, so it is
        // the later of the two.
        File picked = textImage("借条 今借到人民币伍万元整");
        pickFromAlbum(camera, picked);
        assertEquals(2, photos(camera));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.next_tv).getVisibility());

        Store store = TestBackend.store();
        // Counted before Next, so two new rows are expected.
        int filed = store.where("collection", "parentId", "501").size();
        click(camera.findViewById(R.id.next_tv));
        // The upload ends with the camera finishing; the toast is read afterwards.
        waitFor("upload", camera::isFinishing, WAIT);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("网盘-临时文件夹下。"));

        // Both are files of the temp folder, stored on the file server under their keys.
        List<JsonObject> files = store.where("collection", "parentId", "501");
        assertEquals(filed + 2, files.size());
        // The last row is the album photo, picked after the taken one; the row before it is the
        // taken photo.
        JsonObject album = files.get(files.size() - 1);
        assertEquals("IMAGE", album.get("type").getAsString());
        assertEquals(picked.getName(), album.get("name").getAsString());
        String url = album.get("content").getAsString();
        assertTrue(url, url.startsWith("https://static.example/7/"));
        // The album upload keeps the file's name and its exact bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), store.file(url.substring("https://static.example/".length())));
        // The taken photo is checked only by its first two bytes.
        byte[] taken = store.file(files.get(files.size() - 2).get("content").getAsString().substring("https://static.example/".length()));
        assertEquals((byte) 0xFF, taken[0]);
        assertEquals((byte) 0xD8, taken[1]);
    }

    @Test
    public void aPhotoForTheAnalysisIsReadAndItsTextGoesBackAndToTheClipboard() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The second tab holds the search field that is filled at the end; its image button opens
        // the camera with the analysis tip.
        click(tabs.getTabWidget().getChildAt(1));
        click(main.findViewById(R.id.imageBtn));
        TakePhotoMainNewActivity camera = follow(TakePhotoMainNewActivity.class);
        assertEquals("请拍摄需要分析的文字", ((TextView) camera.findViewById(R.id.textShowTipImages)).getText().toString());

        // Nothing to read yet.
        click(camera.findViewById(R.id.next_tv));
        // With no photo yet, Next shows only this toast.
        assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());

        pickFromAlbum(camera, textImage("借款人到期不还款"));
        click(camera.findViewById(R.id.next_tv));
        // OCR ends with the camera finishing, which leaves the text on the clipboard and 6002 as
        // its result code.
        waitFor("OCR", camera::isFinishing, WAIT);
        String text = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertEquals("借款人到期不还款", text.trim());
        assertEquals(6002, shadowOf(camera).getResultCode());

        // The camera's result is handed to the main screen by hand, with the intent main started
        // for a result; idle lets main put the text into the search field.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppHost.idle();
        assertEquals(text, ((EditText) main.findViewById(R.id.searchText)).getText().toString());
    }

    @Test
    public void anUploadIntoAFolderThatIsGoneFailsAndKeepsThePhotos() throws Exception {
        AppVariable.Dir_Default_Id = -1L;
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        waitFor("default folder", () -> AppVariable.Dir_Default_Id == 501L, WAIT);
        TakePhotoMainNewActivity camera = openToolsCamera(main);
        click(camera.findViewById(R.id.take_photo_iBtn));
        // The temp folder was deleted meanwhile (from another device).
        Store store = TestBackend.store();
        // The row is kept so finally can put the folder back in the store whatever the asserts do.
        JsonObject temp = store.find("collection", "id", "501");
        int filed = store.where("collection", "parentId", "501").size();
        store.delete("collection", "id", "501");
        try {
            click(camera.findViewById(R.id.next_tv));
            // The server's reason stays with the server: the app words every refusal the same.
            waitFor("error", () -> "请求失败，可能服务器异常或者您的网络异常，请稍后再试".equals(snackbarText(camera)), WAIT);
            // The latest dialog is no longer showing once the error message is up.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The photo stays, the screen stays open, and no row was added.
            assertEquals(1, photos(camera));
            assertFalse(camera.isFinishing());
            assertEquals(filed, store.where("collection", "parentId", "501").size());
        } finally {
            store.insert("collection", temp);
        }
    }

    static TakePhotoMainNewActivity openToolsCamera(MainActivity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The third tab is the tools tab; its entries appear after the switch, hence the wait for
        // the entry's text.
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("tools menu", () -> findText(main.getWindow().getDecorView(), "拍照识别") != null, WAIT);
        // The tap goes to the parent of the entry's text view.
        click((View) findText(main.getWindow().getDecorView(), "拍照识别").getParent());
        return follow(TakePhotoMainNewActivity.class);
    }

    /** Answers the album picker the camera opened, as the system picker does, with one image file. */
    static void pickFromAlbum(Activity camera, File image) {
        click(camera.findViewById(R.id.album_iBtn));
        // The intent started for a result is the one answered; nextStarted confirms that the
        // camera asked for content.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        // A file Uri, as a picker could return, with RESULT_OK.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Lets the camera add the photo before callers count the strip.
        AppHost.idle();
    }

    /** A photo of a line of Chinese text, drawn in a Chinese font of the machine. */
    static File textImage(String text) throws Exception {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The tests need this font file on the machine running them.
        paint.setTypeface(new Typeface.Builder(new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc")).setTtcIndex(0).build());
        paint.setTextSize(64);
        paint.setColor(Color.BLACK);
        // Width is the measured text plus 80, because the text starts at x 40 and leaves 40 px on
        // either side; height is 160 with the baseline at y 100. Text measuring 320 px gives a 400
        // by 160 image.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 80, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawText(text, 40, 100, paint);
        // nanoTime keeps each drawn file's name distinct in the cache dir, so two photos in one
        // test differ in name.
        File file = new File(app().getCacheDir(), "album_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect; try closes the stream,
            // so the file is complete before it is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The message of the snackbar the screen shows (it slides in, so it is not drawn yet). */
    static String snackbarText(Activity activity) {
        // Looked up from the decor view, so the snackbar text is found anywhere in the window;
        // null when no snackbar is there.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static int photos(Activity camera) {
        // Counts the adapter's items rather than child views, so rows that are not laid out still
        // count.
        return ((RecyclerView) camera.findViewById(R.id.recyclerView_rcv)).getAdapter().getItemCount();
    }

    static TextView findText(View view, String text) {
        // Only shown text views match: isShown needs the view and all its ancestors visible, and
        // contains lets a substring match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order; the first match wins, and null means nothing matched.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
