/*
 * Base for the custom message attachments. It holds the type code and moves subclass data into and
 * out of the wrapped JSON form through parseData and packData.
 */
package com.renrilio.imkit.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * 解析附件内容
     *
     * @param object
     */
    public void fromJson(JSONObject object) {
        // A null data object leaves the subclass fields at their defaults, because parseData is
        // not called.
        if (object != null) {
            parseData(object);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    /**
     * 解析数据
     *
     * @param data
     */
    protected abstract void parseData(JSONObject data);

    /**
     * 封装数据
     *
     * @return
     */
    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
