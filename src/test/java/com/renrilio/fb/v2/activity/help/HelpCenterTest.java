/*
 * Opens the help center from the side menu and checks its video previews, its four fixed web
 * pages, the full video list and the player, against the test backend. ShadowMediaPlayer gets
 * media info, a 1000 ms video, only for data sources that served() fetches over HTTP as an mp4, so
 * the player plays only a file the server really serves. The steps run in order in one test: the
 * list screen stays open beneath each player, so its rows are tapped again after the first player
 * has closed.
 */
package com.renrilio.fb.v2.activity.help;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K4: the help center from the side menu: its videos, its fixed pages, the full list and the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class HelpCenterTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void helpVideosAndPagesPlayAndOpen() {
        // The platform's media stack: a video plays for a second once its URL answers with a video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served(ReflectionHelpers.getField(source, "dataSource"))
                ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null);
        launch();
        MainActivity main = follow(MainActivity.class);
        // The avatar opens the side menu, which holds the help center entry.
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_help_center));
        HelpCenterActivity help = follow(HelpCenterActivity.class);
        // frame() draws the screen on each poll; both preview titles must show, while the third
        // video must not.
        waitFor("the first videos", () -> frame() && texts(help).containsAll(Arrays.asList("一分钟新建案件", "拍照生成文书")), WAIT);
        assertFalse(texts(help).contains("待办与日程提醒"));

        // Each pair is a view id name, resolved by getIdentifier, and the path its tap must load
        // after the app's mobile address.
        String[][] pages = {{"optLayout", "helpcenter"}, {"userLayout", "userManuals"}, {"questionLayout", "commonProblem"}, {"vipLayout", "member"}};
        for (String[] page : pages) {
            click(help.findViewById(help.getResources().getIdentifier(page[0], "id", help.getPackageName())));
            assertEquals("https://mobile.app.example/" + page[1], nextStarted().getStringExtra("LOAD_URL"));
        }

        click(help.findViewById(R.id.videoLayout));
        HelpVideoListActivity all = follow(HelpVideoListActivity.class);
        RecyclerView list = all.findViewById(R.id.list_view);
        // The full list has three videos, including the one the previews left out.
        waitFor("all videos", () -> frame() && list.getChildCount() == 3, WAIT);
        assertTrue(texts(all).contains("待办与日程提醒"));

        // The player starts once its surface exists, plays the file the server serves, and closes at the end.
        click(list.getChildAt(2).findViewById(R.id.videoLayout));
        VideoPlayActivity player = follow(VideoPlayActivity.class);
        SurfaceView surface = player.findViewById(R.id.realplay_sv);
        // Robolectric creates no surface by itself, so every registered callback is told that one
        // was created; the player waits for that before it starts.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // 100 ms covers the zero preparation delay and the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MediaPlayer media = ReflectionHelpers.getField(player, "mediaPlayer");
        assertTrue(media.isPlaying());
        assertTrue(((String) ReflectionHelpers.getField(shadowOf(media).getDataSource(), "dataSource")).endsWith("/static/video/todo.mp4"));
        // After the 1000 ms duration the video completes and the player finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isFinishing());

        // "More videos" from the player replaces it with the list.
        click(list.getChildAt(0).findViewById(R.id.videoLayout));
        VideoPlayActivity next = follow(VideoPlayActivity.class);
        // "More videos" starts the list screen and finishes this player.
        click(next.findViewById(R.id.moreBtn));
        assertEquals(HelpVideoListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    /**
     * True only for status 200, a content type of exactly video/mp4 and at least one byte; any
     * exception, such as an error status making getInputStream throw, gives false.
     */
    private static boolean served(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return c.getResponseCode() == 200 && "video/mp4".equals(c.getContentType()) && in.read() >= 0;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
