/*
 * Opens the case list on the work tab, taps its first case and checks that the detail activity
 * loads case 302's timeline page. The page's rename is played out by changing case 302 in the fake
 * store and calling the bridge's refreshCase and backMust. After that the detail screen must be
 * finishing and the main screen must show the new name.
 */
package com.renrilio.fb.module.work.ui;

import com.google.gson.JsonObject;
import com.renrilio.fb.common.uitls.jsbridge.AndroidToJs;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D2: a case's page, opened from the case list; the page edits the case and the list follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class CaseDetailTest {

    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void thePageRenamesTheCaseAndTheListShowsIt() {
        MainActivity main = WorkTab.open(1);
        androidx.recyclerview.widget.RecyclerView list = WorkTab.page(main, com.renrilio.fb.v2.fragment.WorkCaseV2Fragment.class)
                .getView().findViewById(com.renrilio.fb.R.id.list_view);
        // The fake backend holds two cases; the tap below needs the first row laid out.
        waitFor("the cases", () -> list.getChildCount() == 2, WAIT);
        AppHost.click(list.getChildAt(0));
        CaseDetailActivity detail = follow(CaseDetailActivity.class);
        assertEquals("https://mobile.docs-portal.example/casedetail/302/timeline", WorkTab.loadedUrl(detail));

        // The page: the lawyer renames the case there (the page saves it with the server), the
        // page tells the app and closes.
        JsonObject kase = TestBackend.store().find("cases", "caseId", "302");
        // Changes the stored case directly, as the page's own save with the server would.
        kase.addProperty("caseName", "某科技公司买卖合同纠纷上诉案（已调解）");
        AndroidToJs page = WorkTab.bridge(detail);
        page.refreshCase();
        page.backMust();
        assertTrue(detail.isFinishing());
        waitFor("the new name", () -> texts(main).contains("上诉人 某科技公司买卖合同纠纷上诉案（已调解）"), WAIT);
        // Puts the old name back so later reads of case 302 see it again.
        kase.addProperty("caseName", "某科技公司买卖合同纠纷上诉案");
    }
}
