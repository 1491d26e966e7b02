/*
 * Gathers the login form fields for several login methods into one object: phone with SMS code,
 * account with password, or a one-click access token. A type selects the method, and a device
 * identifier is sent as well. Every field is a plain string set through its setter.
 */
package com.renrilio.lib.data.http.bean.sys;

/**
 * 登录请求(表单字段)
 */
public class LoginReqBean {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 短信验证码
     */
    private String refCode;
    /**
     * 账号
     */
    private String account;
    /**
     * 密码
     */
    private String password;
    /**
     * 一键登录的 token
     */
    private String accessCode;
    /**
     * 登录方式, 见 AppVariable.Login_Type_*
     */
    private String type;
    /**
     * 设备标识
     */
    private String udid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getType() {
        return type;
    }

    /**
     * Nothing here checks that the credential fields match the chosen type; fields for other
     * methods simply stay null.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
