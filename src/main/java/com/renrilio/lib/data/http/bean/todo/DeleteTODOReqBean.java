package com.renrilio.lib.data.http.bean.todo;

/**
 * 删除待办请求,请求体只有待办id数组
 */
public class DeleteTODOReqBean {

    private String userId;
    private String[] ids;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }
}
