package com.renrilio.fb.v2.activity.todo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renrilio.fb.R;
import com.renrilio.fb.module.work.ui.TODOCreateV2Activity;
import com.renrilio.fb.support.AppHost;
import com.renrilio.fb.support.LoggedInApp;
import com.renrilio.fb.v2.activity.picker_files.PickerCloudFilesActivity;
import com.renrilio.fb.v2.activity.picker_files.PickerFilesActivity;
import com.renrilio.fb.v2.activity.picker_files.PickerLocalFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.renrilio.fb.support.AppHost.click;
import static com.renrilio.fb.support.AppHost.follow;
import static com.renrilio.fb.support.AppHost.waitFor;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchVoiceShots {
    @Test
    public void shots() throws Exception {
        DictationNoteTest.speechServiceAndMicrophone();
        AudioTodoListActivity list = VoiceNoteListTest.openList();
        waitFor("notes", () -> AppHost.texts(list).contains(VoiceNoteListTest.MEETING), 15000);
        shot(list, "list");
        click(list.findViewById(R.id.toolbar_menuOpen_iv));
        VoiceNoteListTest.frames(list);
        shot(list, "drawer");
        click(list.findViewById(R.id.menuClose_iv));
        VoiceNoteListTest.frames(list);
        click(list.findViewById(R.id.audioBtn));
        AddTodoByRealAudioNewActivity rec = follow(AddTodoByRealAudioNewActivity.class);
        shot(rec, "dictation");
        click(list.findViewById(R.id.importBtn));
        PickerLocalFilesActivity local = follow(PickerLocalFilesActivity.class);
        shot(local, "local");
        click(list.findViewById(R.id.addBtn));
        TODOCreateV2Activity editor = follow(TODOCreateV2Activity.class);
        click(editor.findViewById(R.id.addLink_iv));
        PickerFilesActivity files = follow(PickerFilesActivity.class);
        shot(files, "files");
        click(files.findViewById(R.id.cloudFilesLayout));
        PickerCloudFilesActivity cloud = follow(PickerCloudFilesActivity.class);
        waitFor("root", () -> AppHost.texts(cloud).contains("合同范本"), 15000);
        shot(cloud, "cloud");
    }

    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/voice/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
