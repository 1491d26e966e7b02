/*
 * Drives the app's file pickers end to end under Robolectric. Each test clicks through screens,
 * picks up each started activity with follow, answers the system pickers with faked result
 * intents, and passes results back up the chain with returnResult until the editor or web page
 * shows the attachment. Setup grants storage and camera permissions and writes two small files
 * into the shared Download folder. The picker helpers turn those files into content URIs backed by
 * their real bytes. One test covers the cloud, folder and album sources; the other covers the size
 * limit and uploads handed to a web page's script.
 */
package com.renrilio.fb.v2.activity.picker_files;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrilio.fb.R;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.module.work.ui.TODOCreateV2Activity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.TestBackend;
import com.renrilio.fb.support.WorkTab;
import com.renrilio.fb.v2.activity.todo.AudioTodoListActivity;
import com.renrilio.fb.v2.activity.todo.VoiceNoteListTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.nextStarted;
import static com.renrilio.fb.support.AppHost.returnResult;
import static com.renrilio.fb.support.AppHost.texts;
import static com.renrilio.fb.support.AppHost.waitFor;
import static com.renrilio.fb.support.AppHost.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C11: the file pickers, for a to-do's attachments and for a web page's upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class FilePickersTest {

    /**
     * Upper bound in milliseconds for each asynchronous waitFor step.
     */
    private static final long WAIT = 15000;

    /**
     * Download folder on the emulated shared storage, filled in device() and read again by the
     * tests and the picker helpers.
     */
    private File download;

    @Before
    public void device() throws IOException {
        // The grant is made on the application's shadow before any screen opens, so the pickers
        // find the permissions already held.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download = new File(Environment.getExternalStorageDirectory(), "Download");
        // mkdirs creates the folder when it is absent, and its result is ignored, so an existing
        // folder is fine.
        download.mkdirs();
        // The document is expected to reach the editor from the folder picker, while the photo
        // handed over in the same pick is expected to be left out; the photo is reused later for
        // the album.
        write(new File(download, "起诉状.docx"), "起诉状正文");
        write(new File(download, "现场照片.jpg"), "照片");
    }

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void attachmentsComeFromTheCloudDriveAFolderAndTheAlbum() throws IOException {
        // openList yields the voice note list, from which a new to-do editor is started.
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        click(list.findViewById(R.id.addBtn));
        TODOCreateV2Activity editor = follow(TODOCreateV2Activity.class);

        // The cloud drive, folder by folder.
        PickerFilesActivity files = openPicker(editor);
        click(files.findViewById(R.id.cloudFilesLayout));
        // Each follow takes the activity started by the preceding click, so clicks and follows
        // must alternate in this order.
        PickerCloudFilesActivity cloud = follow(PickerCloudFilesActivity.class);
        TextView ok = cloud.findViewById(R.id.toolbar_ok);
        // The counter reads selected over limit; it starts at 0 and must read 1 after one row is
        // tapped.
        assertEquals("完成(0/10)", ok.getText().toString());
        // The folder listing comes from the test backend asynchronously, so the tap waits until a
        // known folder name is drawn.
        waitFor("root folders", () -> withText(cloud.getWindow().getDecorView(), "合同范本") != null, WAIT);
        click(row(cloud, "合同范本"));
        waitFor("folder", () -> withText(cloud.getWindow().getDecorView(), "借款合同.pdf") != null, WAIT);
        // Inside the folder, the breadcrumb shows the root label and the folder path, and a
        // sibling file is listed next to the one to be picked.
        assertTrue(texts(cloud).containsAll(java.util.Arrays.asList("首页", "/合同范本", "房屋租赁合同.docx")));
        click(row(cloud, "借款合同.pdf"));
        assertEquals("完成(1/10)", ok.getText().toString());
        click(ok);
        // Results travel back one screen at a time: cloud picker to the chooser, then the chooser
        // to the editor.
        returnResult(cloud, files);
        returnResult(files, editor);
        waitFor("cloud attachment", () -> texts(editor).contains("借款合同.pdf"), WAIT);

        // A document from the download folder; the folder's other files are not offered.
        files = openPicker(editor);
        click(files.findViewById(R.id.localFilesLayout));
        PickerLocalFilesActivity local = follow(PickerLocalFilesActivity.class);
        // Of the local folder shortcuts, the download cell is shown and the other cell is hidden.
        assertTrue(local.findViewById(R.id.downloadCell).isShown());
        assertFalse(local.findViewById(R.id.wechatCell).isShown());
        click(local.findViewById(R.id.downloadLayout));
        me.rosuh.filepicker.FilePickerActivity folder = follow(me.rosuh.filepicker.FilePickerActivity.class);
        // Both files arrive in one pick, and the assertion after the return shows the editor keeps
        // only the document.
        pickDocuments(folder, new File(download, "起诉状.docx"), new File(download, "现场照片.jpg"));
        returnResult(folder, local);
        returnResult(local, files);
        returnResult(files, editor);
        waitFor("local attachment", () -> texts(editor).contains("起诉状.docx"), WAIT);
        assertFalse(texts(editor).contains("现场照片.jpg"));

        // Photos from the album, through the system's picker.
        files = openPicker(editor);
        click(files.findViewById(R.id.localPhotoFilesLayout));
        // The album entry launches the system request straight from the chooser, so the chooser
        // receives the answer rather than a nested picker.
        pickMedia(files, new File(download, "现场照片.jpg"));
        returnResult(files, editor);
        waitFor("photo attachment", () -> texts(editor).contains("现场照片.jpg"), WAIT);
    }

    @Test
    public void tooLargeFilesAreRefusedAndWebPagesGetTheirUploads() throws IOException {
        // A local file over 30 MB is refused and the picker stays open.
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        click(list.findViewById(R.id.addBtn));
        TODOCreateV2Activity editor = follow(TODOCreateV2Activity.class);
        File video = new File(download, "庭审录像.pdf");
        // setLength makes a 31 × 1024 × 1024 = 32,505,856-byte file without writing content, which
        // is just past the 30 MB limit the toast names.
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            out.setLength(31L * 1024 * 1024);
        }
        PickerFilesActivity files = openPicker(editor);
        click(files.findViewById(R.id.localFilesLayout));
        PickerLocalFilesActivity local = follow(PickerLocalFilesActivity.class);
        click(local.findViewById(R.id.typeLayout));
        // Fully qualified, because a different library's activity with the same simple name is
        // used in the first test.
        droidninja.filepicker.FilePickerActivity docs = follow(droidninja.filepicker.FilePickerActivity.class);
        pickDocuments(docs, video);
        returnResult(docs, local);
        returnResult(local, files);
        assertEquals("单个文件超出30M，请重新选择", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the chooser open instead of passing the file on to the editor.
        assertFalse(files.isFinishing());

        // A web page asks for documents: they are uploaded and handed to the page's script.
        launch();
        MainActivity main = follow(MainActivity.class);
        click(main.findViewById(R.id.click_imageview_userhead));
        click(main.findViewById(R.id.click_button_mywrit));
        GlobalWebViewActivity page = follow(GlobalWebViewActivity.class);
        // Calls the page's script bridge as the page would; argument 0 leads to the document
        // picker here, and 1 leads to the media picker below.
        WorkTab.bridge(page).toAndrPickFile(0);
        local = follow(PickerLocalFilesActivity.class);
        click(local.findViewById(R.id.typeLayout));
        docs = follow(droidninja.filepicker.FilePickerActivity.class);
        pickDocuments(docs, new File(download, "起诉状.docx"));
        returnResult(docs, local);
        returnResult(local, page);
        // The app answers the page by loading a javascript: URL that calls uploadFiles with a JSON
        // array in single quotes.
        waitFor("upload handed to the page", () -> WorkTab.loadedUrl(page).startsWith("javascript:uploadFiles("), WAIT);
        assertEquals("文件上传成功", ShadowToast.getTextOfLatestToast());
        // The regex strips the call prefix and the closing quote and parenthesis, leaving only the
        // JSON array text.
        String json = WorkTab.loadedUrl(page).replaceAll("^javascript:uploadFiles\\('|'\\)$", "");
        JsonObject file = JsonParser.parseString(json).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("起诉状.docx", file.get("name").getAsString());
        assertEquals("WORD", file.get("type").getAsString());
        // The URL path after the static host prefix is the key under which TestBackend keeps the
        // upload; matching its bytes to the file on disk shows the whole file was sent.
        String key = file.get("url").getAsString().substring("https://static.example/".length());
        assertArrayEquals(Files.readAllBytes(new File(download, "起诉状.docx").toPath()), TestBackend.store().file(key));

        // Images and videos come from the system's media picker.
        WorkTab.bridge(page).toAndrPickFile(1);
        // The page itself started the media request, so the faked answer goes to the page.
        pickMedia(page, new File(download, "现场照片.jpg"));
        waitFor("photo upload", () -> WorkTab.loadedUrl(page).contains("现场照片.jpg"), WAIT);
    }

    /**
     * Checking the chooser's title makes a wrong screen fail here rather than at a later click on
     * a missing view.
     */
    private static PickerFilesActivity openPicker(TODOCreateV2Activity editor) {
        click(editor.findViewById(R.id.addLink_iv));
        PickerFilesActivity files = follow(PickerFilesActivity.class);
        assertEquals("选择文件", ((TextView) files.findViewById(R.id.toolbar_titleText)).getText().toString());
        return files;
    }

    private static android.view.View row(Activity screen, String name) {
        // withText finds the label, and its parent is taken as the row that receives the click; a
        // label that is not drawn gives null and so a NullPointerException.
        return (android.view.View) withText(screen.getWindow().getDecorView(), name).getParent();
    }

    /** The system's document picker answers with documents of files on the shared storage. */
    private static void pickDocuments(Activity picker, File... picked) throws IOException {
        // nextStarted takes the intent the picker launched, and it must be an ACTION_OPEN_DOCUMENT
        // request.
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        ClipData clip = null;
        for (File file : picked) {
            // The path is made relative to the storage root, with the +1 skipping the separator:
            // root R and file R/Download/a.docx give Download/a.docx, then the id
            // primary:Download/a.docx on the platform's external storage provider.
            String relative = file.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1);
            Uri doc = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + relative);
            // The content resolver's shadow serves the real file's bytes for that URI, so the app
            // reads genuine content.
            shadowOf(app().getContentResolver()).registerInputStream(doc, new FileInputStream(file));
            // The first file creates the ClipData and later files are added as items, so several
            // files arrive in one result like a multi-select.
            if (clip == null) {
                clip = ClipData.newRawUri(file.getName(), doc);
            } else {
                clip.addItem(new ClipData.Item(doc));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the result to the picker as if the system picker had returned.
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, result);
    }

    /** The system's media picker answers with a photo of the media store. */
    private static void pickMedia(Activity caller, File photo) throws IOException {
        Intent get = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // The URI is the images collection with the file name appended; it exists only as a
        // registration with the resolver's shadow.
        Uri media = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getName());
        shadowOf(app().getContentResolver()).registerInputStream(media, new FileInputStream(photo));
        shadowOf(caller).receiveResult(get, Activity.RESULT_OK, new Intent().setData(media));
    }

    /**
     * Writes the text as UTF-8, replacing any existing file of that name.
     */
    private static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
