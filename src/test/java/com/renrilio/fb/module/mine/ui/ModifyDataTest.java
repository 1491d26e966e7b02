/*
 * Changes the lawyer's avatar through the profile screen and checks where the picture ends up. The
 * @Before step opens the profile from the side menu once the lawyer info has loaded. The album
 * test answers the system picker with a generated 1000x800 JPEG, waits for the sticky
 * UserInfoEventBean with a file: avatar, then checks that the file server holds a 720x720 picture
 * and that the IM profile avatar equals the event's. The camera test cancels and checks that
 * nothing changes and nothing more starts.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.common.media.picker.activity.PickImageActivity;
import com.renrilio.lib.event.UserInfoEventBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.returnResult;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B3: a new avatar from the album: uploaded to the file server, saved to the profile and the IM profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class ModifyDataTest {

    /**
     * Upper bound in milliseconds for each wait.
     */
    private static final long WAIT = 15000;
    /**
     * The logged-in user's backend record; its avatar field shows what the app saved on the
     * server.
     */
    private final Store.User lawyer = TestBackend.store().users.get(LoggedInApp.USER_ID);
    private ModifyDataActivity page;

    @Before
    public void openProfile() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        // Waits until the lawyer info has loaded, so the profile screen opens with it filled in.
        waitFor("the lawyer info", () -> "北京明理律师事务所".equals(((TextView) main.findViewById(R.id.lawFirm_tv)).getText().toString()), WAIT);
        click(main.findViewById(R.id.click_imageview_userhead));
        // The head icon in the side menu opens the profile screen.
        click(main.findViewById(R.id.iv_my_head_icon));
        page = follow(ModifyDataActivity.class);
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void albumPictureBecomesTheAvatar() throws Exception {
        assertEquals("北京明理律师事务所", ((TextView) page.findViewById(R.id.tv_lawyer_address)).getText().toString());

        click(page.findViewById(R.id.iv_my_head_icon));
        // The avatar opens a chooser; 相册 leads to PickImageActivity, which starts the system
        // picker.
        click(withText(page.getWindow().getDecorView(), "相册"));
        PickImageActivity picker = follow(PickImageActivity.class);
        // The system picker hands back a 1000x800 photo.
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The picker's own result goes back to the profile screen, which starts the upload.
        returnResult(picker, page);

        // The sticky event carrying a file: avatar marks the end of the flow.
        waitFor("the IM avatar", () -> {
            UserInfoEventBean event = EventBus.getDefault().getStickyEvent(UserInfoEventBean.class);
            return event != null && event.avatar != null && event.avatar.startsWith("file:");
        }, WAIT);
        // The profile's avatar is the picture on the file server, cut square to 720 x 720.
        assertTrue(lawyer.avatar, lawyer.avatar.startsWith("https://static.example/"));
        byte[] stored = TestBackend.store().file(lawyer.avatar.substring("https://static.example/".length()));
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The 1000 x 800 input comes back as 720 x 720, so it was cut square and scaled.
        assertEquals(720, avatar.getWidth());
        assertEquals(720, avatar.getHeight());
        String imAvatar = NIMClient.getService(UserService.class).getUserInfo(lawyer.accid).getAvatar();
        // The IM profile and the sticky event carry the same avatar value.
        assertEquals(imAvatar, EventBus.getDefault().getStickyEvent(UserInfoEventBean.class).avatar);
    }

    @Test
    public void cancelledCameraChangesNothing() {
        String before = lawyer.avatar;
        click(page.findViewById(R.id.iv_my_head_icon));
        click(withText(page.getWindow().getDecorView(), "拍摄"));
        PickImageActivity picker = follow(PickImageActivity.class);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
        returnResult(picker, page);
        // Gives any late work 500 ms to run, so an unchanged avatar is not just slow.
        AppHost.settle(500);
        assertEquals(before, lawyer.avatar);
        // A cancel starts no further screen.
        assertNull(nextStarted());
    }

    private static File photo() throws Exception {
        // A solid colour fills the picture; only its size and format matter to the test.
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(76, 187, 243));
        File file = new File(app().getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
