/*
 * Request body for a friend search; its one key field holds the phone number or account to match.
 */
package com.renrilio.lib.data.http.bean.sys;

/**
 * 搜索好友请求
 */
public class SearchFriendReqBean {

    /**
     * 手机号或账号
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
