/*
 * Request for one case's details, keyed by a String case id that is given at construction and can
 * be changed with setCaseId.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 查询案件详情请求
 */
public class GetCaseInfoReqBean {

    private String caseId;

    public GetCaseInfoReqBean(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
}
