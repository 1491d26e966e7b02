/*
 * Wraps refresh data for the JS evidence page in the server reply shape: code, message and a data
 * object holding a list of files. Each FileBean keeps its id, parent folder id and folder flag as
 * boxed Long and Integer. Any of these can therefore be null, unlike the primitive code, which
 * reads 0 until set.
 */
package com.renrilio.lib.jsbrige;

import java.util.List;

/**
 * 通知 JS 证据页刷新的数据(新建的文件夹或新上传的文件)
 */
public class RefreshEvidenceBean {

    private int code;
    private String message;
    private DataBean data;

    public static class DataBean {

        private List<FileBean> files;

        public static class FileBean {

            /**
             * Boxed, so comparing two ids with == tests identity rather than value; use equals
             * instead.
             */
            private Long id;
            /**
             * 父级文件夹id
             */
            private Long pId;
            private String fileName;
            /**
             * 是否文件夹
             */
            private Integer isDir;
            /**
             * 创建人
             */
            private String creater;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getPId() {
                return pId;
            }

            public void setPId(Long pId) {
                this.pId = pId;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            /**
             * isDir is an Integer, not a boolean; unboxing a null into an int throws, so check for
             * null first.
             */
            public Integer getIsDir() {
                return isDir;
            }

            public void setIsDir(Integer isDir) {
                this.isDir = isDir;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }
        }

        /**
         * files is null until set, so check it before iterating.
         */
        public List<FileBean> getFiles() {
            return files;
        }

        public void setFiles(List<FileBean> files) {
            this.files = files;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
