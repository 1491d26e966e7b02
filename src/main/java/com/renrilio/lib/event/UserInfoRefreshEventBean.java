package com.renrilio.lib.event;

/**
 * 更改用户信息后通知
 */
public class UserInfoRefreshEventBean {
}
