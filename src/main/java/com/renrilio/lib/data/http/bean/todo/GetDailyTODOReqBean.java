package com.renrilio.lib.data.http.bean.todo;

/**
 * 查询某一天的待办请求
 */
public class GetDailyTODOReqBean {

    private String userId;
    /**
     * 所选日期的时间戳(毫秒)
     */
    private String timestamp;
    /**
     * 日历视图
     */
    private String view;
    private String page;
    private String size;
    /**
     * 标签过滤
     */
    private String[] labelId;
    /**
     * 案件过滤
     */
    private String caseId;
    /**
     * 状态过滤
     */
    private String progress;
    /**
     * 所选日期,如 2020-03-07,只用于本地缓存,不发给服务端
     */
    private String day;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String[] getLabelId() {
        return labelId;
    }

    /**
     * An array of label ids, whereas GetDailyRemindTODOReqBean takes one comma-joined string.
     */
    public void setLabelId(String[] labelId) {
        this.labelId = labelId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
