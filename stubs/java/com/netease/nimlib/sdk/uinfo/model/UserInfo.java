// Stand-in for the NetEase NIM SDK: the public profile of an account.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
