/*
 * Request body that submits an invitation code for a user. The only constructor takes both values,
 * so every instance starts with them set. The userId is a String here, although RegisterResBean
 * returns it as a long.
 */
package com.renrilio.lib.data.http.bean.sys;

/**
 * 提交邀请码请求
 */
public class SubmitInvitationCodeReqBean {

    private String invitationCode;
    private String userId;

    public SubmitInvitationCodeReqBean(String invitationCode, String userId) {
        this.invitationCode = invitationCode;
        this.userId = userId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
