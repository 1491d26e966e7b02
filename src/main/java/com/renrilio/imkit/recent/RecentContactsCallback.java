package com.renrilio.imkit.recent;

/**
 * 最近会话列表的回调
 */
public interface RecentContactsCallback {

    /**
     * 未读消息总数变化
     */
    void onUnreadCountChange(int unreadCount);
}
