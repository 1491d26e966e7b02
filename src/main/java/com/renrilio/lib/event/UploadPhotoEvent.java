package com.renrilio.lib.event;

import com.renrilio.lib.data.RenrilioDirInfo;

import java.util.List;

/**
 * T is bound to RenrilioDirInfo. The new folder and the new files share that one type.
 */
public class UploadPhotoEvent<T extends RenrilioDirInfo> {
    /**
     *完全刷新JS图片
     */
    public static final int REFRESH_JS=0x01;

    /**刷新文件夹列表*/
    public static final int REFRESH_DIR_HOME=0x02;

    /**刷新探索中的文件夹列表*/
    public static final int REFRESH_DIR_EXPLORE=0x03;

    /**最新增的文件夹*/
    private T mNewFolder;
    /**最新新建的图片*/
    private List<T> mNewFiles;
    /***
     * 需要刷新标记
     * JS  原生js的刷新
     */
    private int refreshTag;

    public T getNewFolder() {
        return mNewFolder;
    }

    public void setNewFolder(T newFolder) {
        mNewFolder = newFolder;
    }

    public List<T> getNewFiles() {
        return mNewFiles;
    }

    public void setNewFiles(List<T> newFiles) {
        mNewFiles = newFiles;
    }

    public int getRefreshTag() {
        return refreshTag;
    }

    /**
     * Meant to be one of the REFRESH_ constants. The value is not checked, and the default 0
     * matches none of them.
     */
    public void setRefreshTag(int refreshTag) {
        this.refreshTag = refreshTag;
    }
}
