/*
 * Gson fills these fields by name from the JSON keys code, message and data. A missing code stays
 * 0, which never equals SUCCESS_CODE, so that response counts as a failure.
 */
package com.brirofen.common.network;

/**
 * 服务端统一返回结构：code / message / data
 * code 为 BaseApi.SUCCESS_CODE 时表示成功，data 为业务数据
 */
public class ResponseInfo<T> {

    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
