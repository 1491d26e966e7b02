/*
 * Writ list response in which catalogs holds the entries. Each WritBean is adapted to IMDirInfo as
 * a file carrying its id, name, case id and creation time; the remaining members return fixed
 * values.
 */
package com.renrilio.imkit.common.http.bean;

import com.renrilio.imkit.common.http.IMDirInfo;

import java.util.List;

public class IMWritResBean {

    private List<WritBean> catalogs;

    public List<WritBean> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<WritBean> catalogs) {
        this.catalogs = catalogs;
    }

    /**
     * Always a file (isFile is true) with parent -1. It shares style 1 with CaseBean, so isFile is
     * what separates writs from cases.
     */
    public static class WritBean implements IMDirInfo {

        private long id;
        private long createTime;
        private String name;
        private long caseId;
        private int style;

        @Override
        public Long getCaseId() {
            return caseId;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public Long getPid() {
            return -1L;
        }

        @Override
        public boolean isFile() {
            return true;
        }

        @Override
        public String getName() {
            return name;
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
            // createTime is a primitive, so this never returns null.
            return createTime;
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
            return 1;
        }
    }
}
