/*
 * Immutable bundle of one chat screen's Activity, session id, session type and send entry point.
 * It is handed to panel modules so they can act on that session.
 */
package com.renrilio.imkit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 一个聊天界面：所在 Activity、会话 id、会话类型和发送消息的入口
 */
public class Container {

    public final Activity activity;

    public final String account;

    public final SessionTypeEnum sessionType;

    /**
     * Modules send through this rather than through the SDK directly, so the message also appears
     * in the list.
     */
    public final ModuleProxy proxy;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
