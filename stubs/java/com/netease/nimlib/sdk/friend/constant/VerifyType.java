// Stand-in for the NetEase NIM SDK: how a friend request is made.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** 直接加为好友，双方即成为好友 */
    DIRECT_ADD
}
