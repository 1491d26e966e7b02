/*
 * Runs the logged-in app under Robolectric against the test backend and a local IM server, with
 * messages coming from a registered system account. Once the main screen shows its to-dos, a task
 * is stored straight into the backend and a schedule-update message is pushed, and the test waits
 * for the task to appear. Four reminders and a text with two links follow. The chat is then opened
 * from the IM tab, and each card's texts, click result and started intent are checked by list
 * position.
 */
package com.renrilio.imkit.session.viewholder;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.tools.ui.register.RegisterStatusActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.ChatScreens;
import com.renrilio.imkit.session.activity.MessageActivity;
import com.renrilio.imkit.session.extension.CaseRemindAttachment;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.renrilio.imkit.session.extension.RegisterStatusRemindAttachment;
import com.renrilio.imkit.session.extension.ScheduleUpdateAttachment;
import com.renrilio.imkit.session.extension.TODORemindAttachment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J9: the system's reminder cards, the schedule refresh it pushes and the links in its texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class SystemReminderTest {

    private static final long WAIT = 15000;
    /**
     * The user's side of every P2P message below: the second account given to each sendCustom and
     * sendText call, after "system".
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void remindersShowAsCardsAScheduleUpdateRefreshesTheToDosAndLinksOpenTheirPages() {
        TestBackend.get();
        NimLocalServer.registerAccount("system", "sys", "系统", null);
        launch();
        MainActivity main = follow(MainActivity.class);
        // This waits for a to-do that is already there before the new task is inserted, so the
        // later wait on the refreshed list shows a reload, not the first load.
        waitFor("to-dos", () -> texts(main).contains("研究新司法解释"), WAIT);

        // A colleague gave the lawyer a to-do: the server pushes a schedule update and the day refreshes.
        // At 8:00, it comes first in the day's list, above the fold.
        Calendar eight = Calendar.getInstance();
        // Only hour and minute are set, so seconds and milliseconds stay at the current ones: run
        // at 14:37:12.345, the task starts at 08:00:12.345 today.
        eight.set(Calendar.HOUR_OF_DAY, 8);
        eight.set(Calendar.MINUTE, 0);
        JsonObject task = new JsonObject();
        task.addProperty("userId", LoggedInApp.USER_ID);
        task.addProperty("headline", "核对李律师转交的证据");
        task.addProperty("duration", "MOMENT");
        task.addProperty("startTime", eight.getTimeInMillis());
        task.addProperty("endTime", eight.getTimeInMillis());
        task.addProperty("updateTime", System.currentTimeMillis());
        task.addProperty("progress", "READY");
        task.addProperty("type", "GENERAL");
        // The task goes directly into the backend's tasks table, and the wait below expects the
        // schedule-update push to bring it onto the main screen.
        TestBackend.store().insert("tasks", task);
        send(new ScheduleUpdateAttachment(), "日程更新");
        waitFor("refreshed to-dos", () -> texts(main).contains("核对李律师转交的证据"), WAIT);

        CaseRemindAttachment caseRemind = new CaseRemindAttachment();
        caseRemind.setCaseId(301);
        caseRemind.setCaseName("王某诉李某民间借贷纠纷");
        caseRemind.setRemindContent("距开庭还有3天");
        send(caseRemind, "案件提醒");
        TODORemindAttachment todo = new TODORemindAttachment();
        todo.setRemindTitle("今日待办");
        // A JSON array held in a string; the card is expected to show it numbered, one item per
        // line, with two spaces after each dot.
        todo.setRemindContent("[\"准备王某借贷案开庭材料\",\"给客户回电话\"]");
        send(todo, "待办提醒");
        // Both reminders have the same case name and different online ids: the test expects the
        // filing for 880001 to be found on click and the one for 880999 to be missing.
        send(register(880001, "立案成功"), "立案状态");
        send(register(880999, "已退回"), "立案状态");
        NimLocalServer.sendText("system", ME, SessionTypeEnum.P2P, "立案须知见 https://court.example/guide ，材料清单见 https://court.example/list");

        MessageActivity chat = ChatScreens.fromIMTab(main);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Six messages in send order: schedule update 0, case 1, to-do 2, the two filings 3 and 4,
        // and the text with links 5.
        waitFor("messages", () -> list.getAdapter().getItemCount() == 6, WAIT);
        // The whole list is compared here, so exactly one of the four text views read by cardTexts
        // exists on this card; the later checks compare only the first two texts found.
        assertEquals(Arrays.asList("日程更新"), cardTexts(list, 0));
        assertEquals(Arrays.asList("提醒：王某诉李某民间借贷纠纷", "距开庭还有3天"), cardTexts(list, 1).subList(0, 2));
        assertEquals(Arrays.asList("今日待办", "1.  准备王某借贷案开庭材料\n2.  给客户回电话"), cardTexts(list, 2).subList(0, 2));
        assertEquals(Arrays.asList("王五诉赵六买卖合同纠纷", "立案成功"), cardTexts(list, 3).subList(0, 2));

        // Reminder cards open nothing; a filing card opens the filing's status with its court, and
        // says so when the filing is gone.
        click(card(list, 1));
        // A null next started intent means the click on the case reminder launched no activity.
        assertNull(AppHost.nextStarted());
        click(card(list, 3));
        // The test waits for the start, and the court name asserted below is not in the attachment
        // built by register(), so the intent gets it from elsewhere.
        RegisterStatusActivity status = AppHost.followWhenStarted(RegisterStatusActivity.class, WAIT);
        assertEquals(880001L, status.getIntent().getLongExtra("extra_key_online_id", 0));
        assertEquals("青岛市市南区人民法院", status.getIntent().getStringExtra("extra_key_court_name"));
        click(card(list, 4));
        waitFor("failed", () -> texts(chat).contains("获取案件信息失败..."), WAIT);
        assertNull(AppHost.nextStarted());

        // A link in a text opens its page in the app.
        TextView text = card(list, 5).findViewById(R.id.nim_message_item_text_body);
        // Gets every ClickableSpan over the whole text; links[1] must be the second URL's span,
        // which the LOAD_URL assertion checks. The span's onClick is called directly with the text
        // view, not through a touch.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[1].onClick(text);
        Intent page = AppHost.nextStarted();
        assertEquals(GlobalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://court.example/list", page.getStringExtra("LOAD_URL"));
        assertNull(EventBus.getDefault().getStickyEvent(TextMessageUrlClickEvent.class));
    }

    private static RegisterStatusRemindAttachment register(int onlineId, String status) {
        RegisterStatusRemindAttachment remind = new RegisterStatusRemindAttachment();
        remind.setOnlineId(onlineId);
        remind.setCaseName("王五诉赵六买卖合同纠纷");
        remind.setCaseSubmitStatus(status);
        return remind;
    }

    private static void send(CustomAttachment attachment, String content) {
        // Sends toJson(false) as the custom payload, with content as a separate argument; the
        // schedule-update card later shows exactly its content.
        NimLocalServer.sendCustom("system", ME, SessionTypeEnum.P2P, attachment.toJson(false), content);
        AppHost.idle();
    }

    /** The content of the message at that position (scrolled into view). */
    private static View card(RecyclerView list, int position) {
        // Scrolls and idles first, since findViewByPosition returns null for a position that is
        // not laid out, and a null there would throw at findViewById.
        list.scrollToPosition(position);
        AppHost.idle();
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.message_item_content);
    }

    private static java.util.List<String> cardTexts(RecyclerView list, int position) {
        java.util.List<String> out = new java.util.ArrayList<>();
        View card = card(list, position);
        // Reads the four ids in this fixed order and skips any a card lacks, so the list order
        // follows this array, not the layout.
        for (int id : new int[]{R.id.caseName_tv, R.id.caseStatus_tv, R.id.orderTime_tv, R.id.nim_message_item_text_body}) {
            TextView tv = card.findViewById(id);
            if (tv != null) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }
}
