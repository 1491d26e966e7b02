package com.renrilio.imkit.common.http.bean;

/**
 * Paging query for getCases, sent as "limit" and "pageNum".
 */
public class IMCaseReqBean {
    private int limit;
    private int pageNum;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
