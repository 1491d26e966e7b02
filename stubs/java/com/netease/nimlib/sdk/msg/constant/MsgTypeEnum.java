// Stand-in for the NetEase NIM SDK: the kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text,
    image,
    video,
    /** 群通知（成员变动、群资料更新） */
    notification,
    custom
}
