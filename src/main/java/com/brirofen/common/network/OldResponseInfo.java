/*
 * Gson fills this envelope from the older endpoints' JSON keys code, message and result. It
 * matches ResponseInfo except that the payload key is result, not data.
 */
package com.brirofen.common.network;

/**
 * 旧接口的返回结构：code / message / result
 * 业务数据放在 result 中
 */
public class OldResponseInfo<T> {

    private int code;
    private String message;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
