/*
 * Drives the in-app web container through Robolectric, playing both the page's scripts and the
 * system screens it calls. open() reaches the page from the side menu and keeps the activity, its
 * WebView and the object registered as "AND2JS". Each step calls a bridge method as the page's
 * script would, answers the activity that gets started, then reads the WebView's last loaded URL
 * to see which javascript: call went back to the page. The second test starts the page directly
 * with OCR text and checks that the text is delivered once, after the first finished load.
 */
package com.renrilio.fb.module.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.activity.vip.VipRechargePaymentActivity;
import com.renrilio.lib.config.AppVariable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.returnResult;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1: the web container: the page it loads, files the page asks for, the OCR text and the VIP callback it gets back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class GlobalWebViewTest {

    /**
     * Upper bound in milliseconds for waitFor; the upload and the plan list arrive through
     * background work.
     */
    private static final long WAIT = 15000;
    /**
     * Set by open() or by the second test; every later step reads page, web and js from these
     * fields.
     */
    private GlobalWebViewActivity page;
    private WebView web;
    private AndroidToJs js;

    @After
    public void closeScreens() {
        // Closes the screens after each test, so the next one starts again from launch().
        AppHost.closeAll();
    }

    @Test
    public void pageGetsFilesOcrTextAndTheVipResult() throws Exception {
        open();
        // The my-files entry loads this address, so the rest of the test runs against it.
        assertEquals("https://mobile.lawyer-app.example/skyDrive", shadowOf(web).getLastLoadedUrl());
        assertEquals("fb-Android-Webview", web.getSettings().getUserAgentString());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The loading cover goes once the page has loaded.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());

        // The page asks for pictures; the system picker returns two; they go to the file server
        // and back to the page.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        js.toAndrPickFile(2);
        // The for-result record is kept so a result can be handed back to it; nextStarted() on the
        // next line reads the started intent's action.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        // Two ClipData items stand for a multi-select from the picker; the first item carries an
        // empty label.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(file("借条.jpg", "jpeg-1")));
        picked.addItem(new ClipData.Item(Uri.fromFile(file("转账记录.png", "png-2"))));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, answer);
        // The upload runs off the main thread; the step is done once the last loaded URL is the
        // uploadFiles script.
        waitFor("the upload", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:uploadFiles("), WAIT);
        assertEquals("文件上传成功", ShadowToast.getTextOfLatestToast());
        String script = shadowOf(web).getLastLoadedUrl();
        // The script reads javascript:uploadFiles('<json>'). Cutting the prefix and the trailing
        // two characters "')" leaves the JSON array of uploaded files.
        JSONArray files = new JSONArray(script.substring("javascript:uploadFiles('".length(), script.length() - 2));
        assertEquals("借条.jpg", files.getJSONObject(0).getString("name"));
        String url = files.getJSONObject(1).getString("url");
        assertTrue(url, url.startsWith("https://static.example/"));
        // The part of the URL after the static host is an encoded file key. Once decoded, it finds
        // the bytes in the test store, and they must be what file() wrote.
        assertArrayEquals("png-2".getBytes("UTF-8"), TestBackend.store().file(URLDecoder.decode(url.substring("https://static.example/".length()), "UTF-8")));

        // Nothing picked: the page is told nothing, the user is asked to choose.
        js.toAndrPickFile(1);
        picker = shadowOf(page).getNextStartedActivityForResult().intent;
        // Drains the started-intent record, so a later nextStarted() does not see this picker
        // again.
        nextStarted();
        // A result with neither data nor ClipData counts as nothing picked, so no uploadFiles
        // script is loaded.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals("请选择需要上传的图片或者视频", ShadowToast.getTextOfLatestToast());

        // The page opens the create-case camera (photos F); its answer, the recognised text, goes to the page.
        js.showCaseCameraV2();
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("comeFromCreateCaseActivity", nextStarted().getStringExtra("comeFromPage"));
        // The result code is 5001 and the text holds a newline and double quotes, to check how
        // they are escaped on the way to the page.
        shadowOf(page).receiveResult(camera, 5001, new Intent().putExtra("createcaseOcrRes", "原告：王某\n被告：李某\"借款\""));
        // Runs the main looper, so the posted loadUrl takes place before the assertion.
        AppHost.idle();
        // The text reaches the page as a quoted string literal: the newline becomes \n and each
        // quote becomes \", which Java shows doubly escaped here.
        assertEquals("javascript:ocrCaseResult(\"原告：王某\\n被告：李某\\\"借款\\\"\")", shadowOf(web).getLastLoadedUrl());

        // The page sends the lawyer to become a member; once paid, the page is told.
        js.toVipRechargeView();
        VipRechargeActivity recharge = follow(VipRechargeActivity.class);
        // The plans load from the backend into this layout; clicking before any child exists would
        // fail.
        waitFor("the plans", () -> ((ViewGroup) recharge.findViewById(R.id.productsListLayout)).getChildCount() > 0, WAIT);
        click(((ViewGroup) recharge.findViewById(R.id.productsListLayout)).getChildAt(0));
        Intent pay = nextStarted();
        assertEquals(VipRechargePaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen answers with result code 2816 and no data. returnResult then passes
        // the recharge screen's own result back to the web page.
        shadowOf(recharge).receiveResult(pay, 2816, null);
        returnResult(recharge, page);
        assertEquals("javascript:vipRechargeSuccess()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void ocrTextGivenAtTheStartGoesInOnceThePageHasLoaded() {
        launch();
        MainActivity main = follow(MainActivity.class);
        // Starts the container with a URL and OCR text instead of going through the menu.
        GlobalWebViewActivity.start(main, "https://mobile.example/createcase", "案由：民间借贷纠纷");
        page = follow(GlobalWebViewActivity.class);
        web = WorkTab.find(page.getWindow().getDecorView(), WebView.class);
        assertEquals("https://mobile.example/createcase", shadowOf(web).getLastLoadedUrl());
        // The test reports the page as finished by hand; the pending OCR text is injected only
        // after this.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://mobile.example/createcase");
        AppHost.idle();
        assertEquals("javascript:ocrCaseResult(\"案由：民间借贷纠纷\")", shadowOf(web).getLastLoadedUrl());
        // Only once: a reload does not give it again.
        web.loadUrl("https://mobile.example/createcase");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://mobile.example/createcase");
        AppHost.idle();
        assertEquals("https://mobile.example/createcase", shadowOf(web).getLastLoadedUrl());
    }

    private void open() {
        launch();
        MainActivity main = follow(MainActivity.class);
        // The head image opens the side menu, and my-files in it opens the web container.
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_myfiles));
        page = follow(GlobalWebViewActivity.class);
        web = WorkTab.find(page.getWindow().getDecorView(), WebView.class);
        // "AND2JS" is the name under which the activity registered its bridge; the test calls it
        // in place of page script.
        js = (AndroidToJs) shadowOf(web).getJavascriptInterface("AND2JS");
    }

    /**
     * Writes content as UTF-8 into the app cache and returns the file, so a Uri.fromFile result
     * can be traced to known bytes after upload.
     */
    private static File file(String name, String content) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }
}
