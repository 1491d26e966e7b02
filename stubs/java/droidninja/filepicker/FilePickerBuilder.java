// Stand-in for FilePicker (droidninja.filepicker): collects the document picker options and
// starts FilePickerActivity, which hands on to the platform document picker and answers the
// request code with the picked files' paths in the "SELECTED_DOCS" extra.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerBuilder {

    private int mMaxCount = 9;
    private String mTitle;
    private final ArrayList<String> mExtensions = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    // setActivityTheme, enableVideoPicker, enableDocSupport and showFolderView shape the
    // library's own picker screens; the platform picker has its own look and browsing.
    public FilePickerBuilder setActivityTheme(int theme) {
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        mTitle = title;
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean enable) {
        return this;
    }

    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    /** Offers files with these extensions (under a tab of that title upstream). */
    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        mExtensions.addAll(Arrays.asList(extensions));
        return this;
    }

    public void pickFile(Activity context, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, mMaxCount);
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, mTitle);
        intent.putStringArrayListExtra(FilePickerActivity.EXTRA_EXTENSIONS, mExtensions);
        context.startActivityForResult(intent, requestCode);
    }
}
