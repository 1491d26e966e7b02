/*
 * Exercises the folder manager opened from the tools menu's 拍照归档 entry, against records in the
 * test backend's collection table. One test creates a root folder, with a duplicate name refused
 * first, then relates it to a case through the selection action bar. The case is picked in a
 * dialog, and the test waits until the screen leaves selection mode. Another test opens the temp
 * folder, moves one file into 合同范本 through the move screen and deletes another after confirming. A
 * third test seeds an image at root and checks that the preview opens on it. The helpers find
 * cells by their shown text, so each step idles the main looper before looking.
 */
package com.renrilio.fb.module.photo.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.renrilio.backend.Store;
import com.renrilio.fb.R;
import com.renrilio.fb.module.photo.ui.takephoto.DirsTakePhotosActivity;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoPreviewNewActivity;
import com.renrilio.fb.module.sys.ui.MainActivity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.support.Screens;
import com.renrilio.fb.support.TestBackend;
import com.zhy.adapter.recyclerview.CommonAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.Collections;

import static com.renrilio.fb.support.AppHost.app;
import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.launch;
import static com.renrilio.fb.support.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F5: the native folder manager from the tools menu: folders created, related to a case, opened; files moved, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
public class FolderManagerTest {

    /**
     * Time limit passed to every `waitFor` and `fromToolsMenu` call here.
     */
    private static final long WAIT = 20000;

    @After
    public void closeScreens() {
        AppHost.closeAll();
    }

    @Test
    public void aNewFolderIsRelatedToACase() {
        DirsTakePhotosActivity dirs = openFolders();
        // Kept as `TabDirFragment` so the last wait can read its `actionMode` field.
        TabDirFragment tab = (TabDirFragment) fragment(dirs);
        RecyclerView grid = dirs.findViewById(R.id.getDirs_rcv);
        waitFor("root folders", () -> item(grid, "临时文件夹") != null && item(grid, "王某诉李某民间借贷纠纷") != null, WAIT);
        // The folder tied to a case shows its case tag; the temp folder check above only needs it
        // present.
        assertEquals(View.VISIBLE, item(grid, "王某诉李某民间借贷纠纷").findViewById(R.id.caseTag_clv).getVisibility());

        // A name already there is refused; a new one is created.
        fabItem(dirs, R.id.addFolder_tfb);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("合同范本");
        // 合同范本 already exists in the seed data, so the dialog must stay open instead of creating a
        // second folder.
        click(input.getActionButton(DialogAction.POSITIVE));
        assertTrue(input.isShowing());
        input.getInputEditText().setText("庭审材料");
        click(input.getActionButton(DialogAction.POSITIVE));
        waitFor("created", () -> item(grid, "庭审材料") != null, WAIT);
        Store store = TestBackend.store();
        JsonObject folder = store.find("collection", "name", "庭审材料");
        assertEquals("FOLDER", folder.get("type").getAsString());
        // A folder made at the top level is stored as type FOLDER with parent 0.
        assertEquals(0, folder.get("parentId").getAsLong());

        // Select it (a long press starts selecting) and relate it to a case.
        assertTrue(item(grid, "庭审材料").performLongClick());
        AppHost.idle();
        // After the long press, this tap marks the cell as selected so the action bar acts on it.
        click(item(grid, "庭审材料"));
        actionItem(dirs, "关联案件");
        RelevanceCaseDialog cases = (RelevanceCaseDialog) dirs.getSupportFragmentManager().findFragmentByTag("relevance_dialog_tag");
        RecyclerView caseList = cases.getView().findViewById(R.id.recyclerView_rcv);
        // Two cases are expected from the backend before anything is chosen.
        waitFor("cases", () -> caseList.getAdapter().getItemCount() == 2, WAIT);
        click(cases.getView().findViewById(R.id.tv_relevance_confirm));
        // Confirming with no case chosen only shows a toast; the dialog stays usable for the real
        // choice.
        assertEquals("未选中要关联的案件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(row(caseList, "某科技公司买卖合同纠纷上诉案"));
        click(cases.getView().findViewById(R.id.tv_relevance_confirm));
        // The screen leaves selecting once the server's answer is in.
        waitFor("related", () -> folder.get("caseId").getAsLong() == 302 && tab.actionMode == null, WAIT);
    }

    @Test
    public void filesOfAFolderAreMovedAndDeleted() {
        DirsTakePhotosActivity dirs = openFolders();
        RecyclerView grid = dirs.findViewById(R.id.getDirs_rcv);
        waitFor("root folders", () -> item(grid, "临时文件夹") != null, WAIT);
        click(item(grid, "临时文件夹"));
        FileListActivity folder = follow(FileListActivity.class);
        RecyclerView files = folder.findViewById(R.id.recyclerView_rcv);
        waitFor("files", () -> item(files, "民事起诉状") != null && item(files, "证据目录") != null, WAIT);

        // 民事起诉状 moved into 合同范本, chosen in the folder picker.
        assertTrue(item(files, "民事起诉状").performLongClick());
        AppHost.idle();
        click(item(files, "民事起诉状"));
        actionItem(folder, "移动");
        // The move action first asks for confirmation; the positive button leads on to the move
        // screen.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        MoveFileActivity move = follow(MoveFileActivity.class);
        // The folder picker's list is looked up inside `fl_container` so it is not confused with
        // another list on the move screen.
        RecyclerView targets = move.findViewById(R.id.fl_container).findViewById(R.id.recyclerView_rcv);
        waitFor("targets", () -> row(targets, "合同范本") != null, WAIT);
        click(row(targets, "合同范本"));
        // Tapping 合同范本 opens it in the picker; two items in the list mark that it has loaded.
        waitFor("opened", () -> ((RecyclerView) move.findViewById(R.id.recyclerView_rcv)).getAdapter().getItemCount() == 2, WAIT);
        click(move.findViewById(R.id.tv_move_file));
        Store store = TestBackend.store();
        // File 522 ends under parent 502, the id of 合同范本 in the seed data.
        waitFor("moved", () -> store.find("collection", "id", "522").get("parentId").getAsLong() == 502, WAIT);
        waitFor("gone from the list", () -> item(files, "民事起诉状") == null, WAIT);

        // 证据目录 deleted, after confirming.
        assertTrue(item(files, "证据目录").performLongClick());
        AppHost.idle();
        click(item(files, "证据目录"));
        actionItem(folder, "删除");
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor("deleted", () -> store.find("collection", "id", "521") == null, WAIT);
        waitFor("gone", () -> item(files, "证据目录") == null, WAIT);
        // Folder 502 still has children (at least the file just moved), so deleting in the temp
        // folder did not touch it.
        assertFalse(store.where("collection", "parentId", "502").isEmpty());
    }

    @Test
    public void anImageAfterTheFoldersOpensInThePreview() {
        JsonObject image = new JsonObject();
        image.addProperty("userId", 7);
        image.addProperty("parentId", 0);
        image.addProperty("type", "IMAGE");
        image.addProperty("name", "借条.png");
        image.addProperty("caseId", 0);
        image.addProperty("creater", "7");
        image.addProperty("content", "https://static.example/7/seed/complaint.png");
        image.addProperty("createTime", 1700000700000L);
        // Inserted before the folder screen opens so the first load of the root already includes
        // it.
        TestBackend.store().insert("collection", image);
        DirsTakePhotosActivity dirs = openFolders();
        RecyclerView grid = dirs.findViewById(R.id.getDirs_rcv);
        // The cell is found by 借条, the stored name 借条.png shown without its extension.
        waitFor("root", () -> item(grid, "临时文件夹") != null && item(grid, "借条") != null, WAIT);

        click(item(grid, "借条"));
        TakePhotoPreviewNewActivity preview = follow(TakePhotoPreviewNewActivity.class);
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.viewPagerIndex_tv)).getText().toString());
        RecyclerView thumbnails = preview.findViewById(R.id.recyclerView_rcv);
        // The preview's thumbnail adapter holds exactly the one content URL of the seeded image.
        assertEquals(Collections.singletonList("https://static.example/7/seed/complaint.png"),
                ((CommonAdapter<?>) thumbnails.getAdapter()).getDatas());
    }

    private static DirsTakePhotosActivity openFolders() {
        // Camera and storage permissions are granted before launch so the tools-menu entry can
        // open the screen.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        return Screens.fromToolsMenu(follow(MainActivity.class), "拍照归档", DirsTakePhotosActivity.class, WAIT);
    }

    private static Fragment fragment(FragmentActivity activity) {
        // The folder grid lives in the fragment at `dirs_fragment`; callers cast it to the type
        // they need.
        return activity.getSupportFragmentManager().findFragmentById(R.id.dirs_fragment);
    }

    /** Taps an item of the floating button's menu. */
    private static void fabItem(Activity activity, int id) {
        // Opens the floating menu by clicking its first child, then calls the popup's item
        // listener directly with the item of the given id.
        click(((ViewGroup) activity.findViewById(R.id.fabMenu_fsd)).getChildAt(0));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        AppHost.idle();
    }

    /** Taps an item of the selection's action bar. */
    private static void actionItem(Activity activity, String title) {
        // Searches the whole window, since the action bar is not inside the list.
        click(Screens.withText(activity.getWindow().getDecorView(), title));
    }

    /** The grid cell (the list's own child) showing that name, once the list is laid out again. */
    static View item(RecyclerView list, String name) {
        // Lets pending layout settle for 50 ms first, so the search sees the list as it is now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView text = Screens.withText(list, name);
        View view = text;
        // Climbs from the matching text to the ancestor whose parent is the list; returns null
        // when no text matches.
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Same lookup as `item`, used where the list shows rows.
     */
    private static View row(RecyclerView list, String name) {
        return item(list, name);
    }
}
