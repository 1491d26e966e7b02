/*
 * Checks the writ page of the work tab (sub-tab 2): it waits for three recent writs, then taps
 * each hub and checks the URL the hub screen loads. It then acts as the common hub's page would,
 * inserting a new writ into the store and calling the page bridge's refreshWrit and backMust. The
 * hub must then be finishing and the new writ must head the recent list. The inserted record is
 * deleted at the end.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.fb.R;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.fragment.WorkWritV2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E3: the template hubs (common and litigation writs) open from the writ page; a writ written there shows on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class WritHubTest {

    /**
     * Upper bound in milliseconds for each waitFor.
     */
    private static final long WAIT = 15000;

    /**
     * Destroys every screen started, so none stays registered into later tests.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void hubsOpenAndTheirWritsReachTheWritPage() {
        View home = WorkTab.page(WorkTab.open(2), WorkWritV2Fragment.class).getView();
        RecyclerView recent = home.findViewById(R.id.recent_rcv);
        // Three recent writs are expected before the new one is added, which makes four below.
        waitFor("recent writs", () -> recent.getChildCount() == 3, WAIT);

        // Each hub icon on the writ page starts its own screen, which must load its hub URL.
        click(home.findViewById(R.id.litigationWrit_iv));
        LitigationWritActivity litigation = follow(LitigationWritActivity.class);
        assertEquals("https://mobile.writapp.example/documenthub/litigation", WorkTab.loadedUrl(litigation));
        click(home.findViewById(R.id.commonWrit_iv));
        CommonWritActivity common = follow(CommonWritActivity.class);
        assertEquals("https://mobile.writapp.example/documenthub/common", WorkTab.loadedUrl(common));

        // The page: the lawyer writes a power of attorney (the page saves it with the server), the
        // page has the writ lists refreshed and closes.
        JsonObject writ = new JsonObject();
        // The fields give the record the store would hold once the page saved a writ; the ids tie
        // it to the logged-in user and case 302.
        writ.addProperty("myDocumentId", 604);
        writ.addProperty("userId", LoggedInApp.USER_ID);
        writ.addProperty("caseId", 302);
        writ.addProperty("caseName", "某科技公司买卖合同纠纷上诉案");
        writ.addProperty("documentName", "授权委托书");
        writ.addProperty("editor", "张律师");
        writ.addProperty("createTime", System.currentTimeMillis());
        writ.addProperty("lastUpdateTime", System.currentTimeMillis());
        TestBackend.store().insert("myDocuments", writ);
        // The page's two calls in order: refresh the writ lists, then close the hub.
        WorkTab.bridge(common).refreshWrit();
        WorkTab.bridge(common).backMust();
        assertTrue(common.isFinishing());
        // The new writ has the latest times, so it is expected in the first row of the four.
        waitFor("the new writ", () -> recent.getChildCount() == 4 && "授权委托书".equals(
                ((TextView) recent.getChildAt(0).findViewById(R.id.writName_tv)).getText().toString()), WAIT);
        // Removes record 604 by its id, so the store holds the three recent writs again that this
        // test's first wait expects.
        TestBackend.store().delete("myDocuments", "myDocumentId", "604");
    }
}
