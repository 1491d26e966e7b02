/*
 * Plain holder for the receiveOrder reply: a status code, a message and a nested DataBean.
 */
package com.renrilio.imkit.common.http.bean;

/**
 * Bare body of receiveOrder. code 200 means the order was grabbed; data then carries the
 * customer's phone.
 */
public class IMLawOrderAcceptResBean {
    private int code;
    private String message;
    /**
     * Null unless set by the parser or caller, so read getPhone only after checking it.
     */
    private DataBean data;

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

    /**
     * Nested holder for the data object; its only field is the customer phone.
     */
    public static class DataBean {
        /**
         * 客户电话
         */
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
