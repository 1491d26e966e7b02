package com.renrilio.imkit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面提供给面板按钮的功能
 */
public interface ModuleProxy {

    /**
     * Sends the message and shows it in the message list. Returns false when it cannot be sent.
     */
    boolean sendMessage(IMMessage msg);
}
