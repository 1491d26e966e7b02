package com.renrilio.lib.data.http.bean.member;

/**
 * description: 获取会员充值订单 请求参数
 */
public class GetMemberRechargeOrderReqBean {
}
