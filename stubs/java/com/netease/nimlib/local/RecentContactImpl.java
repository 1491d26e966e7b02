// Stand-in for the NetEase NIM SDK (internal): one conversation in an account's recent list.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Keeps fields copied from the latest message by update, plus an unread count that only addUnread
 * and clearUnread change; getAttachment reads the kept message itself.
 */
public class RecentContactImpl implements RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private String fromAccount;
    private String recentMessageId;
    private MsgTypeEnum msgType;
    private MsgStatusEnum msgStatus;
    private String content;
    private int unreadCount;
    private long time;
    private long tag;
    private transient MessageImpl message;

    RecentContactImpl(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /**
     * Shows the given message as the latest of the conversation. A notification message without
     * text reads "[通知消息]".
     */
    void update(MessageImpl latest) {
        message = latest;
        fromAccount = latest.getFromAccount();
        recentMessageId = latest.getUuid();
        msgType = latest.getMsgType();
        msgStatus = latest.getStatus();
        time = latest.getTime();
        String text = latest.getContent();
        if ((text == null || text.isEmpty()) && msgType == MsgTypeEnum.notification) {
            text = "[通知消息]";
        }
        content = text == null ? "" : text;
    }

    void addUnread() {
        unreadCount++;
    }

    void clearUnread() {
        unreadCount = 0;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getRecentMessageId() {
        return recentMessageId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return message == null ? null : message.getAttachment();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getTag() {
        return tag;
    }

    @Override
    public void setTag(long tag) {
        this.tag = tag;
    }
}
