package com.renrilio.lib.data.http.bean.member;

/**
 * description: 获取会员充值订单 返回结果
 */
public class GetMemberRechargeOrderResBean {
}
