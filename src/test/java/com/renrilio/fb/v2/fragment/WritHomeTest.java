/*
 * Drives the work tab's writ page (WorkWritV2Fragment) against the test backend's store and checks
 * what its lists and tag containers show and which screen each tap starts. Both tests change the
 * shared logged-in user's isAuth and memberStatus fields in place, and the @After method puts them
 * back to 1 and 0 after closing every screen. Data arrives asynchronously, so each check polls
 * with waitFor over the helpers rows, tags and tag. These helpers read only the views currently
 * attached as children of a list or tag container.
 */
package com.renrilio.fb.v2.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.WritDetailActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.writ.CaseWritListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E1: the writ page of the work tab: recent writs and cases, templates by case type, and its gates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class, qualifiers = "h1000dp")
public class WritHomeTest {

    /**
     * Timeout in milliseconds for every waitFor and followWhenStarted in this class.
     */
    private static final long WAIT = 15000;
    /**
     * The store's live record of the logged-in user: writes to it change what the backend reports,
     * which is why closeScreens resets it.
     */
    private final Store.User user = TestBackend.store().users.get(LoggedInApp.USER_ID);

    @After
    public void closeScreens() {
        AppHost.closeAll();
        // Restores the baseline the other test relies on; without it the gated test's isAuth 0 and
        // memberStatus -2 would carry into the next test.
        user.isAuth = 1;
        user.memberStatus = 0;
    }

    @Test
    public void recentWritsCasesAndTemplates() {
        // Membership status 1 for this run; the gate test uses -2 with isAuth 0 to get the renewal
        // panel and the lawyer page instead.
        user.memberStatus = 1;
        // Opens the work tab's page at index 2 and takes the root view of the writ fragment hosted
        // there.
        View home = WorkTab.page(WorkTab.open(2), WorkWritV2Fragment.class).getView();
        RecyclerView recent = home.findViewById(R.id.recent_rcv);
        // Expected recent writs in display order; only visible name views count, so rows of
        // another layout do not pollute the list.
        waitFor("recent writs", () -> rows(recent, R.id.writName_tv).equals(Arrays.asList("民事上诉状", "证据目录", "民事起诉状")), WAIT);
        click(recent.getChildAt(0));
        Intent writ = nextStarted();
        assertEquals(WritDetailActivity.class.getName(), writ.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of throwing.
        assertEquals(603, writ.getIntExtra("intent_key_document_id", 0));

        // The cases that have writs, each with its count, open their writ list.
        click(home.findViewById(R.id.recent_tab_2));
        // On the cases tab each row shows its writ count in parentheses, here one case with 1 and
        // one with 2.
        waitFor("recent cases", () -> rows(recent, R.id.caseLayout_number_tv).equals(Arrays.asList("(1)", "(2)")), WAIT);
        click(recent.getChildAt(1));
        assertEquals(CaseWritListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Templates of civil first instance; the litigation writs fill a page, so "more" opens the hub.
        TagContainerLayout common = home.findViewById(R.id.frequentWrits);
        TagContainerLayout litigation = home.findViewById(R.id.litigationWrits);
        // The 13 litigation tags include the "查看更多" tag tapped next, because tags() counts every
        // child of the container.
        waitFor("templates", () -> tags(common).equals(Arrays.asList("民事起诉状", "授权委托书")) && tags(litigation).size() == 13, WAIT);
        click(tag(litigation, "查看更多"));
        // The hub page's address travels in the LOAD_URL extra of the started intent.
        assertEquals("https://mobile.lawdesk.example/documenthub/litigation", nextStarted().getStringExtra("LOAD_URL"));

        // A template starts a writ in the default case, the same one each time.
        click(tag(common, "民事起诉状"));
        WritDetailActivity editor = AppHost.followWhenStarted(WritDetailActivity.class, WAIT);
        String url = WorkTab.loadedUrl(editor);
        // Any template number is accepted, but the writ must be made for case document 1001 with
        // fromType NOCASE.
        assertTrue(url, url.matches("https://mobile.docs-portal.example/editor/\\d+\\?caseDocumentId=1001&fromType=NOCASE"));
        click(tag(common, "授权委托书"));
        String next = WorkTab.loadedUrl(AppHost.followWhenStarted(WritDetailActivity.class, WAIT));
        // The second template yields the same address with 1002 in place of 1001; replace swaps
        // every "1001" in the string, so the template number part is compared after the same
        // substitution.
        assertEquals(url.replace("1001", "1002"), next);

        // Another case type.
        click(((RecyclerView) home.findViewById(R.id.common_tab_rcv)).getChildAt(2));
        // The third chip of the case type row switches the template set, leaving one common
        // template.
        waitFor("criminal templates", () -> tags(common).equals(Arrays.asList("辩护词")), WAIT);
    }

    @Test
    public void membersAndLawyersOnly() {
        // isAuth 0 and memberStatus -2 together trigger both gates checked below.
        user.isAuth = 0;
        user.memberStatus = -2;
        View home = WorkTab.page(WorkTab.open(2), WorkWritV2Fragment.class).getView();
        View vip = home.findViewById(R.id.vipLayout);
        // The panel must be visible and its button must read "去续费", which is the renewal prompt
        // for this membership status.
        waitFor("the VIP panel", () -> vip.getVisibility() == View.VISIBLE
                && "去续费".equals(((TextView) vip.findViewById(R.id.vip_rechargeBtn)).getText().toString()), WAIT);

        TagContainerLayout common = home.findViewById(R.id.frequentWrits);
        // tag() returns null until the templates load, so this waits for the tag to exist before
        // tapping it.
        waitFor("templates", () -> tag(common, "民事起诉状") != null, WAIT);
        click(tag(common, "民事起诉状"));
        // For a user who is not a lawyer the template opens the lawyer authentication web page
        // instead of the editor.
        Intent auth = AppHost.followWhenStarted(GlobalWebViewActivity.class, WAIT).getIntent();
        assertEquals("https://mobile.lawdesk.example/lawyerAuth?type=android", auth.getStringExtra("LOAD_URL"));
        assertEquals("本功能暂时只对律师开放，请认证成为律师", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects the text of view id in each attached row, in child order; rows without that view or
     * with it hidden are skipped.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.isShown()) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /**
     * Reads every child as a TagView; a child of another type would throw ClassCastException.
     */
    private static List<String> tags(TagContainerLayout tags) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.add(((TagView) tags.getChildAt(i)).getText());
        }
        return out;
    }

    /**
     * Returns the first tag whose text equals the given text exactly, or null so callers can poll
     * until it appears.
     */
    private static View tag(TagContainerLayout tags, String text) {
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.equals(((TagView) tags.getChildAt(i)).getText())) {
                return tags.getChildAt(i);
            }
        }
        return null;
    }
}
