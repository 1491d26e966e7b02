/*
 * Carries case counts and a list of case id and name pairs. Every count except totalExact is typed
 * Object, so it holds whatever value was set, and a caller must check its runtime type before
 * treating it as a number. totalExact is an int and reads 0 when unset.
 */
package com.renrilio.lib.data.http.bean;

import java.util.List;

public class RelevanceCaseBean {
    private Object today;
    private Object total;
    private int totalExact;
    private Object finishNum;
    private Object underwayNum;
    private Object shelvedNum;
    /**
     * Null until setCaseAttrList runs; the getter returns this same list object.
     */
    private List<CaseAttrListBean> caseAttrList;

    public Object getToday() {
        return today;
    }

    public void setToday(Object today) {
        this.today = today;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public int getTotalExact() {
        return totalExact;
    }

    public void setTotalExact(int totalExact) {
        this.totalExact = totalExact;
    }

    public Object getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(Object finishNum) {
        this.finishNum = finishNum;
    }

    public Object getUnderwayNum() {
        return underwayNum;
    }

    public void setUnderwayNum(Object underwayNum) {
        this.underwayNum = underwayNum;
    }

    public Object getShelvedNum() {
        return shelvedNum;
    }

    public void setShelvedNum(Object shelvedNum) {
        this.shelvedNum = shelvedNum;
    }

    public List<CaseAttrListBean> getCaseAttrList() {
        return caseAttrList;
    }

    public void setCaseAttrList(List<CaseAttrListBean> caseAttrList) {
        this.caseAttrList = caseAttrList;
    }

    /**
     * Pairs a numeric case id with its display name; caseId is a primitive and reads 0 until set.
     */
    public static class CaseAttrListBean {
        private long caseId;
        private String caseName;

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
    }
}
