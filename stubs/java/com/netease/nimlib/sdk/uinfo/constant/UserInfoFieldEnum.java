// Stand-in for the NetEase NIM SDK: the profile fields UserService.updateUserInfo can change.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    SIGNATURE,
    EMAIL,
    BIRTHDAY,
    MOBILE,
    EXTEND
}
