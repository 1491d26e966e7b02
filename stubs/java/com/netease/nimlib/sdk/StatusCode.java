// Stand-in for the NetEase NIM SDK: the login state of this client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** 被同账号的其他移动端踢下线 */
    KICKOUT,
    /** 账号被禁用 */
    FORBIDDEN,
    /** 自动登录时账号或密码错误 */
    PWD_ERROR;

    /**
     * States from which the client will not log in again by itself: the user must log in anew.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
