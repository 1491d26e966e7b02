// Stand-in for AndroidFilePicker (me.rosuh.filepicker): chooses which entries may be picked.
package me.rosuh.filepicker.config;

import java.util.ArrayList;

import me.rosuh.filepicker.bean.FileItemBeanImpl;

public abstract class AbstractFileFilter {

    /** Returns the entries to keep. */
    public abstract ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> listData);
}
