/*
 * Two Robolectric tests log in with WeChat from the login screen opened in openLoginScreen.
 * WeChatApp answers the SDK's authorization request with a code the backend store issued for a
 * given open id and union id. A bound account reaches the main screen with an access token, an IM
 * login and the reminder for a task put into the store beforehand. An unbound account goes to the
 * binding screen with its ids in the intent. A missing WeChat app, a user cancel and a reused code
 * each stay on the login screen with a toast, and the reused code leaves the login user id empty.
 */
package com.renrilio.fb.v2.activity.login;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.data.cache.AppCache;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WeChatApp;
import com.renrilio.fb.v2.manager.reminder.TodoRemindersManager;
import com.renrilio.imkit.NimUIKit;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.closeAll;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A3: WeChat login from the login screen, with WeChat answering the SDK's request. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private final Store store = TestBackend.store();
    /**
     * Set in openLoginScreen before each test.
     */
    private LoginHomeActivity home;

    @Before
    public void openLoginScreen() {
        // A later start of the app: the guide was seen, storage allowed, nobody is logged in.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        app().getSharedPreferences("share_data", 0).edit().putBoolean("App_Sys_FirstShowGuideView", false).commit();
        launch();
        home = follow(LoginHomeActivity.class);
    }

    @After
    public void endScreens() {
        // The app's singletons outlive a test: the screens leave the event bus as the system ends them.
        closeAll();
    }

    @Test
    public void boundWeChatAccountLogsInAndLoadsTheReminders() {
        // The lawyer set a reminder on a hearing earlier, on another device.
        long start = System.currentTimeMillis() + 7200000L;
        // A task of user 7 with one reminder 30 minutes before its start; the start and end times
        // are added below.
        JsonObject task = JsonParser.parseString("{\"userId\":7,\"headline\":\"李某合同纠纷开庭\",\"duration\":\"MOMENT\","
                + "\"progress\":\"READY\",\"type\":\"GENERAL\",\"caseId\":0,\"label\":[],\"user\":[],\"subtask\":[],"
                + "\"file\":[],\"reminds\":[{\"minuteNum\":30}]}").getAsJsonObject();
        task.addProperty("startTime", start);
        task.addProperty("endTime", start);
        // insert returns the stored row with the id the store assigned.
        final long taskId = store.insert("tasks", task).get("id").getAsLong();

        WeChatApp.install();
        click(home.findViewById(R.id.wechatLayout));
        // The checks below expect these ids to be the ones the store ties to user 7.
        WeChatApp.answerAuth(BaseResp.ErrCode.ERR_OK, store.weChatAuthorize("wx-open-zhang", "wx-union-zhang"));
        followWhenStarted(MainActivity.class, 10000);

        assertEquals(7, store.session(AppCache.getInstance().getAccessToken()).id);
        // The cached login user id is the string form of the same id.
        assertEquals("7", AppCache.getInstance().getLoginUserId());
        waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED, 10000);
        assertEquals(store.users.get(7).accid, NimUIKit.getAccount());
        waitFor("the reminders", () -> !TodoRemindersManager.getInstance().getTaskReminder(taskId).isEmpty(), 10000);
        // The reminder time is start minus 30 × 60,000 = 1,800,000 ms.
        assertEquals(start - 30 * 60000L, TodoRemindersManager.getInstance().getTaskReminder(taskId).get(0).remindTime);
        // The list saved for user "7" has as many entries as the manager holds in memory.
        assertEquals(TodoRemindersManager.getInstance().reminderList.size(), TodoRemindersManager.lastReminderList(app(), "7").size());
    }

    @Test
    public void unboundAccountGoesToBindingRefusalsStayHere() {
        // Without WeChat nothing is sent.
        click(home.findViewById(R.id.wechatLayout));
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The user cancels in WeChat.
        WeChatApp.install();
        click(home.findViewById(R.id.wechatLayout));
        // A cancel carries no code, and the toast is shown at once.
        WeChatApp.answerAuth(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("登录已取消", ShadowToast.getTextOfLatestToast());

        // A code WeChat handed out once cannot log in twice.
        String code = store.weChatAuthorize("wx-open-unbound", "wx-union-unbound");
        click(home.findViewById(R.id.wechatLayout));
        WeChatApp.answerAuth(BaseResp.ErrCode.ERR_OK, code);
        BindUserActivity bind = followWhenStarted(BindUserActivity.class, 10000);
        Intent bindIntent = bind.getIntent();
        // The binding screen receives both ids through its intent extras.
        assertEquals("wx-open-unbound", bindIntent.getStringExtra("KEY_OPENID"));
        assertEquals("wx-union-unbound", bindIntent.getStringExtra("KEY_UNIONID"));

        // The same code is sent a second time; the backend refuses it, so nothing starts.
        click(home.findViewById(R.id.wechatLayout));
        WeChatApp.answerAuth(BaseResp.ErrCode.ERR_OK, code);
        waitFor("the refusal", () -> "微信授权已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertNull(nextStarted());
        // An empty login user id means nobody is logged in.
        assertEquals("", AppCache.getInstance().getLoginUserId());
    }
}
