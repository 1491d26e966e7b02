/*
 * Covers the OCR result screen reached from the tools camera. recognise launches the app, passes
 * one drawn line of text through camera and preview, and returns the result screen with that text
 * on its first page. From the export menu, chosen through chooseItem, the tests save the text as a
 * PDF or a spreadsheet through the folder-picking save screen, check the stored rows and bytes,
 * and hand the text on to the writs, an analysis or a new case. Where the test needs the result
 * screen to react, a screen started for a result is answered by hand with receiveResult.
 */
package com.renrilio.fb.module.photo.ui.takephoto;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.analyse.ui.AnalyseActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.v2.activity.about_case.CreateCaseActivity;
import com.renrilio.fb.v2.activity.ocr.PhotoOcrSaveToFileActivity;
import com.renrilio.imkit.session.activity.filepreview.X5FilePreviewActivity;
import com.renrilio.imkit.session.activity.filepreview.entity.FilePreviewBean;
import com.renrilio.lib.config.AppVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.findText;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.openToolsCamera;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.pickFromAlbum;
import static com.renrilio.fb.module.photo.ui.takephoto.TakePhotoTest.textImage;
import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.followWhenStarted;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F3: the OCR result: edited, exported as a PDF or a spreadsheet into a folder, reused for a case or an analysis. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOcrResultTest {

    /**
     * Timeout for every wait and followWhenStarted in this class.
     */
    private static final long WAIT = 30000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void theEditedTextIsSavedAsAPdfInTheChosenFolderAndOpened() throws Exception {
        PhotoOCRResultNewActivity result = recognise("民事起诉状");
        // Only page 0 is edited; the PDF below must carry this edited text, not the recognised
        // one.
        page(result, 0).setText("民事起诉状\n原告王某");

        click(result.findViewById(R.id.export_imgBtn));
        chooseItem("保存为PDF");
        PhotoOcrSaveToFileActivity save = follow(PhotoOcrSaveToFileActivity.class);
        // The proposed file name is the page's first line, which here is also the recognised text.
        assertEquals("民事起诉状", ((EditText) save.findViewById(R.id.editFileName)).getText().toString());
        RecyclerView folders = save.findViewById(R.id.list_view);
        // The folder list fills from the backend after the screen opens, so the test waits for the
        // row before tapping it.
        waitFor("folders", () -> findText(folders, "合同范本") != null, WAIT);
        // Tapping the row's text selects that folder, so the file later shows folder 502 as its
        // parent.
        click(findText(folders, "合同范本"));
        click(save.findViewById(R.id.okBtn));
        waitFor("saved", save::isFinishing, WAIT);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The file is in the folder, a PDF holding the edited text, and it opens for preview.
        Store store = TestBackend.store();
        JsonObject pdf = store.find("collection", "name", "民事起诉状.pdf");
        assertEquals(502, pdf.get("parentId").getAsLong());
        assertEquals("PDF", pdf.get("type").getAsString());
        String url = pdf.get("content").getAsString();
        // ISO-8859-1 maps every byte to exactly one char, so the binary PDF can be searched as a
        // string without any byte being lost or merged.
        String bytes = new String(store.file(url.substring("https://static.example/".length())), StandardCharsets.ISO_8859_1);
        assertTrue(bytes.startsWith("%PDF-1.4"));
        assertTrue(bytes.contains("<539F544A738B67D0>"));
        // Only the started intent is checked, its target and the file's download URL; the preview
        // screen is not followed.
        Intent preview = nextStarted();
        assertEquals(X5FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(url, ((FilePreviewBean) preview.getParcelableExtra(X5FilePreviewActivity.INTENT_EXTRA_KEY_FILE)).getDownloadUrl());

        // Saved: the result page closes too.
        assertEquals(2001, shadowOf(save).getResultCode());
        // The save screen's 2001 is handed back by hand, with the intent the result screen started
        // for a result. The result screen then sets 1001 and finishes itself.
        shadowOf(result).receiveResult(shadowOf(result).getNextStartedActivityForResult().intent, 2001, null);
        assertEquals(1001, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());
    }

    @Test
    public void aSpreadsheetNeedsAFolderToGoInto() throws Exception {
        PhotoOCRResultNewActivity result = recognise("证据目录");
        click(result.findViewById(R.id.export_imgBtn));
        chooseItem("保存为表格");
        PhotoOcrSaveToFileActivity save = follow(PhotoOcrSaveToFileActivity.class);
        RecyclerView folders = save.findViewById(R.id.list_view);
        waitFor("folders", () -> findText(folders, "合同范本") != null, WAIT);

        // Into 合同范本, which holds no folders: nothing to save into.
        click(((View) findText(folders, "合同范本").getParent()).findViewById(R.id.floderImage));
        // Both conditions must hold: the path bar shows the folder, and its list is empty, so
        // there is nothing to select.
        waitFor("opened", () -> findText(save.findViewById(R.id.pathListView), "/合同范本") != null
                && folders.getAdapter().getItemCount() == 0, WAIT);
        click(save.findViewById(R.id.okBtn));
        assertEquals("请选择文件夹", ShadowToast.getTextOfLatestToast());

        // Back up, the first folder preselected, without a name: refused; with one: saved.
        click(save.findViewById(R.id.folderReturnBtn));
        // The folder return button reloads the root, so the wait is for the temp folder's row.
        waitFor("root", () -> findText(folders, "临时文件夹") != null, WAIT);
        ((EditText) save.findViewById(R.id.editFileName)).setText("");
        // The name was cleared after the return, with a folder preselected, so the refusal
        // concerns the name alone.
        click(save.findViewById(R.id.okBtn));
        assertEquals("请输入待保存的文件名", ShadowToast.getTextOfLatestToast());
        ((EditText) save.findViewById(R.id.editFileName)).setText("证据清单");
        click(save.findViewById(R.id.okBtn));
        waitFor("saved", save::isFinishing, WAIT);
        JsonObject xls = TestBackend.store().find("collection", "name", "证据清单.xls");
        // No folder was tapped after the return, so the file goes into 501, the folder preselected
        // at the root.
        assertEquals(501, xls.get("parentId").getAsLong());
        assertEquals("EXCEL", xls.get("type").getAsString());
        byte[] file = TestBackend.store().file(xls.get("content").getAsString().substring("https://static.example/".length()));
        // Only the stored file's first two bytes are checked, not what it holds.
        assertEquals((byte) 0xD0, file[0]);
        assertEquals((byte) 0xCF, file[1]);
    }

    @Test
    public void theTextGoesToTheWritsAnAnalysisOrANewCaseWithThePhoto() throws Exception {
        PhotoOCRResultNewActivity result = recognise("委托代理合同");
        // Kept so a result screen with the same photo can be started again after each branch has
        // finished the previous one.
        Intent again = result.getIntent();

        // Insert: copied, and back to the writs.
        click(result.findViewById(R.id.export_imgBtn));
        chooseItem("插入");
        assertEquals("已复制识别内容", ShadowToast.getTextOfLatestToast());
        // Insert copies the text and finishes with 8000 without starting any screen.
        assertEquals(8000, shadowOf(result).getResultCode());
        assertTrue(result.isFinishing());

        // Smart analysis of the text (the preview opens the result page again).
        PhotoOCRResultNewActivity second = AppHost.start(again);
        // A new result screen from the kept intent, because the first one has finished.
        click(second.findViewById(R.id.export_imgBtn));
        chooseItem("智能分析");
        // Only the intent is checked; the analysis screen is not followed.
        Intent analyse = nextStarted();
        assertEquals(AnalyseActivity.class.getName(), analyse.getComponent().getClassName());
        assertEquals("委托代理合同", analyse.getStringExtra(AnalyseActivity.EXTRA_ANALYSE_TXT).trim());

        // A case: the photo goes to the temp folder first, then case creation gets the text and the file.
        Store store = TestBackend.store();
        // Counted before the case branch, so exactly one new row under 501 is expected.
        int filed = store.where("collection", "parentId", "501").size();
        PhotoOCRResultNewActivity third = AppHost.start(again);
        click(third.findViewById(R.id.export_imgBtn));
        chooseItem("创建案件");
        // The upload comes first, so the case screen starts only afterwards; followWhenStarted
        // waits for it.
        CreateCaseActivity createCase = followWhenStarted(CreateCaseActivity.class, WAIT);
        List<JsonObject> files = store.where("collection", "parentId", "501");
        assertEquals(filed + 1, files.size());
        // The case screen gets the new row's id as its files extra and the text as resOcr.
        assertEquals(files.get(files.size() - 1).get("id").getAsString(), createCase.getIntent().getStringExtra("files"));
        assertEquals("委托代理合同", createCase.getIntent().getStringExtra("resOcr").trim());
        assertEquals(1001, shadowOf(third).getResultCode());
    }

    /** From the tools camera: a photo of the text, recognised from the preview. */
    private static PhotoOCRResultNewActivity recognise(String text) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        MainActivity main = follow(MainActivity.class);
        // The camera is opened only once the app has loaded the default folder.
        waitFor("default folder", () -> AppVariable.Dir_Default_Id == 501L, WAIT);
        TakePhotoMainNewActivity camera = openToolsCamera(main);
        pickFromAlbum(camera, textImage(text));
        // The camera's clickAcitonDiscernment button opens the preview, and the preview's picker
        // button starts OCR.
        click(camera.findViewById(R.id.clickAcitonDiscernment));
        TakePhotoPreviewNewActivity preview = follow(TakePhotoPreviewNewActivity.class);
        click(preview.findViewById(R.id.clickActionPicker));
        PhotoOCRResultNewActivity result = followWhenStarted(PhotoOCRResultNewActivity.class, WAIT);
        // Checked here, so every caller starts from a result screen whose first page holds exactly
        // the drawn text.
        assertEquals(text, page(result, 0).getText().toString().trim());
        return result;
    }

    private static EditText page(PhotoOCRResultNewActivity result, int index) {
        // Takes the pager's child at index and casts it to EditText; the tests only use child 0.
        return (EditText) ((ViewPager) result.findViewById(R.id.viewpagerTextContent)).getChildAt(index);
    }

    /** Taps an item of the list dialog on top. */
    static void chooseItem(String item) {
        // The top dialog must be a MaterialDialog with a list. findText matches the first shown
        // row containing item, and the tap goes to its parent, the row.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView row = findText(dialog.getRecyclerView(), item);
        click((View) row.getParent());
    }
}
