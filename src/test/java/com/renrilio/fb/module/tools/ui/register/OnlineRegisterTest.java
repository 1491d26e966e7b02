/*
 * Tests online case registration under Robolectric against the test backend. The flow runs through
 * the records list, the province, files, parties and case reason screens, and ends on the status
 * screen. Photos are made at run time by image, which draws lines of text into a PNG so the
 * backend's reading of the complaint has real text to find. addPhoto passes each photo through the
 * camera screen's album picker. The backend's Store is read to check what was submitted, and is
 * seeded with the stored pages of a filed case or with copies of that case. Lists go through
 * laidOut before their rows are read or tapped, because a list with no children or with a pending
 * layout has no rows to find.
 */
package com.renrilio.fb.module.tools.ui.register;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.imkit.session.activity.filepreview.entity.FilePreviewBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.parceled;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H2: online case registration, from the tools menu's 网上立案 to the court's case number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class OnlineRegisterTest {

    private static final long WAIT = 20000;

    @After
    public void closeScreens() {
        // Closes every screen after each test, so each test starts again from launch.
        AppHost.closeAll();
    }

    @Test
    public void aCaseIsFiledFromTheComplaintsPhotoToTheCourtsCaseNumber() throws Exception {
        Store store = TestBackend.store();
        RegisterRecordActivity records = openRecords();
        // The records have loaded once the seeded filing is listed, and only then is anything
        // tapped.
        waitFor("records", () -> texts(records).contains("王五诉赵六买卖合同纠纷"), WAIT);

        // Province and case type: only Shandong files online, and the province comes first.
        click(records.findViewById(R.id.addCase_tv));
        RegisterProvinceActivity province = follow(RegisterProvinceActivity.class);
        click(province.findViewById(R.id.tv_next));
        // Next with no province chosen stays on this screen and explains why in a snackbar.
        assertEquals("请选择省份", snackbar(province));
        check(province.findViewById(R.id.rb_hebei));
        // With Hebei chosen, the case type button is disabled, since only Shandong files online.
        assertFalse(province.findViewById(R.id.rb_civil_one).isEnabled());
        check(province.findViewById(R.id.rb_shandong));
        check(province.findViewById(R.id.rb_civil_one));
        click(province.findViewById(R.id.tv_next));
        RegisterFileActivity files = follow(RegisterFileActivity.class);

        // The complaint and the papers, each photographed on the camera screen.
        addPhoto(files, R.id.rv_pleading, image("民事起诉状", "原告：张三，男，汉族，1985年3月2日出生，",
                "住济南市历下区泉城路1号，电话13800000001。", "被告：李四，男，住济南市市中区经四路2号。",
                "诉讼请求：判令被告偿还借款10万元及利息。", "事实与理由：被告向原告借款10万元，到期未还。",
                "此致", "济南市历下区人民法院"));
        addPhoto(files, R.id.rv_identity_prove, image("居民身份证 张三"));
        addPhoto(files, R.id.rv_entrust_agency, image("授权委托书"));
        click(files.findViewById(R.id.tv_next));
        // Going on without evidence is refused with a snackbar. The evidence photo is then added,
        // and the second Next passes.
        assertEquals("证据缺少文件...", snackbar(files));
        addPhoto(files, R.id.rv_evidence_material, image("借条 今借到张三人民币十万元"));

        // Next reads the complaint: the parties, the claims and the court are filled in.
        click(files.findViewById(R.id.tv_next));
        // Reading the complaint goes through the backend and can be slow, so this wait is much
        // longer than WAIT.
        RegisterLitigantInfoActivity parties = followWhenStarted(RegisterLitigantInfoActivity.class, 90000);
        assertEquals("原告：张三", text(parties, R.id.tv_accuser_name));
        assertEquals("被告：李四", text(parties, R.id.tv_accused_name));
        assertEquals("济南市历下区人民法院", text(parties, R.id.ed_court));
        assertTrue(text(parties, R.id.et_lawsuit_request).startsWith("判令被告偿还借款10万元"));

        // The court is matched by name within the province, and chosen from the matches.
        EditText court = parties.findViewById(R.id.ed_court);
        court.requestFocus();
        court.setText("历下");
        // Typing part of a court's name brings up a popup of matches, and the test waits for the
        // app's latest popup window to show.
        waitFor("court matches", () -> shadowOf(app()).getLatestPopupWindow() != null
                && shadowOf(app()).getLatestPopupWindow().isShowing(), WAIT);
        RecyclerView matches = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_court);
        // Only one court in the chosen province matches the typed part, and tapping it writes the
        // full name back into the field.
        assertEquals(1, matches.getAdapter().getItemCount());
        click(lastRow(matches));
        assertEquals("济南市历下区人民法院", court.getText().toString());

        // The plaintiff's ID number gives the sex and birthday.
        click(lastRow(parties.findViewById(R.id.rv_add_accuser)));
        // Tapping the last row of the plaintiffs' list opens an alert dialog for that party's
        // details.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_litigant_id_number)).setText("370102198503021232");
        click(edit.getButton(AlertDialog.BUTTON_POSITIVE));
        // The sex comes from the ID number; the phone comes from the complaint's text. Only the
        // sex is checked here.
        waitFor("sex from the ID", () -> texts(parties).contains("身份证号：370102198503021232  男\n电话：13800000001"), WAIT);

        // Case reason: suggested from the facts, then looked up by name.
        click(parties.findViewById(R.id.tv_next));
        RegisterSummaryActivity reason = follow(RegisterSummaryActivity.class);
        // The facts paragraph of the complaint is filled in as the reason text.
        assertEquals("被告向原告借款10万元，到期未还。", text(reason, R.id.et_reason));
        click(reason.findViewById(R.id.tv_get_summary));
        RecyclerView suggested = reason.findViewById(R.id.rv_match);
        // The backend suggests two reasons for these facts, and the first row's select button
        // takes the first one.
        waitFor("suggested reasons", () -> suggested.getAdapter().getItemCount() == 2, WAIT);
        click(firstRow(suggested).findViewById(R.id.tv_select_summary));
        assertEquals("民间借贷纠纷", text(reason, R.id.tv_summary_result));
        click(reason.findViewById(R.id.tv_summary_result));
        Dialog lookup = ShadowDialog.getLatestDialog();
        ((EditText) lookup.findViewById(R.id.et_input_case_reason)).setText("借款合同");
        RecyclerView found = lookup.findViewById(R.id.rv_case_reason);
        waitFor("reasons found", () -> found.getAdapter().getItemCount() == 1, WAIT);
        click(lastRow(found));
        assertEquals("借款合同纠纷", text(reason, R.id.tv_summary_result));

        // Submitting asks for the account at the court's filing system first.
        click(reason.findViewById(R.id.tv_commit_summary));
        // The account and password dialogs come one after the other. Each is found by its title,
        // so their order is checked as well.
        input("请正确填写账号", "zhang_ls");
        input("请正确填写密码", "Ls20240501");
        // The submission calls the backend for both the court account and the filing, so this wait
        // is longer than WAIT too.
        RegisterStatusActivity status = followWhenStarted(RegisterStatusActivity.class, 60000);
        // The account that was typed in is stored against the chosen court.
        JsonObject account = store.find("courtAccounts", "courtName", "济南市历下区人民法院");
        assertEquals("zhang_ls", account.get("cAccount").getAsString());
        // The status screen carries the new filing's id as a long extra, and the store is queried
        // with it as a string.
        JsonObject filed = store.find("onlineRegisters", "onlineId", String.valueOf(status.getIntent().getLongExtra("extra_key_online_id", 0)));
        assertEquals("张三诉李四借款合同纠纷", filed.getAsJsonObject("onlineCase").get("caseName").getAsString());
        // Submitting finishes the reason, parties and files screens, so the status screen sits
        // right above the records.
        assertTrue(reason.isFinishing() && parties.isFinishing() && files.isFinishing());

        // The court's progress: polled again while under way, until the case has its number.
        waitFor("submitted", () -> texts(status).contains("立案材料已提交至济南市历下区人民法院"), WAIT);
        waitFor("filed", () -> {
            // The court's status is polled on a timer. Moving the main looper on by a second each
            // time lets the next poll run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(status).stream().anyMatch(t -> t.startsWith("立案成功，案号："));
        }, WAIT);
        assertTrue(texts(status).contains("济南市历下区人民法院已接收，正在审查"));
        assertEquals("网上立案成功！", snackbar(status));
        click(status.findViewById(R.id.tv_cancel_register));
        // Once the court has given a case number, the withdrawal fails and the status screen shows
        // a failure snackbar.
        waitFor("not withdrawn", () -> "取消网上立案失败...".equals(snackbar(status)), WAIT);

        // Back on the records, the filing is listed as submitted with its number and court.
        click(status.findViewById(R.id.tv_go_back));
        // Brings back the records screen that stayed under the finished ones.
        AppHost.backTo(records);
        waitFor("listed", () -> texts(records).contains("张三诉李四借款合同纠纷"), WAIT);
        String caseNo = filed.getAsJsonObject("onlineCase").get("caseNo").getAsString();
        // A listed row gives the case type and stage, then the case number, the court and a last
        // part that is not checked, with slashes between them.
        assertTrue(texts(records).stream().anyMatch(t -> t.startsWith("民事 | 一审/" + caseNo + "/济南市历下区人民法院/")));
    }

    @Test
    public void aFiledCaseIsEditedIntoANewFilingWhichIsWithdrawnAndDeleted() throws Exception {
        Store store = TestBackend.store();
        // The files of the earlier filing, on the file server.
        storeFiledPages(store);
        RegisterRecordActivity records = openRecords();
        RegisterFileActivity files = openFiling(records, "王五诉赵六买卖合同纠纷");

        // The complaint's images are merged into a PDF, which joins the complaint's files.
        click(files.findViewById(R.id.tv_create_pdf));
        RecyclerView pleading = files.findViewById(R.id.rv_pleading);
        // The PDF has arrived once the complaint list holds three items.
        waitFor("PDF", () -> pleading.getAdapter().getItemCount() == 3, WAIT);
        String pdfName = ((TextView) laidOut(pleading).getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        // The PDF's name is thirteen digits, and the submitted record shows it later with a .pdf
        // suffix.
        assertTrue(pdfName.matches("\\d{13}"));

        // An evidence photo is turned on the preview screen.
        // (The system hands intents on as parcels: the screens never share the lists they carry.)
        click(firstRow(files.findViewById(R.id.rv_evidence_material)));
        // The intent is passed through a parcel before the preview starts, so the preview gets its
        // own copies of the lists, as on a device.
        RegisterPhotoPreviewActivity preview = AppHost.start(parceled(AppHost.nextStarted()));
        click(preview.findViewById(R.id.ib_rotate));
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The result intent is passed through a parcel as well, so the files screen only sees what
        // the preview sent back.
        shadowOf(files).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), parceled(shadowOf(preview).getResultIntent()));
        // Lets the files screen handle the result before Next is tapped.
        AppHost.idle();

        // Nothing new to read: straight on with the filing's parties and case reason.
        click(files.findViewById(R.id.tv_next));
        RegisterLitigantInfoActivity parties = follow(RegisterLitigantInfoActivity.class);
        assertEquals("原告：王五", text(parties, R.id.tv_accuser_name));
        click(parties.findViewById(R.id.tv_next));
        RegisterSummaryActivity reason = follow(RegisterSummaryActivity.class);
        assertEquals("买卖合同纠纷", text(reason, R.id.tv_summary_result));

        // The filing was submitted already: confirming adds a new one (the account is known).
        click(reason.findViewById(R.id.tv_commit_summary));
        // This filing was submitted before, so committing waits on a confirmation dialog instead
        // of asking for the account again.
        waitFor("confirm", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "确认提交吗？".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), WAIT);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        RegisterStatusActivity status = followWhenStarted(RegisterStatusActivity.class, WAIT);
        String onlineId = String.valueOf(status.getIntent().getLongExtra("extra_key_online_id", 0));
        JsonObject filed = store.find("onlineRegisters", "onlineId", onlineId);
        // The test reads the group at index 3 as the evidence. Its first photo carries -90, the
        // rotation from the single rotate tap.
        assertEquals(-90, filed.getAsJsonObject("onlineCase").getAsJsonArray("fileList").get(3).getAsJsonObject()
                .getAsJsonArray("folderChildren").get(0).getAsJsonObject().get("rotate").getAsInt());
        JsonObject pdf = filed.getAsJsonObject("onlineCase").getAsJsonArray("fileList").get(0).getAsJsonObject()
                .getAsJsonArray("folderChildren").get(1).getAsJsonObject();
        // The second file of the complaint group is the merged PDF, under the name shown in the
        // list plus .pdf.
        assertEquals(pdfName + ".pdf", pdf.get("fileName").getAsString());
        // ISO-8859-1 maps each byte to one char, so the file's leading bytes can be compared with
        // the %PDF marker.
        assertTrue(new String(store.file(pdf.get("url").getAsString()), "ISO-8859-1").startsWith("%PDF"));

        // Withdrawn before the court takes it: listed as not submitted.
        waitFor("submitted", () -> texts(status).contains("立案材料已提交至青岛市市南区人民法院"), WAIT);
        click(status.findViewById(R.id.tv_cancel_register));
        // Withdrawing before the court has taken the case closes the status screen.
        waitFor("withdrawn", status::isFinishing, WAIT);
        assertEquals("NO_SUBMIT", filed.get("filingStatus").getAsString());
        AppHost.backTo(records);
        RecyclerView list = records.findViewById(R.id.recycler_View);
        // The list is laid out on each poll, because the withdrawn row can only be found among
        // bound children.
        waitFor("listed", () -> withdrawnRow(laidOut(list)) != null, WAIT);

        // Deleted from its row's swipe menu.
        long withdrawn = texts(records).stream().filter("未提交"::equals).count();
        // The delete button in the row's swipe menu is tapped directly, without a swipe.
        click(withdrawnRow(list).findViewById(R.id.tv_accused_delete));
        waitFor("deleted", () -> {
            // Each poll lays the list out again, so the removed row no longer counts among its
            // children.
            laidOut(list);
            return texts(records).stream().filter("未提交"::equals).count() == withdrawn - 1;
        }, WAIT);
        // The deleted filing is gone from the store, not just from the list.
        assertEquals(null, store.find("onlineRegisters", "onlineId", onlineId));
        assertEquals("删除成功", snackbar(records));
    }

    @Test
    public void aCaseLikeOneFiledBeforeIsFiledAgainOnlyWhenConfirmed() throws Exception {
        Store store = TestBackend.store();
        storeFiledPages(store);
        // A withdrawn copy of the filed case: editing it files anew.
        JsonObject copy = store.find("onlineRegisters", "onlineId", "880001").deepCopy();
        copy.addProperty("onlineId", 880002);
        copy.addProperty("filingStatus", "NO_SUBMIT");
        copy.addProperty("filingTime", 1714608000000L);
        copy.getAsJsonObject("onlineCase").addProperty("caseName", "王五诉赵六买卖合同纠纷（撤回）");
        store.insert("onlineRegisters", copy);
        RegisterRecordActivity records = openRecords();
        RegisterFileActivity files = openFiling(records, "王五诉赵六买卖合同纠纷（撤回）");
        click(files.findViewById(R.id.tv_next));
        RegisterLitigantInfoActivity parties = follow(RegisterLitigantInfoActivity.class);

        // Each side needs a party: the defendant removed is asked for, then added anew.
        click(firstRow(parties.findViewById(R.id.rv_add_accused)).findViewById(R.id.iv_litigant_delete));
        // With its only defendant removed, the side's label shows no name.
        assertEquals("被告", text(parties, R.id.tv_accused_name));
        click(parties.findViewById(R.id.tv_next));
        // Next is refused while a side has no party.
        assertEquals("请添加被告", snackbar(parties));
        click(parties.findViewById(R.id.tv_add_accused));
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_litigant_name)).setText("赵六");
        click(add.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("被告：赵六", text(parties, R.id.tv_accused_name));
        click(parties.findViewById(R.id.tv_next));
        RegisterSummaryActivity reason = follow(RegisterSummaryActivity.class);

        // The same parties at the same court: the earlier case is named, and only a confirmed
        // submission files a new case.
        int before = store.table("onlineRegisters").size();
        click(reason.findViewById(R.id.tv_commit_summary));
        waitFor("same case", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && "系统检测到存在疑似相同案件，是否继续重新提交？"
                .equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), WAIT);
        MaterialDialog same = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's first item names the earlier case that has the same parties and court.
        assertEquals("王五诉赵六买卖合同纠纷", same.getItems().get(0).toString());
        assertEquals(before, store.table("onlineRegisters").size());
        click(same.getActionButton(DialogAction.POSITIVE));
        RegisterStatusActivity status = followWhenStarted(RegisterStatusActivity.class, WAIT);
        // Confirming adds exactly one filing.
        assertEquals(before + 1, store.table("onlineRegisters").size());
        waitFor("submitted", () -> texts(status).contains("立案材料已提交至青岛市市南区人民法院"), WAIT);
    }

    @Test
    public void theComplaintsPdfHoldsEachPageOnceAndStaysThroughThePreview() throws Exception {
        Store store = TestBackend.store();
        storeFiledPages(store);
        RegisterRecordActivity records = openRecords();
        RegisterFileActivity files = openFiling(records, "王五诉赵六买卖合同纠纷");
        RecyclerView pleading = files.findViewById(R.id.rv_pleading);

        // A page photographed beside the stored one is read with it (the stored one downloaded), then
        // both are merged: the PDF has two pages.
        addPhoto(files, R.id.rv_pleading, image("民事起诉状", "原告：王五，住青岛市市南区香港中路1号。",
                "被告：赵六，住青岛市市南区山东路2号。", "诉讼请求：判令被告支付货款5万元。",
                "事实与理由：原告向被告供货，被告未付货款。", "此致", "青岛市市南区人民法院"));
        // Next sends both complaint pages to be read, so the stored page is downloaded for it.
        click(files.findViewById(R.id.tv_next));
        RegisterLitigantInfoActivity parties = followWhenStarted(RegisterLitigantInfoActivity.class, 90000);
        // Only the files screen is needed for the PDF, so the parties screen is closed at once.
        parties.finish();
        AppHost.backTo(files);
        click(files.findViewById(R.id.tv_create_pdf));
        // The PDF has arrived once the complaint list holds four items after the two pages.
        waitFor("PDF", () -> pleading.getAdapter().getItemCount() == 4, WAIT);
        String pdfName = ((TextView) laidOut(pleading).getChildAt(2).findViewById(R.id.tv_name)).getText().toString();
        click(pleading.getChildAt(2));
        // Tapping the PDF starts the file preview. Its download URL holds the stored file's key
        // between the static host prefix and the query.
        String url = ((FilePreviewBean) AppHost.nextStarted().getParcelableExtra(X5FilePreviewActivity.INTENT_EXTRA_KEY_FILE)).getDownloadUrl();
        String pdf = new String(store.file(url.substring("https://static.example/".length(), url.indexOf('?'))), "ISO-8859-1");
        // The page tree's /Count entry gives the number of pages, so 2 means each page went in
        // once.
        assertTrue(pdf.contains("/Count 2 "));

        // The first of two pages added after the PDF opens on the preview (which shows only the
        // images) as its third; coming back keeps the PDF among the complaint's files.
        pleading.scrollToPosition(4);
        addPhoto(files, R.id.rv_pleading, image("起诉状 第三页"));
        pleading.scrollToPosition(5);
        addPhoto(files, R.id.rv_pleading, image("起诉状 第四页"));
        pleading.scrollToPosition(3);
        // Position 3 is the first page added after the PDF.
        click(laidOut(pleading).findViewHolderForAdapterPosition(3).itemView);
        RegisterPhotoPreviewActivity preview = AppHost.start(parceled(AppHost.nextStarted()));
        // The preview holds only the images. The PDF at position 2 is left out, so this page shows
        // as the third image, index 2.
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewpager)).getCurrentItem());
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(files).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), parceled(shadowOf(preview).getResultIntent()));
        AppHost.idle();
        // Six items after coming back means the preview's result did not drop the PDF.
        assertEquals(6, pleading.getAdapter().getItemCount());
        laidOut(pleading);
        assertTrue(texts(files).contains(pdfName));
    }

    @Test
    public void aFilingWithoutAStatusIsListed() {
        Store store = TestBackend.store();
        JsonObject copy = store.find("onlineRegisters", "onlineId", "880001").deepCopy();
        // A fresh id from the store keeps the copy apart from the seeded filing.
        copy.addProperty("onlineId", store.nextId());
        // With no filingStatus at all, the row must show an empty status text.
        copy.remove("filingStatus");
        copy.addProperty("filingTime", System.currentTimeMillis());
        copy.getAsJsonObject("onlineCase").addProperty("caseName", "王五诉赵六买卖合同纠纷（草稿）");
        store.insert("onlineRegisters", copy);
        try {
            RegisterRecordActivity records = openRecords();
            waitFor("listed", () -> texts(records).contains("王五诉赵六买卖合同纠纷（草稿）"), WAIT);
            View row = Screens.row(Screens.withText(records.getWindow().getDecorView(), "王五诉赵六买卖合同纠纷（草稿）"));
            assertEquals("", text(row, R.id.status_tv));
        } finally {
            // The copy is deleted in finally, so the tests after this one see the store without it
            // even if the check fails.
            store.delete("onlineRegisters", "onlineId", copy.get("onlineId").getAsString());
        }
    }

    /** The filed case's pages (its four stored files) on the file server. */
    private static void storeFiledPages(Store store) throws Exception {
        // One image for each of the four files of the seeded filing 880001, stored under
        // register/880001- plus the key.
        for (String key : new String[]{"qsz", "sfz", "wt", "zj"}) {
            store.putFile("register/880001-" + key + ".png", java.nio.file.Files.readAllBytes(image("材料 " + key).toPath()));
        }
    }

    /** The files screen of the filing listed under caseName, opened from its row. */
    private static RegisterFileActivity openFiling(RegisterRecordActivity records, String caseName) {
        waitFor("records", () -> texts(records).contains(caseName), WAIT);
        click(Screens.row(Screens.withText(records.getWindow().getDecorView(), caseName)).findViewById(R.id.rl_content));
        return follow(RegisterFileActivity.class);
    }

    private static RegisterRecordActivity openRecords() {
        // The permissions are granted up front, so the camera and album steps never stop at a
        // permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        return Screens.fromToolsMenu(follow(MainActivity.class), "网上立案", RegisterRecordActivity.class, WAIT);
    }

    /** Taps a category's add button, picks the photo on the camera screen and comes back with it. */
    private static void addPhoto(RegisterFileActivity files, int list, File photo) {
        RecyclerView rv = files.findViewById(list);
        click(lastRow(rv));
        RegisterPhotoTakeActivity camera = follow(RegisterPhotoTakeActivity.class);
        click(camera.findViewById(R.id.album_iBtn));
        // The album button starts the picker for a result, and its intent is kept to answer it.
        // nextStarted is then called to take that same start as well.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        AppHost.nextStarted();
        // The picker's answer is the photo file, given as a file URI.
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.idle();
        click(camera.findViewById(R.id.next_tv));
        // Carries the camera screen's result back to the files screen.
        AppHost.returnResult(camera, files);
    }

    /** A photo of lines of Chinese text, drawn in a Chinese font of the machine. */
    private static File image(String... lines) throws Exception {
        // Headless mode lets AWT draw an image without a display.
        System.setProperty("java.awt.headless", "true");
        // The font file must exist at this path on the machine, or createFont throws and the test
        // fails.
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc")).deriveFont(48f);
        // The height allows 84 px per line plus 120, so 8 lines give 792 px on a 1300 px width.
        BufferedImage image = new BufferedImage(1300, 120 + lines.length * 84, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(font);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (int i = 0; i < lines.length; i++) {
            // Baselines start at 90 and step by 84. For 8 lines the last one is at 678, inside the
            // 792 px height.
            g.drawString(lines[i], 40, 90 + i * 84);
        }
        // nanoTime in the name gives each photo its own file in the cache directory.
        File file = new File(app().getCacheDir(), "photo_" + System.nanoTime() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The last row shown of a list (e.g. a category's add button), laid out if the list has not been yet. */
    private static View lastRow(RecyclerView rv) {
        // laidOut runs before getChildCount is read, so the count includes rows that layout has
        // just created.
        return laidOut(rv).getChildAt(rv.getChildCount() - 1);
    }

    private static View firstRow(RecyclerView rv) {
        // Lays the list out first if needed, so the first child exists.
        return laidOut(rv).getChildAt(0);
    }

    /** The row of the withdrawn filing, or null. */
    private static View withdrawnRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Both the status and the case name must match, so only the withdrawn copy of the
            // seeded filing counts.
            if ("未提交".equals(text(row, R.id.status_tv)) && "王五诉赵六买卖合同纠纷".equals(text(row, R.id.caseName_tv))) {
                return row;
            }
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        if (rv.getChildCount() == 0 || rv.isLayoutRequested()) {
            // The list is laid out only when it has no children or a layout is pending. The width
            // is exactly 1080 and the height at most 1600, so rows past that height are not
            // created.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        }
        return rv;
    }

    /** Types into the input dialog with the given title and confirms it. */
    private static void input(String title, String text) {
        waitFor(title, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && title.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()), WAIT);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** Taps a radio button (it has no click listener of its own). */
    private static void check(View radio) {
        // performClick and then idle, so the work the check change posts runs before the next
        // step.
        radio.performClick();
        AppHost.idle();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when this screen has shown no snackbar.
        return text == null ? null : text.getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
