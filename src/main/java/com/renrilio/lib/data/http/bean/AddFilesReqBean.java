/*
 * Request body for adding several files at once. It wraps a list of item beans, each naming a
 * parent id, a directory flag, the creating user, the case, the file name and path, and a document
 * type code. The outer list starts empty rather than null.
 */
package com.renrilio.lib.data.http.bean;

import java.util.ArrayList;
import java.util.List;

public class AddFilesReqBean {

    /**
     * Starts as an empty ArrayList so callers can add items straight away. setFileBeans replaces
     * the whole list, and null is accepted.
     */
    private List<AddFileReqBean> fileBeans = new ArrayList<>();

    public List<AddFileReqBean> getFileBeans() {
        return fileBeans;
    }

    public void setFileBeans(List<AddFileReqBean> fileBeans) {
        this.fileBeans = fileBeans;
    }

    /**
     * One entry to add. All fields are private and reached only through the getter and setter
     * pairs below.
     */
    public static class AddFileReqBean {
        private long pId;
        private int isDir;
        private long creater;
        private long caseId;
        private String fileName;
        private String filePath;
        private int type; // 文档类型(0=其他,1=图片,2=word,3=pdf,4=pptx,5=excel)

        public long getpId() {
            return pId;
        }

        public void setpId(long pId) {
            this.pId = pId;
        }

        public int getIsDir() {
            return isDir;
        }

        public void setIsDir(int isDir) {
            this.isDir = isDir;
        }

        /**
         * The user id accessors read and write the creater field, which has no accessor under its
         * own name.
         */
        public long getUserId() {
            return creater;
        }

        public void setUserId(long creater) {
            this.creater = creater;
        }

        public long getCaseId() {
            return caseId;
        }

        public void setCaseId(long caseId) {
            this.caseId = caseId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }
}
