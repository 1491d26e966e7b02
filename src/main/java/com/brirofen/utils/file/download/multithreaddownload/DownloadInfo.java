/*
 * Mutable state of one download, shared by DownloaderImpl and all of its range tasks: the target
 * file, the source URI, the total length, and the running byte and percentage counts. For an
 * active download the name is the temporary file name. getDownloadProgress builds one from saved
 * records, using the tag as the name and no directory.
 */
package com.brirofen.utils.file.download.multithreaddownload;

import java.io.File;

/**
 * 一个下载的信息：保存的文件、地址、大小与进度
 */
public class DownloadInfo {

    private String name;
    private String uri;
    private File dir;
    private int progress;
    /**
     * This is -1 when the server reported no length.
     */
    private long length;
    private long finished;
    private boolean acceptRanges;

    public DownloadInfo(String name, String uri, File dir) {
        this.name = name;
        this.uri = uri;
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public File getDir() {
        return dir;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public boolean isAcceptRanges() {
        return acceptRanges;
    }

    public void setAcceptRanges(boolean acceptRanges) {
        this.acceptRanges = acceptRanges;
    }
}
