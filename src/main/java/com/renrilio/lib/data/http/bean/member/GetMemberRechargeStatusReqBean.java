/*
 * Request carrying only the user id whose membership recharge status is queried.
 */
package com.renrilio.lib.data.http.bean.member;

/**
 * 查询会员是否充值请求
 */
public class GetMemberRechargeStatusReqBean {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
