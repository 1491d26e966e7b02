// Stand-in for the NetEase NIM SDK (internal): a message as one account holds it. Each side of a
// conversation has its own copy with the same uuid; the receiver's attachment is rebuilt from the
// sender's JSON by the registered parser, as the SDK does.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MessageImpl implements IMMessage {
    private String uuid;
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private MsgTypeEnum msgType;
    private String content;
    /**
     * 附件的 JSON；附件对象不随消息序列化，用到时由它重建。Serialised (Gson) under "n", the name the
     * app reads a message's attachment by (AppApplication.makeNotifyContent).
     */
    private String n;
    private transient MsgAttachment attachment;
    private long time;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private CustomMessageConfig config;
    private HashMap<String, Object> remoteExtension;

    public static MessageImpl create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        MessageImpl message = new MessageImpl();
        message.uuid = UUID.randomUUID().toString().replace("-", "");
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.msgType = msgType;
        message.fromAccount = LocalServer.getAccount();
        message.time = System.currentTimeMillis();
        return message;
    }

    /**
     * The copy the receiving account keeps: same uuid and time, direction In, the attachment as
     * the JSON that was sent.
     */
    MessageImpl copyForReceiver(String receiverSessionId) {
        MessageImpl copy = new MessageImpl();
        copy.uuid = uuid;
        copy.sessionId = receiverSessionId;
        copy.sessionType = sessionType;
        copy.fromAccount = fromAccount;
        copy.msgType = msgType;
        copy.content = content;
        copy.n = n;
        copy.time = time;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.success;
        copy.config = config;
        copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
        return copy;
    }

    /**
     * Takes the local state of another copy of this message (see MsgService.updateIMMessageStatus).
     */
    void takeStateOf(MessageImpl other) {
        content = other.content;
        status = other.status;
        n = other.n;
        attachment = other.attachment;
    }

    /**
     * Freezes the attachment into the JSON the receivers get.
     */
    void packAttachment() {
        if (attachment != null) {
            n = attachment.toJson(true);
        }
    }

    void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    void setAttachStr(String attachStr) {
        this.n = attachStr;
        this.attachment = null;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && n != null) {
            attachment = LocalServer.parseAttachment(msgType, n);
        }
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.n = attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
    }
}
