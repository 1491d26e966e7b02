/*
 * Holds the unread count for one bottom navigation tab, keyed by the tab's reminderId copied at
 * construction.
 */
package com.renrilio.fb.common.base.ui.reminder;

import com.renrilio.fb.common.base.BottomNavigationTab;

/**
 * 底部导航栏某个tab的未读提醒：id 对应 BottomNavigationTab.reminderId
 */
public class ReminderItem {
    private final int id;

    /**
     * Starts at 0 and stores any int as given; the display cap is applied separately by
     * ReminderSettings.
     */
    private int unread;

    public ReminderItem(BottomNavigationTab tab) {
        this.id = tab.reminderId;
    }

    public int getId() {
        return id;
    }

    public int unread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
