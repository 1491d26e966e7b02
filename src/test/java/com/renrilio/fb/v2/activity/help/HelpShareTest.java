/*
 * Robolectric tests drive the logged-in app from the main screen's menu into its share flows, then
 * read back what the app handed to the faked WeChat app. Each check rebuilds the SDK's
 * SendMessageToWX.Req from the bundle WeChatApp captured, using sent(), and takes the shared link
 * out of its WXWebpageObject with url(). One test shares the app itself: first without WeChat,
 * then with WeChat and its reply, then a help-center video that has a cover. The other test calls
 * the web page's JavaScript bridge directly. closeScreens runs after each test so open screens do
 * not carry into the next one.
 */
package com.renrilio.fb.v2.activity.help;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.fb.support.WorkTab;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.function.Supplier;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.frame;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K5: sharing the app and web pages to a WeChat friend, from the side menu and from a web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class HelpShareTest {

    /**
     * Upper bound in milliseconds for each waitFor poll, since the video details and lists load
     * from TestBackend asynchronously.
     */
    private static final long WAIT = 15000;
    private MainActivity main;

    @After
    public void closeScreens() {
        // Every screen AppHost opened is closed here, so the next test starts from a fresh launch.
        AppHost.closeAll();
    }

    @Test
    public void shareTheAppWithItsVideo() throws Exception {
        main = open();
        click(main.findViewById(R.id.click_button_help_share));
        HelpShareActivity share = follow(HelpShareActivity.class);
        // The share button is only tried once the activity's private videoInfo field has been
        // filled from the backend; it is read by reflection because nothing public exposes it.
        waitFor("the share video", () -> org.robolectric.util.ReflectionHelpers.getField(share, "videoInfo") != null, WAIT);

        // Without WeChat nothing is sent.
        click(share.findViewById(R.id.shareBtn));
        // A null from nextStarted() means no activity was started, so no intent reached WeChat.
        assertNull(nextStarted());

        // With the faked WeChat present, the same tap now hands it a request.
        WeChatApp.install();
        click(share.findViewById(R.id.shareBtn));
        SendMessageToWX.Req req = sent();
        // WXSceneSession sends the message to a single chat rather than the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("律师的工作助手", req.message.title);
        String video = TestBackend.get().url() + "/static/video/intro.mp4";
        // URLEncoder turns the video URL's ':' and '/' into %3A and %2F, so the whole encoded
        // link, on the backend's own host, must match as the query's last value.
        assertTrue(url(req).endsWith("?shareId=7&videoUrl=" + URLEncoder.encode(video, "UTF-8")));
        assertTrue(req.message.thumbData.length > 0);
        // WeChat answers once the message is sent; its entry screen closes.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The reply carries the request's transaction so the app can pair it with the share it
        // sent.
        resp.transaction = req.transaction;
        // answer() delivers the reply to WXEntryActivity and returns that activity; isFinishing
        // shows it closed itself after handling the reply.
        assertTrue(WeChatApp.answer(resp, "WXEntryActivity").isFinishing());

        // A help video with a cover: the cover is downloaded for the thumbnail first.
        click(main.findViewById(R.id.click_button_help_center));
        HelpCenterActivity help = follow(HelpCenterActivity.class);
        // frame() runs on each poll before the row count is read; the backend provides two help
        // videos.
        waitFor("the videos", () -> frame() && ((ViewGroup) help.findViewById(R.id.list_view)).getChildCount() == 2, WAIT);
        click(((ViewGroup) help.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.shareLayout));
        // The handoff is polled for rather than read at once, because the cover has to download
        // before the request goes to WeChat.
        waitFor("the share with a cover", () -> shadowOf(AppHost.app()).peekNextStartedActivity() != null, WAIT);
        req = sent();
        assertEquals("一分钟新建案件", req.message.title);
        assertTrue(url(req).contains("case.mp4"));
    }

    @Test
    public void webPagesShareThemselves() {
        main = open();
        WeChatApp.install();
        click(main.findViewById(R.id.click_button_mywrit));
        GlobalWebViewActivity page = follow(GlobalWebViewActivity.class);
        // The WebView is found in the page's view tree, and the object registered under the name
        // AND2JS is taken from its Robolectric shadow, so the test calls the same bridge the
        // page's script would.
        AndroidToJs js = (AndroidToJs) shadowOf(WorkTab.find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("AND2JS");

        // The arguments are title, description and link; the link comes back unchanged as
        // webpageUrl.
        js.shareWebPg2WxFriend("民事起诉状", "王某诉李某民间借贷纠纷", "https://mobile.lawyer-app.example/writ/601");
        SendMessageToWX.Req req = sent();
        assertEquals("王某诉李某民间借贷纠纷", req.message.description);
        assertEquals("https://mobile.lawyer-app.example/writ/601", url(req));

        // The moments share goes to the timeline.
        js.shareWebPg2WxMoment("证据目录", "共12页", "https://mobile.lawyer-app.example/writ/602");
        req = sent();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("证据目录", req.message.title);

        // A case file without a description is described as the lawyer's analysis.
        js.shareCaseFile("借贷案分析", "https://mobile.lawyer-app.example/analyse/9");
        assertEquals("张律师的分析", sent().message.description);

        // toShareApp takes a JSON string. The request is read right away without a wait, so an
        // empty vphotoUrl does not hold the share back the way a cover does.
        js.toShareApp("{\"vtitle\":\"拍照生成文书\",\"vphotoUrl\":\"\",\"videoUrl\":\"https://v.example/writ.mp4\"}");
        req = sent();
        assertEquals("拍照生成文书", req.message.title);
        assertTrue(url(req).contains("writ.mp4"));
    }

    /**
     * Launches the app, follows it to MainActivity and taps the user-head image, which is how the
     * tests reach the menu buttons they click afterwards.
     */
    private static MainActivity open() {
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        return main;
    }

    /** The message the app handed WeChat. */
    private static SendMessageToWX.Req sent() {
        // Each call reads WeChatApp.request() again and fills a fresh Req with fromBundle, so it
        // reflects the latest handoff.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(WeChatApp.request());
        return req;
    }

    private static String url(SendMessageToWX.Req req) {
        // The cast holds for every share in these tests, since each one carries a WXWebpageObject.
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }
}
