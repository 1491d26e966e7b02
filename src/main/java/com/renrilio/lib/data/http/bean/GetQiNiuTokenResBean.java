/*
 * Holds the upload token string the server returns, read through getToken.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 七牛上传 token
 */
public class GetQiNiuTokenResBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
