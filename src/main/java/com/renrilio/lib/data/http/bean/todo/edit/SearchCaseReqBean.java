/*
 * Request body for a case search, filtered by user id, case node id and a name keyword; nodeId is
 * a primitive long, so it reads 0 when left unset.
 */
package com.renrilio.lib.data.http.bean.todo.edit;

/**
 * 搜索案件请求
 */
public class SearchCaseReqBean {

    private String userId;
    /**
     * 案件节点id
     */
    private long nodeId;
    /**
     * 案件名称关键字
     */
    private String keyword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
