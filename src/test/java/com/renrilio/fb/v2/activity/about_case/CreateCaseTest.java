/*
 * Drives the case-creation form through the work tab of an app logged in as LoggedInApp.USER_ID,
 * with the test backend's store supplying the server's data. Each test sets the shared user's
 * memberStatus and any group-buy order first, and only then calls openForm, so the form reads that
 * state when it loads; it then checks the VIP panel, the WeChat share or the page bridge. The
 * store user is shared by every test in the class, so the @After step closes the screens, sets
 * memberStatus back to 0 and deletes that user's groupBuys rows, leaving nothing for the next
 * test.
 */
package com.renrilio.fb.v2.activity.about_case;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.vip.VipRechargeActivity;
import com.renrilio.fb.v2.fragment.CaseListTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** D3: creating a case: the work tab's "+" on the case page opens the form, behind the VIP gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class CreateCaseTest {

    /**
     * Upper bound in milliseconds for each waitFor, since the form's server answers arrive
     * asynchronously.
     */
    private static final long WAIT = 15000;
    /**
     * The tests change memberStatus on this record to set what the server reports for the
     * logged-in user.
     */
    private final Store.User user = TestBackend.store().users.get(LoggedInApp.USER_ID);

    @After
    public void closeScreens() {
        AppHost.closeAll();
        // Rows are matched by userId as a string, so every group-buy order this user made is
        // removed.
        user.memberStatus = 0;
        TestBackend.store().delete("groupBuys", "userId", String.valueOf(user.id));
    }

    @Test
    public void aNonMemberPaysAndTheFormIsFree() {
        // 0 is the non-member case, which must show the VIP panel with its recharge button.
        user.memberStatus = 0;
        CreateCaseActivity form = openForm();
        // The form is a web screen, and the page it loaded last must be the create-case address.
        assertEquals("https://mobile.example/createcase", WorkTab.loadedUrl(form));
        View vip = form.findViewById(R.id.vipLayout);
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertEquals("去开通", ((TextView) vip.findViewById(R.id.vip_rechargeBtn)).getText().toString());

        // The recharge page pays (the server now counts a member) and answers the form.
        click(vip.findViewById(R.id.vip_rechargeBtn));
        // The tap starts the recharge screen; nextStarted takes its intent so the test can answer
        // it as that screen would.
        Intent recharge = nextStarted();
        assertEquals(VipRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The server must count a member before the result arrives, so whatever the form asks the
        // server next already sees one.
        user.memberStatus = 1;
        // Returns result code 2816, with no data, for the recharge intent; Robolectric matches the
        // intent to the form's request.
        shadowOf(form).receiveResult(recharge, 2816, null);
        // Hiding the panel may wait on a server round trip, so the test polls instead of asserting
        // at once.
        waitFor("the panel gone", () -> vip.getVisibility() == View.GONE, WAIT);
    }

    @Test
    public void aPendingGroupBuySharesTheCaseVideo() {
        // -1 together with an order of 5 places, 2 of them paid, sets up the pending group buy.
        user.memberStatus = -1;
        JsonObject order = new JsonObject();
        order.addProperty("userId", user.id);
        order.addProperty("totalNum", 5);
        order.addProperty("paidNum", 2);
        // Inserted before the form opens, so the form's first load finds the pending order.
        TestBackend.store().insert("groupBuys", order);
        // WeChat must be installed, or the share has nowhere to go.
        WeChatApp.install();
        CreateCaseActivity form = openForm();
        View vip = form.findViewById(R.id.vipLayout);
        // Polls until the third title line carries the group-buy message, which names the 5 people
        // of totalNum.
        waitFor("the group buy", () -> "满5人后才能开通，赶快分享给其他人。".equals(
                ((TextView) vip.findViewById(R.id.vip_title3)).getText().toString()), WAIT);
        click(vip.findViewById(R.id.vip_shareBtn));
        waitFor("the share", CaseListTest::toWeChat, WAIT);
        // request() reads the extras of the intent started for WeChat, and SendMessageToWX.Req
        // parses them back so the shared title can be compared.
        assertEquals("一分钟新建案件", new SendMessageToWX.Req(WeChatApp.request()).message.title);
    }

    @Test
    public void multiLineTextFromTheCameraReachesThePage() {
        // A member, so the camera path runs without the VIP gate.
        user.memberStatus = 1;
        CreateCaseActivity form = openForm();
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Plays the page's script calling the bridge's camera method.
        WorkTab.bridge(form).showCaseCameraV2();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        nextStarted();
        // Answers the camera intent with result code 5001 and OCR text that holds a real newline.
        shadowOf(form).receiveResult(camera, 5001, new Intent().putExtra("createcaseOcrRes", "原告：王某\n被告：李某"));
        AppHost.idle();
        // The text reaches the page as a javascript: URL in which the newline is escaped as
        // backslash-n inside the quoted argument, so the two lines stay in one string.
        assertEquals("javascript:ocrCaseResult('原告：王某\\n被告：李某')", WorkTab.loadedUrl(form));
    }

    /**
     * Opens work page 1, the case list, taps its "+" and returns the form screen that this starts.
     */
    private static CreateCaseActivity openForm() {
        MainActivity main = WorkTab.open(1);
        click(main.findViewById(R.id.fb_work_plus));
        return follow(CreateCaseActivity.class);
    }
}
