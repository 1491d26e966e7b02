/*
 * Ids for writ preview: getWritPreviewHtml uses writId alone, and getWritPreviewHtml2 sends caseId
 * plus writId as myDocumentId.
 */
package com.renrilio.imkit.common.http.bean;

public class IMWritPreviewReqBean {
    private long writId;
    private long caseId;

    public long getWritId() {
        return writId;
    }

    public void setWritId(long writId) {
        this.writId = writId;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }
}
