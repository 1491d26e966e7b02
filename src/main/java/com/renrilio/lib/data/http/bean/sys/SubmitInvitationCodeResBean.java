package com.renrilio.lib.data.http.bean.sys;

/**
 * 提交邀请码返回
 */
public class SubmitInvitationCodeResBean {
}
