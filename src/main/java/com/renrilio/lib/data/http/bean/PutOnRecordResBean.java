/*
 * Response to a filing request: a numeric status code plus a message string.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 立案返回
 */
public class PutOnRecordResBean {

    /**
     * 1 立案中, 2 立案失败
     */
    private int status;
    /**
     * Text accompanying the status; nothing here ties it to a particular status value.
     */
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
