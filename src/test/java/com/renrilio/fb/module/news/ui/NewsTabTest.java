package com.renrilio.fb.module.news.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;

import com.renrilio.fb.R;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.WorkTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1: the news tab: its page, the in-page find bar, back inside the page, the tab bar, an article opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class NewsTabTest {

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void newsPageFindsGoesBackAndOpensArticles() {
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        click(tabs.getTabWidget().getChildAt(3));
        WebView web = WorkTab.find(tabs, WebView.class);
        assertEquals("https://mobile.newsportal.example/searchKeepAlive/search", shadowOf(web).getLastLoadedUrl());
        assertEquals("fb-Android-Webview", web.getSettings().getUserAgentString());
        AndroidToJs js = (AndroidToJs) shadowOf(web).getJavascriptInterface("AND2JS");

        // The page opens the find bar; the next match hides the tab bar, closing it shows the bar and the page's title again.
        View tab = WorkTab.page(main, TabNewsFragment.class).getView();
        View bar = tab.findViewById(R.id.searchBar);
        assertEquals(View.GONE, bar.getVisibility());
        js.showSearchEdit();
        AppHost.idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) tab.findViewById(R.id.searchEdt)).setText("借款");
        click(tab.findViewById(R.id.nextText));
        assertEquals(View.GONE, tabs.getTabWidget().getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabWidget().getVisibility());
        assertEquals("javascript:showTitleBar()", shadowOf(web).getLastLoadedUrl());

        // Once the page asks for the back key, back goes to the page's goback().
        js.requestBackEnable();
        main.onBackPressed();
        assertEquals("javascript:goback()", shadowOf(web).getLastLoadedUrl());
        assertFalse(main.isFinishing());

        // An article opens in the news page, with its title.
        js.showNews("https://news.example/a/2.html", "最高法发布指导案例");
        NewsActivity news = follow(NewsActivity.class);
        assertEquals("https://news.example/a/2.html", WorkTab.loadedUrl(news));
        assertTrue(AppHost.texts(news).contains("最高法发布指导案例"));
    }
}
