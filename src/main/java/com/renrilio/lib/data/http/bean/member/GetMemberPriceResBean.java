package com.renrilio.lib.data.http.bean.member;

/**
 * description:  获取会员价格 返回参数
 */
public class GetMemberPriceResBean {
}
