/*
 * Request body for sign-up: the phone number, password, SMS code in refCode and the optional
 * invitation code, each held as a plain String and filled through its setter before sending.
 * Fields never set stay null.
 */
package com.renrilio.lib.data.http.bean.sys;

/**
 * 注册请求
 */
public class RegisterReqBean {

    private String phone;
    private String pwd;
    /**
     * 短信验证码
     */
    private String refCode;
    /**
     * 邀请码
     */
    private String invitationCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
