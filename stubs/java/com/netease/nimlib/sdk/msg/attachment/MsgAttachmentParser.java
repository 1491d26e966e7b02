// Stand-in for the NetEase NIM SDK: rebuilds a custom attachment from the JSON its toJson gave.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
