// Stand-in for the NetEase NIM SDK (internal): MsgService on the in-memory IM server.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

/**
 * Passes each call straight to LocalServer, and queries come back as futures that have already
 * succeeded; the resend flag of sendMessage is ignored.
 */
public class MsgServiceImpl implements MsgService {
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        return LocalServer.send((MessageImpl) msg);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(LocalServer.queryRecentContacts());
    }

    @Override
    public int getTotalUnreadCount() {
        return LocalServer.getTotalUnreadCount();
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalServer.clearUnreadCount(account, sessionType);
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        LocalServer.deleteRecentContact(recent);
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        LocalServer.setChattingAccount(account, sessionType);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return LocalFuture.success(LocalServer.queryMessages(anchor, direction, limit, asc));
    }

    @Override
    public void updateIMMessageStatus(IMMessage message) {
        LocalServer.updateMessage(message);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser customParser) {
        LocalServer.setCustomParser(customParser);
    }

    @Override
    public void registerIMMessageFilter(IMMessageFilter filter) {
        LocalServer.setMessageFilter(filter);
    }
}
