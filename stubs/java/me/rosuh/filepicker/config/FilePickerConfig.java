// Stand-in for AndroidFilePicker (me.rosuh.filepicker): options of one picker request.
// forResult starts FilePickerActivity, which hands on to the platform document picker.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import me.rosuh.filepicker.FilePickerActivity;

public class FilePickerConfig {

    private final Activity mActivity;
    private AbstractFileFilter mFilter;
    private int mMaxSelectable = Integer.MAX_VALUE;
    private String mTitle;
    private String mCustomRootPath;

    FilePickerConfig(Activity activity) {
        mActivity = activity;
    }

    public FilePickerConfig filter(AbstractFileFilter filter) {
        mFilter = filter;
        return this;
    }

    public FilePickerConfig maxSelectable(int max) {
        mMaxSelectable = max;
        return this;
    }

    /**
     * @param title shown for the storage root
     * @param type  "STORAGE_CUSTOM_ROOT_PATH" to start in setCustomRootPath's folder
     */
    public FilePickerConfig storageType(String title, String type) {
        mTitle = title;
        return this;
    }

    public FilePickerConfig setCustomRootPath(String path) {
        mCustomRootPath = path;
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(new Intent(mActivity, FilePickerActivity.class), requestCode);
    }

    public AbstractFileFilter getFilter() {
        return mFilter;
    }

    public int getMaxSelectable() {
        return mMaxSelectable;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCustomRootPath() {
        return mCustomRootPath;
    }
}
