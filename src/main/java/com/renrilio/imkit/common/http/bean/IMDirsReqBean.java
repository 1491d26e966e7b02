package com.renrilio.imkit.common.http.bean;

/**
 * Query for getDirs: the user's id goes as "creater" and pid as "pId". page and size are kept for
 * paging by the pickers.
 */
public class IMDirsReqBean {
    private long userId;
    /**
     * 父目录ID，0 为根目录
     */
    private long pid;
    private int page;
    private int size;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
