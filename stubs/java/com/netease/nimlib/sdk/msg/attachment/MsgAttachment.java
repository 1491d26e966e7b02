// Stand-in for the NetEase NIM SDK: the attachment of a message. Its JSON is what travels to the
// receiving side, where the registered MsgAttachmentParser turns it back into an attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
