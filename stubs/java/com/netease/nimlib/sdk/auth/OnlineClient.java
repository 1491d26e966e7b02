// Stand-in for the NetEase NIM SDK: another desktop or web client logged in with the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    /** One of the ClientType values. */
    int getClientType();

    long getLoginTime();
}
