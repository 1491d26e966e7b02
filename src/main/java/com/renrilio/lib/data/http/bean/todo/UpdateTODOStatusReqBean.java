package com.renrilio.lib.data.http.bean.todo;

/**
 * 修改待办状态(完成/未完成)请求
 */
public class UpdateTODOStatusReqBean {

    private String userId;
    /**
     * 目标状态: READY 未完成, FINISHED 已完成
     */
    private String progress;
    private String[] ids;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }
}
