package com.renrilio.lib.data.http.bean.todo;

import java.util.List;

/**
 * 待办的案件过滤条件(服务端完整返回结构)
 */
public class GetTODOCaseFilterResBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public static class DataBean {

        private int caseId;
        /**
         * 案件名称
         */
        private String title;

        public int getCaseId() {
            return caseId;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }
}
