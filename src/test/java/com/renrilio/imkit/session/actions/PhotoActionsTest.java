/*
 * Exercises the chat's "+" panel photo actions at positions 0 (拍照), 1 (相册) and 2 (微信相册). Each of
 * these starts TakePhotoMainNewActivity for a result, and the test drives that screen with clicks
 * and faked picker results. chatAfter sets up a chat with one client session. images() lists the
 * image messages on the local IM server between that client and the user. Each test records how
 * many image messages already exist and compares only those added afterwards. Native graphics mode
 * is on so that picture() can write real PNG files for the album results.
 */
package com.renrilio.imkit.session.actions;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.ChatScreens;
import com.renrilio.imkit.session.activity.MessageActivity;
import com.renrilio.imkit.session.adapter.MsgAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the chat's photo actions: a photo taken and pictures picked from the album are sent as image messages, once each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActionsTest {

    /**
     * The logged-in user's IM account, the other end of the client's session.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aPhotoTakenAndTwoPickedReachTheClientAsImages() throws Exception {
        MessageActivity chat = chatAfter("合同拍给我看看");
        MsgAdapter adapter = (MsgAdapter) ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter();
        // Baselines taken before any action, so earlier messages do not affect the counts.
        int listed = adapter.getItemCount();
        int sent = images().size();
        // Opening the "+" panel must list all six actions by label.
        click(chat.findViewById(R.id.buttonMoreFuntionInText));
        assertTrue(texts(chat).containsAll(Arrays.asList("拍照", "相册", "微信相册", "文书", "证据", "临时文件")));

        // 拍照: the camera's photo comes back to the chat.
        TakePhotoMainNewActivity camera = openAction(chat, 0);
        click(camera.findViewById(R.id.take_photo_iBtn));
        click(camera.findViewById(R.id.next_tv));
        // The camera screen finishes after "next" sends its photo back.
        assertTrue(camera.isFinishing());
        // Idling lets the chat receive the result and send the message before the next action.
        AppHost.idle();

        // 相册: the camera opens the album at once; two pictures are picked.
        TakePhotoMainNewActivity album = openAction(chat, 1);
        // The album action makes the camera screen start the system picker for a result at once;
        // that request is captured here.
        Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("合同第一页.png")));
        // Two picked files in one ClipData, the way a multi-select picker returns them.
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("合同第二页.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, picked);
        AppHost.idle();
        assertTrue(album.isFinishing());

        List<String> received = images();
        // Camera images arrive with content "照片" and album images with "相册", in the order they
        // were sent.
        assertEquals(Arrays.asList("照片", "相册", "相册"), received.subList(sent, received.size()));
        // The chat list grows by exactly the three sent images, and each new row is an image
        // message.
        assertEquals(listed + 3, adapter.getItemCount());
        for (int i = listed; i < listed + 3; i++) {
            assertEquals(MsgTypeEnum.image, adapter.getItem(i).getMsgType());
        }
    }

    @Test
    public void aSecondVisitToTheCameraOrTheAlbumSendsItsPhotoOnce() throws Exception {
        MessageActivity chat = chatAfter("再拍一张");
        int sent = images().size();

        // 拍照 and 完成 with no photo; the second visit's one photo is sent once.
        TakePhotoMainNewActivity camera = openAction(chat, 0);
        // Finishing with no photo taken must send nothing.
        click(camera.findViewById(R.id.next_tv));
        AppHost.idle();
        camera = openAction(chat, 0);
        click(camera.findViewById(R.id.take_photo_iBtn));
        click(camera.findViewById(R.id.next_tv));
        AppHost.idle();
        // After the second visit exactly one camera image has been sent.
        assertEquals(Arrays.asList("照片"), images().subList(sent, images().size()));

        // 相册 cancelled and left; the second visit's one picture is sent once, and the chat goes on.
        TakePhotoMainNewActivity album = openAction(chat, 1);
        // A cancelled picker result followed by the back key leaves the album without picking
        // anything.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(album.isFinishing());
        AppHost.idle();
        album = openAction(chat, 1);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture("收条.png"))));
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        AppHost.idle();
        // Only one album image follows the camera image, so the abandoned first album visit sent
        // nothing.
        assertEquals(Arrays.asList("照片", "相册"), images().subList(sent, images().size()));
        // The chat stays open after these visits.
        assertFalse(chat.isFinishing());
    }

    @Test
    public void anAlbumLeftUnansweredDoesNotSendTheWeChatAlbumsPictureTwice() throws Exception {
        MessageActivity chat = chatAfter("把微信里的截图发我");
        int sent = images().size();
        TakePhotoMainNewActivity album = openAction(chat, 1);
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle();

        // Position 2 is the WeChat album action, which is answered with one picture.
        TakePhotoMainNewActivity wxAlbum = openAction(chat, 2);
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(picture("截图.png"))));
        shadowOf(wxAlbum).receiveResult(shadowOf(wxAlbum).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        AppHost.idle();
        // Exactly one new image: the unanswered album visit before it must not send the picture as
        // well.
        assertEquals(Arrays.asList("相册"), images().subList(sent, images().size()));
    }

    /** The client's chat, opened from the IM tab after the client's text, with the camera allowed. */
    private static MessageActivity chatAfter(String text) {
        TestBackend.get();
        // Camera and write-storage permissions are granted before the actions are used.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        // The client's text gives the IM tab exactly one session, which fromIMTab requires.
        NimLocalServer.sendText("wxc901", ME, SessionTypeEnum.P2P, text);
        launch();
        return ChatScreens.fromIMTab(follow(MainActivity.class));
    }

    /** The contents of the image messages of the client's chat, oldest first. */
    private static List<String> images() {
        List<String> images = new ArrayList<>();
        // Messages of the P2P session between the client account and the user, oldest first.
        for (IMMessage message : NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P)) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                images.add(message.getContent());
            }
        }
        return images;
    }

    /** Taps the "+" panel's action: the camera screen it starts, for a result tagged with the action's position. */
    private static TakePhotoMainNewActivity openAction(MessageActivity chat, int position) {
        click(chat.findViewById(R.id.buttonMoreFuntionInText));
        ((GridView) chat.findViewById(R.id.actionsLayout)).performItemClick(null, position, position);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        // The request code encodes the action position: ((position + 1) << 8) + 1 gives 257 for
        // position 0, 513 for 1 and 769 for 2.
        assertEquals(((position + 1) << 8) + 1, started.requestCode);
        // Starts the requested screen from the captured intent and returns it for the test to
        // drive.
        return AppHost.start(started.intent);
    }

    private static File picture(String name) throws Exception {
        // A 200 by 280 white image saved as PNG at quality 100 in the cache directory under the
        // given name; an existing file of that name is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
