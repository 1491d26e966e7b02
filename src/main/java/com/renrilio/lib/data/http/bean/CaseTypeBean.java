/*
 * Holds two key and id pairs as four independent Strings with plain accessors, each null until
 * set.
 */
package com.renrilio.lib.data.http.bean;

/**
 * Nothing links a key id to its value id. Setting trialGradeKeyId leaves trialGradeValueId
 * unchanged, so callers must set both halves of each pair to keep them consistent.
 */
public class CaseTypeBean {


    /**
     * trialGradeKeyId :
     * trialGradeValueId :
     * firstCaseReasonKeyId :
     * firstCaseReasonValueId :
     */

    /**
     * 审判程序 编号
     */
    private String trialGradeKeyId;

    /**
     * 审判程序 名称
     */
    private String trialGradeValueId;

    /**
     * 案由 编号
     */
    private String firstCaseReasonKeyId;

    /**
     * 案由 名称
     */
    private String firstCaseReasonValueId;

    public String getFirstCaseReasonKeyId() {
        return firstCaseReasonKeyId;
    }

    public void setFirstCaseReasonKeyId(String firstCaseReasonKeyId) {
        this.firstCaseReasonKeyId = firstCaseReasonKeyId;
    }

    public String getFirstCaseReasonValueId() {
        return firstCaseReasonValueId;
    }

    public void setFirstCaseReasonValueId(String firstCaseReasonValueId) {
        this.firstCaseReasonValueId = firstCaseReasonValueId;
    }

    /**
     * Returns null, not an empty string, when the field was never set.
     */
    public String getTrialGradeKeyId() {
        return trialGradeKeyId;
    }

    public void setTrialGradeKeyId(String trialGradeKeyId) {
        this.trialGradeKeyId = trialGradeKeyId;
    }

    public String getTrialGradeValueId() {
        return trialGradeValueId;
    }

    public void setTrialGradeValueId(String trialGradeValueId) {
        this.trialGradeValueId = trialGradeValueId;
    }
}
