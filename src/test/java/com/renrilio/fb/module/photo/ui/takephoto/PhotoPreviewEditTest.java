/*
 * Exercises the preview between the new camera and OCR. One test crops the album photo, saves the
 * camera photo to the cloud drive before and after a rotation, then daubs the first photo and
 * recognises it, checking the stored images and the photos handed to the result screen. The other
 * test rotates a photo, goes back, and checks that the camera receives an edited path. menu
 * reaches items through the top-right popup; size, stored, drawScreen and swipe supply image
 * bounds, stored bitmaps, one drawing pass and a drawn stroke.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.ui.edit.RenrilioEditPhoto;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.view.CropImageViewEx;
import com.renrilio.lib.config.AppVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.findText;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.openToolsCamera;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.pickFromAlbum;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.textImage;
import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F2: the photos' preview before OCR: crop, rotate, save to the cloud drive, daub, recognise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPreviewEditTest {

    private static final long WAIT = 30000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void photosAreCroppedRotatedSavedDaubedAndRecognised() throws Exception {
        // Reset so the wait below proves this launch loaded the default folder.
        AppVariable.Dir_Default_Id = -1L;
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        waitFor("default folder", () -> AppVariable.Dir_Default_Id == 501L, WAIT);
        TakePhotoMainNewActivity camera = openToolsCamera(main);
        File page = textImage("委托代理合同");
        pickFromAlbum(camera, page);
        click(camera.findViewById(R.id.take_photo_iBtn));
        // The album photo was added first and the camera photo second, so the preview opens at
        // "1/2".
        click(camera.findViewById(R.id.clickAcitonDiscernment));
        TakePhotoPreviewNewActivity preview = follow(TakePhotoPreviewNewActivity.class);
        assertEquals("1/2", text(preview, R.id.viewPagerIndex_tv));

        // The first photo cropped to the corners dragged in from its edges.
        int[] full = size(page.getPath());
        CropImageViewEx crop = preview.findViewById(R.id.cropImageView);
        // Corners 10 px in from each edge, clockwise from the top left. A 500 px wide image would
        // be cut to x 10 to 490, that is 480 px, which is why full width minus 20 is checked
        // later.
        crop.setCropPoints(new Point[]{new Point(10, 10), new Point(full[0] - 10, 10),
                new Point(full[0] - 10, full[1] - 10), new Point(10, full[1] - 10)});
        menu(preview, "裁剪");

        // The second one (the camera's) saved to the cloud drive, then turned a quarter and saved again.
        click(thumbnails(preview).getChildAt(1));
        // The second thumbnail moves the preview to the camera photo.
        assertEquals("2/2", text(preview, R.id.viewPagerIndex_tv));
        Store store = TestBackend.store();
        int filed = store.where("collection", "parentId", "501").size();
        menu(preview, "保存到我的云盘");
        // Polls the store until exactly one new row is under 501.
        waitFor("saved", () -> store.where("collection", "parentId", "501").size() == filed + 1, WAIT);
        // The app says so once it has the server's answer, a little after the row is stored.
        waitFor("told", () -> "已保存到示例网盘-临时文件夹下".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        menu(preview, "翻转");
        menu(preview, "保存到我的云盘");
        waitFor("saved", () -> store.where("collection", "parentId", "501").size() == filed + 2, WAIT);
        List<JsonObject> files = store.where("collection", "parentId", "501");
        // The second-to-last row is the save made before the rotation; the last row is the save
        // made after it.
        Bitmap asTaken = stored(store, files.get(files.size() - 2));
        Bitmap turned = stored(store, files.get(files.size() - 1));
        // Width and height swap between the two saves, as a quarter turn does.
        assertEquals(asTaken.getWidth(), turned.getHeight());
        assertEquals(asTaken.getHeight(), turned.getWidth());

        // Daub mode on the first photo: the line of text painted over is what is read.
        click(thumbnails(preview).getChildAt(0));
        // Back on the first photo, paint mode swaps the crop view for the daub view, as the next
        // two asserts check.
        click(preview.findViewById(R.id.clickActionPaint));
        View tumo = preview.findViewById(R.id.tumoImageView);
        assertEquals(View.VISIBLE, tumo.getVisibility());
        assertEquals(View.GONE, crop.getVisibility());
        // The views get one drawing pass before the stroke; swipe dispatches its touch events
        // straight to the daub view.
        drawScreen(preview);
        // One stroke across the daub view at half its height.
        swipe(tumo, tumo.getHeight() / 2f);
        click(preview.findViewById(R.id.clickActionPicker));
        PhotoOCRResultNewActivity result = AppHost.followWhenStarted(PhotoOCRResultNewActivity.class, WAIT);
        ArrayList<RenrilioEditPhoto> photos = result.getIntent().getParcelableArrayListExtra(PhotoOCRResultNewActivity.INTENT_EXTRA_KEY_PHOTOS);
        // The crop travels with the photos: the first one's original image is 20 px narrower than
        // the drawn file, and it also carries a daub image.
        assertEquals(full[0] - 20, size(photos.get(0).getOrgImagePath_v2())[0]);
        assertNotNull(photos.get(0).getDaubImagePath_v2());
        // The result screen's title counts the photos: "1/2".
        assertEquals("1/2", text(result, R.id.toolbarTitle_tv));
        EditText first = (EditText) ((ViewPager) result.findViewById(R.id.viewpagerTextContent)).getChildAt(0);
        assertEquals("委托代理合同", first.getText().toString().trim());
    }

    @Test
    public void goingBackHandsTheEditedPhotosToTheCamera() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        TakePhotoMainNewActivity camera = openToolsCamera(main);
        // One camera photo gives the strip a single row.
        click(camera.findViewById(R.id.take_photo_iBtn));
        // A tap on the strip's photo opens the preview at it.
        click(((RecyclerView) camera.findViewById(R.id.recyclerView_rcv)).getChildAt(0));
        TakePhotoPreviewNewActivity preview = follow(TakePhotoPreviewNewActivity.class);
        menu(preview, "翻转");
        // This button finishes the preview with a result, which is then fed to the camera by hand
        // with the intent the camera started for a result.
        click(preview.findViewById(R.id.textStatusAction));
        assertTrue(preview.isFinishing());
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent,
                shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        AppHost.idle();
        // The edited photo replaces the original rather than being added, so the count stays at 1.
        assertEquals(1, TakePhotoTest.photos(camera));
        String rotated = shadowOf(preview).getResultIntent().getStringArrayListExtra(TakePhotoPreviewNewActivity.EXTRA_DATA_PATH).get(0);
        // The returned path points into the OCRCache area, not at the taken file; the path serves
        // as the failure message.
        assertTrue(rotated, rotated.contains("OCRCache"));
    }

    private static Bitmap stored(Store store, JsonObject file) {
        // Strips the file server's URL prefix to get the store key, then decodes the bytes;
        // decodeByteArray gives null for bytes it cannot decode.
        byte[] bytes = store.file(file.get("content").getAsString().substring("https://static.example/".length()));
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Opens the top-right menu and taps an item. */
    static void menu(Activity activity, String item) {
        click(activity.findViewById(R.id.clickMenuShow));
        // The popup opened by the menu button must be the latest one; findText looks through its
        // content view for a shown row.
        TextView row = findText(shadowOf(app()).getLatestPopupWindow().getContentView(), item);
        click(row);
    }

    private static RecyclerView thumbnails(Activity preview) {
        // The preview uses the same id as the camera's strip.
        return preview.findViewById(R.id.recyclerView_rcv);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without decoding
        // pixels, so the result is {width, height}.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Draws the screen once, as the window does. */
    private static void drawScreen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window, because createBitmap throws on a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A finger drawn across the view at height y, from edge to edge. */
    private static void swipe(View view, float y) {
        // All events share down time t, and each move's event time t + x keeps the times
        // increasing.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Moves every 20 px. For a 100 px wide view they fall at 20, 40, 60 and 80, and the up
        // comes at 100.
        for (int x = 20; x < view.getWidth(); x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + view.getWidth(), MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }
}
