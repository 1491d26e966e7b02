/*
 * Reports the outcome of a file move: a success flag, false by default, and an error text for the
 * failure case.
 */
package com.renrilio.lib.event;

/**
 * 移动文件结果
 */
public class MoveDirEvent {

    private boolean success;
    /**
     * 失败原因
     */
    private String errorStr;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }
}
