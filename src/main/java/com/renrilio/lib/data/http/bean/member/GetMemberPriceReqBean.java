package com.renrilio.lib.data.http.bean.member;

/**
 * description:  获取会员价格 请求参数
 */
public class GetMemberPriceReqBean {
}
