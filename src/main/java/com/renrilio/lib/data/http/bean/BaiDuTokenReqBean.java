/*
 * Request for a Baidu AI access_token: grant_type, the API key as client_id and the secret key as
 * client_secret. None of the three has a default, so the caller must set every one. The fields
 * keep snake_case names.
 */
package com.renrilio.lib.data.http.bean;

/**
 * 百度AI 获取 access_token 请求
 */
public class BaiDuTokenReqBean {

    private String grant_type;
    /**
     * API Key
     */
    private String client_id;
    /**
     * Secret Key
     */
    private String client_secret;

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }
}
