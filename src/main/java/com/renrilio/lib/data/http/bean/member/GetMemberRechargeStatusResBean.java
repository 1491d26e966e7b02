package com.renrilio.lib.data.http.bean.member;

/**
 * 查询会员是否充值返回
 */
public class GetMemberRechargeStatusResBean {
}
