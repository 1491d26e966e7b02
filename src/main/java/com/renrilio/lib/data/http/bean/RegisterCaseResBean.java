/*
 * Response to an online filing: the filing id and a list of suspected duplicate cases, each
 * reduced to a case name. A non-empty records list is the signal to check before treating the
 * filing as submitted.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

/**
 * 网上立案返回
 */
public class RegisterCaseResBean {

    /**
     * 立案id
     */
    private long onlineId;
    /**
     * 疑似相同的案件,有值时未提交
     */
    private List<Record> records;

    public static class Record {

        /**
         * Name of a suspected duplicate case, the only detail kept for each record.
         */
        private String case_name;

        public String getCase_name() {
            return case_name;
        }

        public void setCase_name(String case_name) {
            this.case_name = case_name;
        }
    }

    public long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
