/*
 * A Robolectric test goes from the writ page's recent cases to one case's writ list, and from
 * there to the writ editor. It opens the work tab's writ page, switches to the second recent tab
 * and waits until both recent cases are laid out with their names shown. It picks the second case,
 * checks the order of its writs, and expects the second writ to load the editor with that case's
 * and that writ's ids in its address.
 */
package com.renrilio.fb.v2.activity.writ;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.fb.R;
import com.renrilio.fb.module.work.ui.WritDetailActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.fragment.WorkWritV2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

/** E2: the writs of one case, from the writ page's recent cases, each opening in the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class CaseWritListTest {

    /**
     * Upper bound in milliseconds for every waitFor in this class.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aCasesWritsOpenInTheEditor() {
        // The work tab opened at index 2 holds the writ page's fragment, and its view is searched
        // for the recent lists.
        View home = WorkTab.page(WorkTab.open(2), WorkWritV2Fragment.class).getView();
        RecyclerView recent = home.findViewById(R.id.recent_rcv);
        click(home.findViewById(R.id.recent_tab_2));
        // The name must be shown as well as laid out, so the text is not read before the row is
        // bound.
        waitFor("recent cases", () -> recent.getChildCount() == 2
                && recent.getChildAt(1).findViewById(R.id.caseLayout_caseName_tv).isShown(), WAIT);
        assertEquals("王某诉李某民间借贷纠纷", ((TextView) recent.getChildAt(1).findViewById(R.id.caseLayout_caseName_tv)).getText().toString());
        click(recent.getChildAt(1));

        CaseWritListActivity writs = follow(CaseWritListActivity.class);
        assertEquals("相关文书", ((TextView) writs.findViewById(R.id.toolbar_titleText)).getText().toString());
        RecyclerView list = writs.findViewById(R.id.list_view);
        // The list must match these two names in this order.
        waitFor("the case's writs", () -> names(list).equals(Arrays.asList("证据目录", "民事起诉状")), WAIT);
        click(list.getChildAt(1));
        WritDetailActivity editor = follow(WritDetailActivity.class);
        // The editor's address carries case 301 in its path and writ 601 as myDocumentId.
        assertEquals("https://mobile.docs-portal.example/editor/301?myDocumentId=601", WorkTab.loadedUrl(editor));
    }

    /**
     * Writ names of the laid-out rows in screen order; rows that are not laid out are not
     * included.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.writName_tv)).getText().toString());
        }
        return out;
    }
}
