/*
 * Response for directory listings: total and page describe the paging, and file holds the entries.
 * Each entry is a FileBean adapted to IMDirInfo. The isDir flag drives both isFile and
 * getRemotePath, so a directory has an empty remote path and any other entry exposes filePath.
 * getDirs and getMyDir both return this type.
 */
package com.renrilio.imkit.common.http.bean;

import com.renrilio.imkit.common.http.IMDirInfo;

import java.util.List;

public class IMDirsResBean {

    private int total;
    private int page;
    private List<FileBean> file;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    public static class FileBean implements IMDirInfo {
        private Long caseId;
        private String caseRecord;
        private Long id;
        private Long pId;
        private String fileName;
        private Long createTime;
        private int isMyDoc;
        private String creater;
        private String filePath;
        private String path;
        private Integer sort;
        /**
         * Defaults to -1, so an entry with no isDir value is treated as a file. Only 1 marks a
         * directory.
         */
        private Integer isDir = -1;
        private long updateTime;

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
            return pId;
        }

        @Override
        public boolean isFile() {
            // For example, isDir 1 gives false, while 0 or the default -1 gives true.
            return isDir != 1;
        }

        @Override
        public String getName() {
            return fileName;
        }

        @Override
        public String getRemotePath() {
            return isDir == 1 ? "" : filePath;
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
            return createTime;
        }

        @Override
        public Long getCreatedBy() {
            // The creator is exposed by name through getCreatedName, and this id is always 0.
            return 0L;
        }

        @Override
        public String getCreatedName() {
            return creater;
        }

        @Override
        public int getStyle() {
            // Style 2 separates these entries from cases and writs (1) and collected content (0).
            return 2;
        }

        /**
         * Not part of IMDirInfo. Exposes the isMyDoc flag, which getMyDir requests with the value
         * 1.
         */
        public int getIsMyDoc() {
            return isMyDoc;
        }

    }
}
