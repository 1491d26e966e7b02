// Stand-in for the NetEase NIM SDK: one conversation of the recent list, with its last message and
// unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    /** 会话 id：单聊为对方账号，群聊为群 id */
    String getContactId();

    String getFromAccount();

    SessionTypeEnum getSessionType();

    String getRecentMessageId();

    MsgTypeEnum getMsgType();

    MsgStatusEnum getMsgStatus();

    /** 最近一条消息的内容；群通知为“[通知消息]” */
    String getContent();

    MsgAttachment getAttachment();

    int getUnreadCount();

    long getTime();

    /** 应用自用的标记位（例如置顶） */
    long getTag();

    void setTag(long tag);
}
