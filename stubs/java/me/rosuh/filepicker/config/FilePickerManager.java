// Stand-in for AndroidFilePicker (me.rosuh.filepicker): entry point of the picker and keeper
// of its last result (read with obtainData after the request code comes back).
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {

    public static final FilePickerManager INSTANCE = new FilePickerManager();

    FilePickerConfig mConfig;
    private ArrayList<String> mData = new ArrayList<>();

    private FilePickerManager() {
    }

    public FilePickerConfig from(Activity activity) {
        mConfig = new FilePickerConfig(activity);
        return mConfig;
    }

    /** The current picker's options (read by the picker step). */
    public FilePickerConfig getConfig() {
        return mConfig;
    }

    /** Paths of the files picked last time. */
    public List<String> obtainData() {
        return mData;
    }

    /** Called by the picker step with what the user picked. */
    public void saveData(ArrayList<String> paths) {
        mData = paths;
    }
}
