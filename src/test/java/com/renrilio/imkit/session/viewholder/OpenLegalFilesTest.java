/*
 * Sends four legal-file messages from account fb8 to the lawyer before launch, opens that chat
 * from the IM tab and taps each message to check which preview screen starts and with what data.
 * open() scrolls the list to a position, taps the message content, checks the started screen's
 * class and starts the intent itself. Positions follow send order: writ, evidence photo, document,
 * and a writ whose id the server lacks.
 */
package com.renrilio.imkit.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.NimLocalServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.ChatScreens;
import com.renrilio.imkit.session.activity.MessageActivity;
import com.renrilio.imkit.session.activity.SessionEvidencePreviewActivity;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.imkit.session.activity.filepreview.entity.FilePreviewBean;
import com.renrilio.imkit.session.activity.writpreview.WritPreviewActivity;
import com.renrilio.imkit.session.extension.CustomAttachment;
import com.renrilio.imkit.session.extension.LawDocAttachment;
import com.renrilio.imkit.session.extension.LawEvidenceAttachment;
import com.renrilio.imkit.session.extension.LawWritAttachment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: a writ, an evidence photo and a document received in a chat open their previews. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class OpenLegalFilesTest {

    /**
     * Upper bound in milliseconds for each waitFor poll.
     */
    private static final long WAIT = 15000;
    /**
     * The lawyer's account id, the receiver of every message sent here.
     */
    private static final String ME = "fb" + LoggedInApp.USER_ID;

    /**
     * Closes all screens after each test.
     */
    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void eachLegalFileMessageOpensItsPreview() {
        TestBackend.get();
        LawWritAttachment writ = new LawWritAttachment();
        writ.setDocName("民事起诉状");
        writ.setWritId(601L);
        writ.setCaseId(301L);
        // All messages are sent before launch, so the chat loads them as history in send order.
        send(writ, "文书");
        LawEvidenceAttachment photo = new LawEvidenceAttachment();
        photo.setDocName("借条.png");
        photo.setDocType("png");
        photo.setDocDownloadUrl("https://static.example/7/seed/iou.png");
        send(photo, "照片");
        LawDocAttachment doc = new LawDocAttachment();
        doc.setDocName("银行转账记录.pdf");
        doc.setDocType("pdf");
        doc.setDocDownloadUrl("https://static.example/7/seed/transfer.pdf?attname=银行转账记录.pdf");
        send(doc, "文件");
        LawWritAttachment gone = new LawWritAttachment();
        gone.setDocName("已删除的文书");
        // Writ id 699 is one the server has no writ for, used by the last check.
        gone.setWritId(699L);
        gone.setCaseId(301L);
        send(gone, "文书");

        launch();
        MessageActivity chat = ChatScreens.fromIMTab(follow(MainActivity.class));
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Waits until the writ name and the document name are shown, so the list rows are bound
        // before taps.
        waitFor("messages", () -> texts(chat).containsAll(Arrays.asList("民事起诉状", "银行转账记录.pdf")), WAIT);

        // The writ's HTML comes from the server.
        WritPreviewActivity writPage = open(list, 0, WritPreviewActivity.class);
        WebView web = AppHost.find(writPage.getWindow().getDecorView(), WebView.class);
        // The writ page loads its HTML through loadDataWithBaseURL; the wait ends once a call has
        // been made, then its data is checked.
        waitFor("writ html", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null, WAIT);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("原告：王某"));
        assertTrue(texts(writPage).contains("民事起诉状"));

        SessionEvidencePreviewActivity photoPage = open(list, 1, SessionEvidencePreviewActivity.class);
        assertTrue(texts(photoPage).contains("借条.png"));
        // The photo page gets the download URL through an intent extra.
        assertEquals("https://static.example/7/seed/iou.png",
                photoPage.getIntent().getStringExtra(SessionEvidencePreviewActivity.INTENT_EXTRA_KEY_PREVIEW_URL));

        X5FilePreviewActivity<?> docPage = open(list, 2, X5FilePreviewActivity.class);
        // The document page gets a parcelable bean with the file's name and download URL.
        FilePreviewBean file = docPage.getIntent().getParcelableExtra(X5FilePreviewActivity.INTENT_EXTRA_KEY_FILE);
        assertEquals(Arrays.asList("银行转账记录.pdf", doc.getDocDownloadUrl()), Arrays.asList(file.getFileName(), file.getDownloadUrl()));

        // A writ the server no longer has says so.
        WritPreviewActivity gonePage = open(list, 3, WritPreviewActivity.class);
        // For the missing writ the page shows "没有对应文书文件..." instead of HTML.
        waitFor("no writ", () -> texts(gonePage).contains("没有对应文书文件..."), WAIT);
    }

    /**
     * Sends a custom message from account fb8; the content is the type label stored with the
     * message.
     */
    private static void send(CustomAttachment attachment, String content) {
        NimLocalServer.sendCustom("fb8", ME, SessionTypeEnum.P2P, attachment.toJson(false), content);
    }

    private static <T extends android.app.Activity> T open(RecyclerView list, int position, Class<T> screen) {
        // Scrolls and idles so the row at that position is laid out; findViewByPosition returns
        // null for rows not attached.
        list.scrollToPosition(position);
        AppHost.idle();
        click(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.message_item_content));
        Intent started = AppHost.nextStarted();
        // Checks which screen the tap started by class name before starting it from the recorded
        // intent.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return screen.cast(AppHost.start(started));
    }
}
