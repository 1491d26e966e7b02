/*
 * Server list of online case filings. Each RecordsBean pairs the server's onlineId with the local
 * draft's localOnlineId and holds the filing status, the filing time and the submitted case.
 * OnlineCaseBean reuses RegisterCaseReqBean's nested document, litigant and file types, so a
 * record's case data has the same shape as a filing request.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 网上立案记录
 */
public class GetOnlineRegisterRecordResBean {

    private List<RecordsBean> records;

    public static class RecordsBean {

        /**
         * 立案id
         */
        private long onlineId;
        /**
         * 本地保存的草稿id
         */
        private long localOnlineId;
        /**
         * 立案状态: NEW 新建, SUBMIT 提交, NO_SUBMIT 未提交
         */
        private String filingStatus;
        /**
         * 立案时间
         */
        private long filingTime;
        /**
         * 立案时提交的案件信息
         */
        private OnlineCaseBean onlineCase;

        /**
         * Static nested, so it can be created without an enclosing RecordsBean.
         */
        public static class OnlineCaseBean {

            private String caseName;
            private String caseAttr;
            /**
             * 案号
             */
            private String caseNo;
            private RegisterCaseReqBean.DoucumentDataBean doucumentData;
            /**
             * 立案时提交的其余内容，编辑时经 JSON 原样带回 RegisterCaseReqBean
             */
            private String province;
            private String firstcaseReasonKeyId;
            private String firstcaseReasonValueId;
            private String trialGradeKeyId;
            private String trialGradeValueId;
            private String caseReason;
            /**
             * Entries map directly to RegisterCaseReqBean.LitigantBean and FileListBean, so any
             * change to those classes also changes what is read here.
             */
            private List<RegisterCaseReqBean.LitigantBean> litigantList;
            private List<RegisterCaseReqBean.FileListBean> fileList;

            public String getCaseName() {
                return caseName;
            }

            public void setCaseName(String caseName) {
                this.caseName = caseName;
            }

            public String getCaseAttr() {
                return caseAttr;
            }

            public void setCaseAttr(String caseAttr) {
                this.caseAttr = caseAttr;
            }

            public String getCaseNo() {
                return caseNo;
            }

            public void setCaseNo(String caseNo) {
                this.caseNo = caseNo;
            }

            public RegisterCaseReqBean.DoucumentDataBean getDoucumentData() {
                return doucumentData;
            }

            public void setDoucumentData(RegisterCaseReqBean.DoucumentDataBean doucumentData) {
                this.doucumentData = doucumentData;
            }
        }

        /**
         * AppVariable.Default_Online_Id is 0L for a new filing with no server id yet, so an
         * onlineId of 0 marks a record the server has not numbered.
         */
        public long getOnlineId() {
            return onlineId;
        }

        public void setOnlineId(long onlineId) {
            this.onlineId = onlineId;
        }

        public long getLocalOnlineId() {
            return localOnlineId;
        }

        public void setLocalOnlineId(long localOnlineId) {
            this.localOnlineId = localOnlineId;
        }

        /**
         * Compare with equals; the "NEW" status equals AppVariable.Case_statue_NEW.
         */
        public String getFilingStatus() {
            return filingStatus;
        }

        public void setFilingStatus(String filingStatus) {
            this.filingStatus = filingStatus;
        }

        public long getFilingTime() {
            return filingTime;
        }

        public void setFilingTime(long filingTime) {
            this.filingTime = filingTime;
        }

        public OnlineCaseBean getOnlineCase() {
            return onlineCase;
        }

        public void setOnlineCase(OnlineCaseBean onlineCase) {
            this.onlineCase = onlineCase;
        }
    }

    /**
     * Stays null until set; the field has no default empty list.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }
}
