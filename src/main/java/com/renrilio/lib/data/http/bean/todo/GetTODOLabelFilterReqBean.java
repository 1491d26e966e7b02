package com.renrilio.lib.data.http.bean.todo;

/**
 * 查询待办的标签过滤条件请求
 */
public class GetTODOLabelFilterReqBean {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
