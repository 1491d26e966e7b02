/*
 * Exercises the main screen's analysis tab against the test backend: seeded history, typed and
 * photographed facts, the analysis screen started, and the history cleared. The single test relies
 * on its order: the eleven seeded rows fill one page of ten and leave one row for a second page,
 * the typed and OCR steps share one text box, and clearing comes last because it empties the rows
 * the paging checks read. fragment finds the tab's fragment, so every view is looked up inside
 * that tab's view.
 */
package com.renrilio.fb.v2.activity.analyse;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.analyse.ui.AnalyseActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: the analysis tab: facts typed or photographed, the analysis started, the paged history, clearing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class AnalyseHomeTest {

    /**
     * Upper bound in milliseconds for each waitFor.
     */
    private static final long WAIT = 15000;

    @After
    public void closeScreens() {
        // The seeded history is not deleted here; the test's last step clears it through the app.
        AppHost.closeAll();
    }

    @Test
    public void factsGoToTheAnalysisAndTheHistoryPagesAndClears() {
        Store store = TestBackend.store();
        // With the latest first, rows 11 down to 2 fill the first page and row 1 ("咨询第1条"), which
        // has the oldest timestamp, can only come on the second page.
        for (int i = 1; i <= 11; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", LoggedInApp.USER_ID);
            row.addProperty("text", "咨询第" + i + "条");
            row.addProperty("date", "2023-12-" + (10 + i));
            // Timestamps rise with i in steps of 86400000 ms, one day, so row i=11 is the latest.
            row.addProperty("date_timestamp", 1702166400000L + i * 86400000L);
            store.insert("analyseHistory", row);
        }
        // Granted before launch, so the photo button's camera start is not held back.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The TabHost's second tab is the analysis tab.
        click(tabs.getTabWidget().getChildAt(1));

        // The history: ten a page, the latest first; the next page comes when the list is scrolled to its end.
        View tab = fragment(main).getView();
        RecyclerView list = tab.findViewById(R.id.list_view);
        waitFor("first page", () -> list.getAdapter().getItemCount() >= 10, WAIT);
        // This text is not one of the seeded rows, so it shows that the tab draws content besides
        // the history.
        assertTrue(texts(main).contains("员工在上班途中发生交通事故，是否可以认定为工伤？"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Each poll advances the main looper 50 ms and scrolls to the end again, because the list
        // grows as pages arrive and the last item keeps moving; seeing row 1 proves the second
        // page loaded.
        waitFor("second page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(main).contains("咨询第1条");
        }, WAIT);

        // Empty facts are refused; typed facts are counted and analysed.
        EditText facts = tab.findViewById(R.id.searchText);
        // With the box empty, the tap must show the refusal text and start no screen, which
        // assertNull checks.
        click(tab.findViewById(R.id.searchBtn));
        assertTrue(texts(main).contains("分析内容不能为空，请输入分析内容..."));
        assertNull(nextStarted());
        facts.setText("房东不退押金怎么办");
        // The counter counts characters: "房东不退押金怎么办" has 9.
        assertEquals("9字", ((TextView) tab.findViewById(R.id.counterText)).getText().toString());
        click(tab.findViewById(R.id.searchBtn));
        Intent analyse = nextStarted();
        assertEquals(AnalyseActivity.class.getName(), analyse.getComponent().getClassName());
        // The typed facts travel to the analysis screen in EXTRA_ANALYSE_TXT.
        assertEquals("房东不退押金怎么办", analyse.getStringExtra(AnalyseActivity.EXTRA_ANALYSE_TXT));

        // Photographed facts: the camera's OCR text comes back into the box.
        click(tab.findViewById(R.id.imageBtn));
        Intent camera = nextStarted();
        assertEquals(TakePhotoMainNewActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("AnalyseHomeFragment", camera.getStringExtra("comeFromPage"));
        // The result is delivered to the main activity, which hosts the tab; result code 6002
        // carries the text in OcrRes.
        shadowOf(main).receiveResult(camera, 6002, new Intent().putExtra("OcrRes", "借款到期未还"));
        // Runs the pending main-thread work so that the result handler has filled the box.
        AppHost.idle();
        assertEquals("借款到期未还", facts.getText().toString());
        click(tab.findViewById(R.id.cleanBtn));
        // The clean button empties the box and hides the counter.
        assertEquals("", facts.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.counterText).getVisibility());

        // Clearing the history empties it on the server and on the screen.
        click(tab.findViewById(R.id.deleteBtn));
        // The toast and the empty list are waited for one after the other, since either may come
        // first.
        waitFor("cleared", () -> "清除分析历史记录成功".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        waitFor("empty list", () -> list.getAdapter().getItemCount() == 0, WAIT);
        assertEquals(View.GONE, tab.findViewById(R.id.deleteBtn).getVisibility());
        // Server side: no analyseHistory rows remain for the user's id, which is matched as a
        // string.
        assertTrue(store.where("analyseHistory", "userId", String.valueOf(LoggedInApp.USER_ID)).isEmpty());
    }

    /**
     * The first AnalyseHomeFragment among the main screen's fragments; the test fails if there is
     * none.
     */
    private static AnalyseHomeFragment fragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnalyseHomeFragment) {
                return (AnalyseHomeFragment) f;
            }
        }
        throw new AssertionError("no analysis tab");
    }
}
