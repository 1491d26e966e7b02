// Stand-in for AndroidFilePicker (me.rosuh.filepicker): one entry offered to the file filter.
package me.rosuh.filepicker.bean;

import me.rosuh.filepicker.filetype.FileType;

public class FileItemBeanImpl {

    private final String mFileName;
    private final String mFilePath;
    private final boolean mIsDir;
    private final FileType mFileType;

    public FileItemBeanImpl(String fileName, String filePath, boolean isDir, FileType fileType) {
        mFileName = fileName;
        mFilePath = filePath;
        mIsDir = isDir;
        mFileType = fileType;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public boolean isDir() {
        return mIsDir;
    }

    /** Null when the file's kind is not known. */
    public FileType getFileType() {
        return mFileType;
    }
}
