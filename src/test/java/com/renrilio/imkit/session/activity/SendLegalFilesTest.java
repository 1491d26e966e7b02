/*
 * Checks that files picked in a case chat reach the client as legal-file attachment messages.
 * openCaseChat seeds the backend and client, launches, waits for the default folder id and opens
 * the chat through the web bridge with case id 301; openPicker taps a "+" action, records the
 * picker's intent in the shared static field and starts it by hand; pick taps a row by its text;
 * send taps send and hands the picker's result back to the chat. The field must be set by
 * openPicker before any result is delivered. The tests cover sending from all three pickers,
 * backing out of a folder and the picker, and refreshing the case list of a chat without a case.
 */
package com.renrilio.imkit.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;


import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.ChatScreens;
import com.renrilio.imkit.session.extension.LawDocAttachment;
import com.renrilio.imkit.session.extension.LawEvidenceAttachment;
import com.renrilio.imkit.session.extension.LawWritAttachment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: writs, case evidence and temporary files picked in a case chat reach the client as legal-file messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class SendLegalFilesTest {

    /**
     * Upper bound in milliseconds for each waitFor poll.
     */
    private static final long WAIT = 15000;
    /**
     * The lawyer's account id; messages sent from the chat are read back from the client's session
     * with it.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    /**
     * Closes all screens after each test so the static picker intent and open screens do not mix
     * across tests.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void picksFromEachPickerAreSentAsLegalFileMessages() {
        // The chat is tied to case 301, which the writ attachment's case id is checked against
        // below.
        MessageActivity chat = openCaseChat();

        // 文书: the case's writs.
        IMBaseSelectFileActivity writs = openPicker(chat, 3);
        // The send label counts the picks, starting from "发送(0)".
        waitFor("writs", () -> texts(writs).containsAll(Arrays.asList("文书", "民事起诉状", "证据目录", "发送(0)")), WAIT);
        pick(writs, "民事起诉状");
        send(chat, writs);

        // 证据: the lawyer's folders; the case's folder opens its evidence folder.
        IMBaseSelectFileActivity evidence = openPicker(chat, 4);
        waitFor("folders", () -> texts(evidence).contains("王某诉李某民间借贷纠纷"), WAIT);
        // A row is tapped through its text view's parent, the view that handles the click; the
        // case folder opens its evidence list.
        click((View) withText(evidence.getWindow().getDecorView(), "王某诉李某民间借贷纠纷").getParent());
        waitFor("evidence", () -> texts(evidence).containsAll(Arrays.asList("借条.png", "银行转账记录.pdf")), WAIT);
        pick(evidence, "借条.png");
        pick(evidence, "银行转账记录.pdf");
        // Two picks in one folder read "发送(2)" and are sent together.
        assertTrue(texts(evidence).contains("发送(2)"));
        send(chat, evidence);

        // 临时文件: the files of the temporary folder.
        IMBaseSelectFileActivity temp = openPicker(chat, 5);
        waitFor("temporary files", () -> texts(temp).containsAll(Arrays.asList("临时文件", "民事起诉状.png")), WAIT);
        pick(temp, "民事起诉状.png");
        send(chat, temp);

        // The client session holds four messages in send order: the writ, the two evidence files,
        // the temporary file.
        List<IMMessage> got = NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P);
        assertEquals(4, got.size());
        LawWritAttachment writ = (LawWritAttachment) got.get(0).getAttachment();
        assertEquals(Arrays.asList("民事起诉状", 601L, 301L), Arrays.asList(writ.getDocName(), writ.getWritId(), writ.getCaseId()));
        // The png arrives as an evidence attachment and the pdf from the same folder as a document
        // attachment, so the attachment class follows the file type.
        LawEvidenceAttachment photo = (LawEvidenceAttachment) got.get(1).getAttachment();
        assertEquals("借条.png", photo.getDocName());
        assertTrue(photo.getDocDownloadUrl().contains("7/seed/iou.png"));
        LawDocAttachment pdf = (LawDocAttachment) got.get(2).getAttachment();
        // The download URL is the static host, the stored path and an attname query carrying the
        // file name.
        assertEquals("https://static.example/7/seed/transfer.pdf?attname=银行转账记录.pdf", pdf.getDocDownloadUrl());
        assertEquals("民事起诉状.png", ((LawEvidenceAttachment) got.get(3).getAttachment()).getDocName());
        // Each message's content is the label of its type, shown where no card is drawn.
        assertEquals(Arrays.asList("文书", "照片", "文件", "照片"), Arrays.asList(got.get(0).getContent(),
                got.get(1).getContent(), got.get(2).getContent(), got.get(3).getContent()));
        // The writ message is sent with push disabled.
        assertTrue(!got.get(0).getConfig().enablePush);
        assertTrue(texts(chat).containsAll(Arrays.asList("民事起诉状", "银行转账记录.pdf")));
    }

    @Test
    public void backLeavesAFolderAndThenThePickerWithoutSending() {
        MessageActivity chat = openCaseChat();
        IMBaseSelectFileActivity evidence = openPicker(chat, 4);
        // withText returns null until the row is laid out, so the wait checks for the row itself.
        waitFor("folders", () -> withText(evidence.getWindow().getDecorView(), "合同范本") != null, WAIT);
        click((View) withText(evidence.getWindow().getDecorView(), "合同范本").getParent());
        waitFor("folder", () -> texts(evidence).contains("借款合同范本.pdf"), WAIT);
        // Inside a folder the toolbar title is the folder name; one back step restores the list
        // title "我的证据".
        assertEquals("合同范本", evidence.getSupportActionBar().getTitle().toString());
        // This pick must be dropped when the picker is left with back.
        pick(evidence, "借款合同范本.pdf");
        evidence.onBackPressed();
        AppHost.idle();
        assertEquals("我的证据", evidence.getSupportActionBar().getTitle().toString());
        // A second back at the folder list finishes the picker.
        evidence.onBackPressed();
        assertTrue(evidence.isFinishing());
        // Delivers the cancelled result through the intent saved by openPicker; the empty message
        // list then shows backing out sent nothing.
        shadowOf(chat).receiveResult(picker, shadowOf(evidence).getResultCode(), shadowOf(evidence).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(evidence).getResultCode());
        assertTrue(NimLocalServer.getMessages("wxc901", ME, SessionTypeEnum.P2P).isEmpty());
    }

    @Test
    public void pullingUpTheCasesOfAChatWithoutACaseKeepsThemListed() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        launch();
        // Case id -1 opens a chat without a case, where action 3 lists the lawyer's cases instead
        // of one case's writs.
        ChatScreens.webBridge(follow(MainActivity.class)).startChatSession("P2P", "wxc901", -1, -1, -1);
        MessageActivity chat = follow(MessageActivity.class);
        IMBaseSelectFileActivity cases = openPicker(chat, 3);
        List<String> listed = Arrays.asList("王某诉李某民间借贷纠纷", "某科技公司买卖合同纠纷上诉案");
        waitFor("cases", () -> texts(cases).containsAll(listed), WAIT);

        // Drags on the refresh layout to trigger a reload of the case list.
        Screens.drag(cases.findViewById(R.id.refreshLayout_trl), 100, 600, 100);
        // Lets 1.5 s of work settle and draws a frame before reading, so the reloaded rows are the
        // ones checked.
        AppHost.settle(1500);
        AppHost.frame();
        assertTrue(texts(cases).containsAll(listed));
    }

    /**
     * Intent of the last picker started by openPicker; send and the back test route the picker's
     * result to the chat through it.
     */
    private static Intent picker;

    /** A case page of the web app opens the chat with the case's client. */
    private static MessageActivity openCaseChat() {
        TestBackend.get();
        NimLocalServer.registerAccount("wxc901", "c901", "王客户", null);
        launch();
        MainActivity main = follow(MainActivity.class);
        // The chat is opened only after the global default folder id has become 501.
        waitFor("default folder", () -> com.renrilio.lib.config.AppVariable.Dir_Default_Id == 501, WAIT);
        ChatScreens.webBridge(main).startChatSession("P2P", "wxc901", 301, -1, -1);
        return follow(MessageActivity.class);
    }

    /** The "+" panel's action at that position (after the three photo actions). */
    private static IMBaseSelectFileActivity openPicker(MessageActivity chat, int action) {
        click(chat.findViewById(R.id.buttonMoreFuntionInText));
        GridView actions = chat.findViewById(R.id.actionsLayout);
        // With a null view, performItemClick passes the action as both position and id to the
        // grid's listener.
        actions.performItemClick(null, action, action);
        // The picker is started for result, so it is only recorded; it is started here from the
        // recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        picker = started.intent;
        return AppHost.start(started.intent);
    }

    private static void pick(IMBaseSelectFileActivity screen, String name) {
        // Rows take clicks on the text view's parent; withText returns the text view itself.
        click((View) withText(screen.getWindow().getDecorView(), name).getParent());
    }

    private static void send(MessageActivity chat, IMBaseSelectFileActivity screen) {
        click(screen.findViewById(R.id.send_v));
        // Sending finishes the picker; its result code and data are then passed to the chat as the
        // system would.
        assertTrue(screen.isFinishing());
        shadowOf(chat).receiveResult(picker, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets the chat handle the result and send the messages before the next step.
        AppHost.idle();
    }
}
