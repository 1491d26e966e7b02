/*
 * Request carrying only the identifier of the case to file, held as a long.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 立案请求
 */
public class PutOnRecordReqBean {

    private long caseId;

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }
}
