/*
 * Follows one analysis flow: facts typed on the work tab's analysis page are searched, and
 * AnalyseActivity opens a WebView on the analysis site. The test then calls the WebView's own
 * chrome and page clients by hand to simulate the load. Next, the bridge opens the photo screen
 * for a result, and the test returns a recognised text to the page. Finally the bridge shares the
 * analysis, and WeChatApp captures what was sent. Permissions and the WeChat install come before
 * launch, because the camera and the share both depend on them.
 */
package com.renrilio.fb.module.analyse.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;

import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.analyse.AnalyseHomeFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G2: the analysis page: the facts go to the page, the page's camera brings recognised text, the analysis is shared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class AnalyseTest {

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void factsGoToThePageWhichPhotographsAndShares() {
        // Camera and storage access are granted before launch, so the photo flow can start without
        // asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        WeChatApp.install();
        launch();
        MainActivity main = follow(MainActivity.class);
        // The analysis home page sits on the tab at index 1.
        click(((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1));
        View tab = WorkTab.page(main, AnalyseHomeFragment.class).getView();
        ((EditText) tab.findViewById(R.id.searchText)).setText("房东不退押金\"怎么办\"");
        click(tab.findViewById(R.id.searchBtn));
        AnalyseActivity page = follow(AnalyseActivity.class);
        WebView web = WorkTab.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://mobile.lawcase.example/ana", shadowOf(web).getLastLoadedUrl());
        // The page title text is checked as well as the URL.
        assertTrue(AppHost.texts(page).contains("策略分析"));

        // The page has loaded: the cover goes and the facts are given to it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Progress 100 hides the loading cover.
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
        // On page finish the activity sends the facts through SetValue; the quotes inside the
        // facts are escaped as \" so the JavaScript string literal stays intact.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://mobile.lawcase.example/ana");
        assertEquals("javascript:SetValue(\"房东不退押金\\\"怎么办\\\"\")", shadowOf(web).getLastLoadedUrl());

        // The page photographs more facts: the recognised text goes back to it.
        AndroidToJs js = WorkTab.bridge(page);
        js.showAnalyseCamera();
        // The photo screen is started for a result; its comeFromPage extra tells it which page
        // asked.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoMainNewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("comeFromAnalyseActivity", camera.getStringExtra("comeFromPage"));
        // The result comes back with code 6002 and the OcrRes extra; the newline in that text
        // reaches the script escaped as \n.
        shadowOf(page).receiveResult(camera, 6002, new Intent().putExtra("OcrRes", "押金三千元\n合同到期"));
        AppHost.idle();
        assertEquals("javascript:ocrAnalysis(\"押金三千元\\n合同到期\")", shadowOf(web).getLastLoadedUrl());

        // The analysis is shared to a WeChat friend, described as the lawyer's.
        js.shareCaseFile("押金纠纷分析", "https://mobile.lawcase.example/ana/share/1");
        // The captured request is rebuilt into a SendMessageToWX.Req so its fields can be checked.
        SendMessageToWX.Req req = new SendMessageToWX.Req(WeChatApp.request());
        assertEquals("押金纠纷分析", req.message.title);
        // The description is built from the logged-in user's nickname.
        assertEquals("张律师的分析", req.message.description);
        // WXSceneSession sends to a single chat rather than to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("https://mobile.lawcase.example/ana/share/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
