package com.renrilio.imkit.common.http.bean;

/**
 * Query for getCaseEvidenceFolderId, sent as "userId", "caseId" and "type" (2 is the evidence
 * folder).
 */
public class IMCaseEvidenceFolderIdReqBean {
    private long userId;
    private long caseId;
    private int type;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
