/*
 * One page of case results: totalExact holds the total count and caseAttrList holds the cases.
 * Each case is adapted to IMDirInfo so it can be listed alongside directory entries. Only caseId
 * and the name come from the data; every other member returns a fixed value.
 */
package com.renrilio.imkit.common.http.bean;

import com.renrilio.imkit.common.http.IMDirInfo;

import java.util.List;

public class IMCaseResBean {

    private int totalExact;
    private List<CaseBean> caseAttrList;

    public int getTotalExact() {
        return totalExact;
    }

    public void setTotalExact(int totalExact) {
        this.totalExact = totalExact;
    }

    public List<CaseBean> getCaseAttrList() {
        return caseAttrList;
    }

    public void setCaseAttrList(List<CaseBean> caseAttrList) {
        this.caseAttrList = caseAttrList;
    }

    /**
     * A case presents as a folder (isFile is false) with style 1. caseId and caseName have no
     * setters, so only reflection can fill them.
     */
    public static class CaseBean implements IMDirInfo {

        private long caseId;
        private String caseName;

        @Override
        public Long getCaseId() {
            return caseId;
        }

        @Override
        public Long getId() {
            // Fixed -1, the same value getPid and getCreatedBy return.
            return -1L;
        }

        @Override
        public Long getPid() {
            return -1L;
        }

        @Override
        public boolean isFile() {
            return false;
        }

        @Override
        public String getName() {
            return caseName;
        }

        @Override
        public String getRemotePath() {
            return "";
        }

        @Override
        public String getLocalPath() {
            return "";
        }

        @Override
        public String getType() {
            return "";
        }

        @Override
        public Long getSize() {
            return 0L;
        }

        @Override
        public Long getCreatedAt() {
            return 0L;
        }

        @Override
        public Long getCreatedBy() {
            return -1L;
        }

        @Override
        public String getCreatedName() {
            return "";
        }

        @Override
        public int getStyle() {
            // WritBean also returns style 1, so isFile is what separates a case from a writ.
            return 1;
        }
    }
}
