/*
 * Paging request for the case list: a page size and a page number.
 */
package com.renrilio.lib.data.http.bean.lawcase;

/**
 * 查询案件列表请求
 */
public class GetCaseAxisReqBean {

    /**
     * 每页数量
     */
    private int limit;
    /**
     * 页码,从1开始
     */
    private int pageNum;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Pages start at 1, so the int default of 0 is out of range; set pageNum explicitly.
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
