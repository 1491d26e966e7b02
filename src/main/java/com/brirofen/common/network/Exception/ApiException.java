/*
 * Carries the server's non-success code next to its message, so callers can branch on getCode().
 */
package com.brirofen.common.network.Exception;

/**
 * 服务端返回的 code 不是成功码时抛出，携带服务端的 code 与 message
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
