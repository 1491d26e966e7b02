package com.renrilio.lib.data.http.bean.writ;

/**
 * 我的文书返回
 */
public class GetWorkWritResBean {
}
