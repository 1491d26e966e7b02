/*
 * Full server reply to looking up sex and birthday from an ID number: a code, a message and a
 * DataBean holding both values. Because the status travels with the data, callers check code
 * before reading data.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 根据身份证号查询性别、生日(服务端完整返回结构)
 */
public class IdentityInfoResBean {

    private int code;
    private String message;
    private DataBean data;

    public static class DataBean {

        /**
         * sex and birthday are raw strings; no format or value range is enforced here.
         */
        private String sex;
        private String birthday;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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
