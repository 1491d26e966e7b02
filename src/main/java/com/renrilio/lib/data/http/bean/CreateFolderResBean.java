/*
 * Holds the single result of a folder creation as a Serializable wrapper around one FileBean.
 * FileBean maps its own fields onto the RenrilioDirInfo getters, so the result can be passed to
 * code that reads directory info. FileBean is Serializable too, so the wrapper can be serialized
 * together with its file.
 */
package com.renrilio.lib.data.http.bean;

import com.renrilio.lib.data.RenrilioDirInfo;
import com.renrilio.lib.data.RenrilioFileInfo;

import java.io.Serializable;
import java.util.List;

public class CreateFolderResBean implements Serializable {

    /**
     * Null until setFile is called; getFile returns the same reference that was stored.
     */
    private FileBean file;

    public FileBean getFile() {
        return file;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    /**
     * Exposes a created folder as RenrilioDirInfo. getCreatedAt, getCreatedName, getStyle and
     * getChildren always return null, so callers of those methods must handle null.
     */
    public static class FileBean implements RenrilioDirInfo,Serializable {

        private Long id;
        /**
         * Boxed Long, so getPid returns null when no parent id was assigned, while caseId and
         * creater default to 0.
         */
        private Long pId;
        private String fileName;
        private String filePath;
        private int isDir;
        private Object sort;
        private long caseId;
        private Object caseRecord;
        private Object fileId;
        private Object type;
        private Object isFile;
        private Object path;
        private long creater;

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public Long getPid() {
            return pId;
        }

        /**
         * isDir has no setter, so this boxed result is never null and is 0 for an instance filled
         * through the setters alone.
         */
        @Override
        public Integer getIsDir() {
            return isDir;
        }

        @Override
        public String getName() {
            return fileName;
        }

        @Override
        public String getPath() {
            return filePath;
        }

        /**
         * Boxes the primitive creater, so this returns 0 rather than null when no value was
         * stored.
         */
        @Override
        public Long getCreatedBy() {
            return creater;
        }

        @Override
        public Long getCreatedAt() {
            return null;
        }

        @Override
        public String getCreatedName() {
            return null;
        }

        @Override
        public Integer getStyle() {
            return null;
        }

        @Override
        public Long getCaseId() {
            return caseId;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setpId(Long pId) {
            this.pId = pId;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setCaseId(long caseId) {
            this.caseId = caseId;
        }


        @Override
        public List<? extends RenrilioFileInfo> getChildren() {
            return null;
        }
    }
}
