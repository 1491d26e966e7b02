/*
 * Opens four tools-menu entries from the logged-in main screen through Screens.fromToolsMenu and
 * checks each page. Three are web pages compared by the URL WorkTab reports as loaded, and the
 * fourth is checked for a text it shows. The tall screen qualifier sets the window size for these
 * tests.
 */
package com.renrilio.fb.module.tools.ui;

import android.app.Activity;

import com.renrilio.fb.module.analyse.ui.GlobalAnalyseActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.WorkTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G3: the legacy analysis pages, reached only as tools-menu entries: each opens and loads its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "w360dp-h1600dp")
public class LegacyAnalysisPagesTest {

    /**
     * Set by the test before open() is called, since open() passes it on.
     */
    private MainActivity main;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void eachMenuEntryOpensItsPage() {
        launch();
        main = follow(MainActivity.class);

        // Each entry must start the given page class; the assertion compares the address that page
        // loaded.
        assertEquals("https://mobile.app.example/ana", WorkTab.loadedUrl(open("辅助分析", AuxiliaryAnalyseActivity.class)));
        assertEquals("https://mobile.app.example/index#/casedetail/zss/ios&android", WorkTab.loadedUrl(open("知识树", KnowledgeTreeActivity.class)));
        assertEquals("https://mobile.app.example/helpcenter", WorkTab.loadedUrl(open("使用帮助", HelpActivity.class)));
        assertTrue(AppHost.texts(open("智能识别", GlobalAnalyseActivity.class)).contains("智能识别"));
    }

    private <T extends Activity> T open(String entry, Class<T> page) {
        // Passes the entry label, expected page class and a 15000 ms wait to
        // Screens.fromToolsMenu, and returns the page it gives back typed as T.
        return Screens.fromToolsMenu(main, entry, page, 15000);
    }
}
