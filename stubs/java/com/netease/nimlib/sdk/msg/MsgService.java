// Stand-in for the NetEase NIM SDK: sending messages and reading sessions of the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public interface MsgService {
    /** 正在看消息列表、不和任何人聊天：新消息计未读，但不弹通知 */
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** 不在消息界面：新消息计未读并弹通知 */
    String MSG_CHATTING_ACCOUNT_NONE = null;

    /**
     * Stores the message in its session and in the receivers' sessions, and updates the recent
     * contact of both sides. Fails when logged out (1), when the peer account or team does not
     * exist (404), or when the sender is not in the team (403); the message then has status fail.
     */
    InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend);

    /** 最近会话，按最后一条消息时间从新到旧 */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    void deleteRecentContact(RecentContact recent);

    /**
     * The session the user has open (its messages neither count as unread nor notify), or
     * MSG_CHATTING_ACCOUNT_ALL / MSG_CHATTING_ACCOUNT_NONE.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /**
     * Up to limit messages of the anchor's session before (QUERY_OLD) or after (QUERY_NEW) the
     * anchor; an anchor with time 0 stands for "now". asc orders the result oldest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** 保存消息在本地被修改的状态和附件 */
    void updateIMMessageStatus(IMMessage message);

    void registerCustomAttachmentParser(MsgAttachmentParser customParser);

    void registerIMMessageFilter(IMMessageFilter filter);
}
