/*
 * Request body for searching labels by name for one user; both fields are plain strings and stay
 * null until set.
 */
package com.renrilio.lib.data.http.bean.todo.edit;

/**
 * 搜索标签请求
 */
public class SearchLabelReqBean {

    private String userId;
    private String labelName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
