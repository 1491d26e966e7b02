/*
 * Follows text from a case's detail page into a new writ. It opens the second case from the work
 * tab's case list, hands three lines to its page bridge with toWrite, and expects the writ
 * workspace, WorkWritActivity, to start. Tapping the first of its two templates starts
 * WritDetailActivity once the backend answers. That editor's page must load a URL for document
 * 1001 and return the handed lines joined by newlines.
 */
package com.renrilio.fb.module.work.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.renrilio.fb.R;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.fragment.WorkWritV2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * E4: a case's page hands text to write with (toWrite): the writ workspace opens with the
 * templates, and the editor a template opens pastes that text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class WritEditorTest {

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
    public void textFromACasePageGoesIntoANewWrit() {
        View cases = WorkTab.page(WorkTab.open(1), com.renrilio.fb.v2.fragment.WorkCaseV2Fragment.class).getView();
        androidx.recyclerview.widget.RecyclerView list = cases.findViewById(R.id.list_view);
        // The case list loads from the backend; two rows are expected before one is tapped.
        waitFor("the cases", () -> list.getChildCount() == 2, WAIT);
        click(list.getChildAt(1));
        CaseDetailActivity detail = follow(CaseDetailActivity.class);
        // Calls the page's toWrite as the case page's script would, with three lines of text.
        WorkTab.bridge(detail).toWrite(new String[]{"原告：王某", "被告：李某", "诉讼请求：判令被告归还借款十万元"});

        WorkWritActivity workspace = follow(WorkWritActivity.class);
        assertEquals("文书", ((Toolbar) workspace.findViewById(R.id.toolbar)).getTitle().toString());
        TagContainerLayout templates = WorkTab.page(workspace, WorkWritV2Fragment.class).getView().findViewById(R.id.frequentWrits);
        // Templates load asynchronously; the first of the two expected tags is the one tapped
        // below.
        waitFor("the templates", () -> templates.getChildCount() == 2, WAIT);
        assertEquals("民事起诉状", ((TagView) templates.getChildAt(0)).getText());
        click(templates.getChildAt(0));

        // The editor starts only after the backend answers, so this waits for the request instead
        // of following at once.
        WritDetailActivity editor = AppHost.followWhenStarted(WritDetailActivity.class, WAIT);
        String url = WorkTab.loadedUrl(editor);
        // The editor id is matched as any run of digits, while the document id and fromType must
        // match exactly.
        assertTrue(url, url.matches("https://mobile.docs-portal.example/editor/\\d+\\?caseDocumentId=1001&fromType=NOCASE"));
        // The editor page pastes what the case page handed over.
        assertEquals("原告：王某\n被告：李某\n诉讼请求：判令被告归还借款十万元", WorkTab.bridge(editor).getNativeOcrText());
    }
}
