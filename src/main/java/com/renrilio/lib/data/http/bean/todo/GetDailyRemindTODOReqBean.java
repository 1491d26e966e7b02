package com.renrilio.lib.data.http.bean.todo;

import com.renrilio.lib.config.AppVariable;

/**
 * 查询待办事宜队列请求
 */
public class GetDailyRemindTODOReqBean {

    private String userId;
    /**
     * 标题关键字
     */
    private String headline;
    /**
     * 案件过滤
     */
    private String caseId;
    /**
     * 标签过滤,多个id用逗号连接
     */
    private String labelIds;
    /**
     * 状态过滤,默认包括已完成的
     */
    private String progress;
    /**
     * 附件类型过滤
     */
    private String fileType;
    private int page;
    private int size;

    public GetDailyRemindTODOReqBean(String userId) {
        this.userId = userId;
        this.progress = AppVariable.TODO_STATUS_FINISHED;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getLabelIds() {
        return labelIds;
    }

    /**
     * labelIds is a single String, so several label ids are joined before setting: for example,
     * ids 3 and 7 become "3,7".
     */
    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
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
