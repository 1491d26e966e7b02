/*
 * Walks a lawyer through certification against the test backend, from the tools menu to the saved
 * review form. open() scrolls the tools tab to its account items and opens the certification
 * screen. The first test feeds a generated licence image through the camera screen's album path,
 * waits for the recognised fields, picks region, firm and education, saves, and then reads the
 * store record, the user record and the local cache. The second test checks that validation blocks
 * a sparse form and that the side menu's entry opens a web form instead. licence() draws the text
 * lines with a font file from the host machine, and row() and wheel() find views inside lists and
 * dialogs.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.Activity;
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
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.returnResult;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B6: lawyer certification from the tools menu: the licence photo fills the form, region, firm and education are picked, the form is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LawyerIdentificationTest {

    /**
     * Upper bound in milliseconds for each wait; reading the licence and loading the firm list run
     * in the background.
     */
    private static final long WAIT = 30000;
    /**
     * Test backend shared with the app under test; the saved form and the changed user record are
     * read from it.
     */
    private final Store store = TestBackend.store();
    /**
     * The record of the logged-in user; its fields are checked after saving because the save
     * writes them on the server side.
     */
    private final Store.User lawyer = store.users.get(LoggedInApp.USER_ID);
    /**
     * Set by open(); the second test uses it to reach the side menu.
     */
    private MainActivity main;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void licenceFillsTheFormWhichIsSavedForReview() throws Exception {
        // Permissions are granted before the screens open, so camera, storage and location
        // requests are not refused during the flow.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LawyerIdentificationNewActivity page = open();

        // The licence photo is read, and its fields fill the form.
        click(page.findViewById(R.id.imageClickToPhoto));
        TakePhotoMainNewActivity camera = follow(TakePhotoMainNewActivity.class);
        click(camera.findViewById(R.id.album_iBtn));
        // The album button starts the system picker for a result; nextStarted() drains the plain
        // started record of the same intent.
        Intent album = shadowOf(camera).getNextStartedActivityForResult().intent;
        nextStarted();
        // The picker hands back a file Uri to a generated licence picture with three labelled
        // lines.
        shadowOf(camera).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(
                licence("持证人 张伟", "执业机构 北京明理律师事务所", "执业证号 11101201810123456"))));
        // The camera screen finishes itself once the licence has been read; only then is its
        // result passed back to the form.
        waitFor("the licence read", camera::isFinishing, WAIT);
        returnResult(camera, page);
        // The form fills in asynchronously, so the name is polled for; the other fields are read
        // once it appears.
        waitFor("the filled form", () -> "张伟".equals(text(page, R.id.et_input_name)), WAIT);
        assertEquals("11101201810123456", text(page, R.id.et_work_number));
        assertEquals("北京明理律师事务所", text(page, R.id.tv_practice_organization));
        // The position field is filled with this value even though the licence lines shown do not
        // carry it.
        assertEquals("律师", text(page, R.id.et_current_position));

        // A firm can only be chosen in a region.
        click(page.findViewById(R.id.rl_practice_organization));
        // With no region chosen, tapping the firm row starts nothing.
        assertTrue(nextStarted() == null);
        click(page.findViewById(R.id.rl_location));
        waitFor("the region picker", () -> withText(page.getWindow().getDecorView(), "城市选择") != null, WAIT);
        // Confirming the region picker without moving it gives the province and city joined, here
        // 北京市北京市.
        click(withText(page.getWindow().getDecorView(), "确定"));
        assertEquals("北京市北京市", text(page, R.id.tv_location));
        // Another region's firm does not stay.
        assertEquals("", text(page, R.id.tv_practice_organization));

        click(page.findViewById(R.id.rl_practice_organization));
        OperationOrganizationActivity firms = follow(OperationOrganizationActivity.class);
        RecyclerView list = firms.findViewById(R.id.recyclerView_rcv);
        // The backend holds three firms for this region; the list is ready once the adapter
        // reports all three.
        waitFor("the firms of Beijing", () -> list.getAdapter().getItemCount() == 3, WAIT);
        // Lets the rows lay out, because row() searches only attached children.
        AppHost.idle();
        click(row(list, "北京正义律师事务所"));
        returnResult(firms, page);
        assertEquals("北京正义律师事务所", text(page, R.id.tv_practice_organization));

        click(page.findViewById(R.id.tv_education));
        NumberPicker wheel = wheel(page.getWindow().getDecorView());
        // Wheel position 3 is the one shown as 本科, as the next assertion checks.
        wheel.setValue(3);
        click(withText(page.getWindow().getDecorView(), "确定"));
        assertEquals("本科", text(page, R.id.tv_education));

        click(page.findViewById(R.id.mTvStore));
        waitFor("the saved form", page::isFinishing, WAIT);
        // The review form is found in the store by the user id; LF1102 is the id the backend gives
        // the chosen firm.
        JsonObject form = store.find("lawyerAuth", "userId", String.valueOf(lawyer.id));
        assertEquals("张伟", form.get("lawyerName").getAsString());
        assertEquals("LF1102", form.get("lawFirmId").getAsString());
        assertEquals("本科", form.get("education").getAsString());
        assertEquals("北京正义律师事务所", lawyer.lawFirmName);
        // The server user record and the local cache must hold the same auth status after the
        // save.
        assertEquals(2, lawyer.isAuth);
        assertEquals("2", AppCache.getInstance().getMyInfoIdentification());
    }

    @Test
    public void anEmptyFormIsNotSentTheWebFormIsInTheSideMenu() {
        LawyerIdentificationNewActivity page = open();
        ((EditText) page.findViewById(R.id.et_input_name)).setText("张伟");
        click(page.findViewById(R.id.mTvStore));
        assertTrue(texts(page).contains("所在地区不能为空！"));
        // Validation runs on the phone: no lawyerAuth record reaches the store.
        assertTrue(store.where("lawyerAuth", "userId", String.valueOf(lawyer.id)).isEmpty());

        // The side menu's "认证资料" opens the web form instead.
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_ll_my_identification));
        // The side-menu entry starts a web page whose address travels in the LOAD_URL extra.
        assertEquals("https://mobile.lawyer-app.example/lawyerAuth?type=android", nextStarted().getStringExtra("LOAD_URL"));
    }

    private LawyerIdentificationNewActivity open() {
        launch();
        main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab index 2 of the tab widget is the tools menu.
        click(tabs.getTabWidget().getChildAt(2));
        waitFor("the tools menu", () -> withText(main.getWindow().getDecorView(), "网上立案") != null, WAIT);
        // The account items are at the end of the menu.
        RecyclerView menu = (RecyclerView) Screens.row(withText(main.getWindow().getDecorView(), "网上立案")).getParent();
        // The account items sit at the end, so the list is scrolled to its last position before
        // looking for 律师认证.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        waitFor("the account items", () -> frame() && withText(main.getWindow().getDecorView(), "律师认证") != null, WAIT);
        // The label's parent is clicked because the click handler sits on the row, not on the
        // text.
        click((View) withText(main.getWindow().getDecorView(), "律师认证").getParent());
        return follow(LawyerIdentificationNewActivity.class);
    }

    /** A photo of a licence: its lines in black on white, in a Chinese font of the machine. */
    private static File licence(String... lines) throws Exception {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The font is loaded from a file path on the machine running the tests; index 0 is the
        // first face in the collection.
        paint.setTypeface(new Typeface.Builder(new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc")).setTtcIndex(0).build());
        paint.setTextSize(56);
        paint.setColor(Color.BLACK);
        // Each line takes 120 px of height with 80 px spare; with three lines the bitmap is 1100 x
        // 440 and the baselines fall at 110, 230 and 350.
        Bitmap bitmap = Bitmap.createBitmap(1100, 120 * lines.length + 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 110 + 120 * i, paint);
        }
        File file = new File(app().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Matches on the firm name view of the rows currently laid out; a firm scrolled out of view is
     * not found, and the AssertionError names it.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_lawyer_office)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search returning the first shown NumberPicker under view, or null if there is
     * none.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker && view.isShown()) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * EditText extends TextView, so this reads inputs and labels alike.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
