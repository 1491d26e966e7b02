package com.renrilio.imkit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.imkit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * “+”面板中的一个按钮。The chat page gives each action its position in the panel and its container
 * before the panel is shown.
 */
public abstract class BaseAction {

    private int iconResId;

    private int titleId;

    private int index;

    private Container container;

    /**
     * @param iconResId 图标
     * @param titleId   名称
     */
    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    /**
     * 会话 id：单聊为对方账号，群聊为群 id
     */
    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void onClick();

    /**
     * Gets the results of activities started with makeRequestCode, with the request code as it was
     * passed to makeRequestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 发送消息并显示在聊天列表中
     */
    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * Tags a request code (0-255) with this action's position, so that the chat page can route
     * the result back to this action: ((index + 1) << 8) + requestCode.
     */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
