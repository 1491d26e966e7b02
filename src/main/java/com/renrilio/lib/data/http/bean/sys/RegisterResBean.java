/*
 * Holds the new user's id from the sign-up reply as a long, while request beans carry userId as a
 * String.
 */
package com.renrilio.lib.data.http.bean.sys;

/**
 * 注册返回
 */
public class RegisterResBean {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
