/*
 * Carries a case reminder system message: the case id, the case name and the reminder text. These
 * are read from and written to the flat data object under caseID, caseName and remindContent.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 系统消息：案件提醒
 */
public class CaseRemindAttachment extends CustomAttachment {
    private static final String KEY_CASE_ID = "caseID";//案件ID
    private static final String KEY_CASE_NAME = "caseName";
    private static final String KEY_REMIND_CONTENT = "remindContent";

    private long caseId;
    private String caseName;
    private String remindContent; //主要文案


    public CaseRemindAttachment() {
        // Sys_CaseRemind has the same value, 101, as Sys_NormalRemind, so the parser builds this
        // class for any message of type 101.
        super(CustomAttachmentType.Sys_CaseRemind);
    }


    @Override
    protected void parseData(JSONObject data) {
        // getLong returns a boxed value, so a missing "caseID" throws before the name and text are
        // read. Missing string keys become null.
        caseId = data.getLong(KEY_CASE_ID);//案件ID
        caseName = data.getString(KEY_CASE_NAME);//案件标题
        remindContent = data.getString(KEY_REMIND_CONTENT);

    }

    @Override
    protected JSONObject packData() {
        JSONObject attachObject = new JSONObject();
        attachObject.put(KEY_CASE_ID, caseId);
        attachObject.put(KEY_CASE_NAME, caseName);
        attachObject.put(KEY_REMIND_CONTENT, remindContent);
        return attachObject;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }
}
