/*
 * Request carrying only the identifier, as a long, of the case whose nodes are queried.
 */
package com.renrilio.lib.data.http.bean.casenode;

/**
 * 查询案件节点请求
 */
public class GetCaseNodeReqBean {

    private long caseId;

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }
}
