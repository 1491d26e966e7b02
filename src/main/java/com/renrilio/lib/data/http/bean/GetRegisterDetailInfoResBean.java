package com.renrilio.lib.data.http.bean;

/**
 * 网上立案详情
 */
public class GetRegisterDetailInfoResBean {
}
