/*
 * Holds one download thread's byte range from start to end, the tag and uri it belongs to, and how
 * many bytes it has already written. Only the finished count can change after construction, and
 * start plus finished is where the thread resumes.
 */
package com.brirofen.utils.file.download.multithreaddownload.db;

/**
 * 一个下载线程负责的区间 [start, end] 及已下载的字节数
 */
public class ThreadInfo {

    private int id;
    private String tag;
    private String uri;
    private long start;
    private long end;
    private long finished;

    public ThreadInfo(int id, String tag, String uri, long start, long end, long finished) {
        this.id = id;
        this.tag = tag;
        this.uri = uri;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getUri() {
        return uri;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }
}
