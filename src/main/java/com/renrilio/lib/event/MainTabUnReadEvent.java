/*
 * Carries an unread count together with the index of the tab it belongs to. The constructor sets
 * both, and the setters can change either afterwards.
 */
package com.renrilio.lib.event;

public class MainTabUnReadEvent {
    private int unread;
    private int tabIndex;

    public MainTabUnReadEvent(int unread,int tabIndex){
        this.unread = unread;
        this.tabIndex = tabIndex;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
