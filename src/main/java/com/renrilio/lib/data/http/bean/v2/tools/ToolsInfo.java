/*
 * Groups tool menus under a title and tracks their unread badges: getUnreadCount sums each menu's
 * count, and receiveNewMenuUnread bumps the matching menu.
 */
package com.renrilio.lib.data.http.bean.v2.tools;

import java.util.List;

/**
 * 工具菜单分组
 */
public class ToolsInfo {

    /**
     * 分组名称
     */
    public String title;
    /**
     * 分组下的菜单
     */
    public List<ToolsMenuInfo> recordUserOperations;

    /**
     * 分组下所有菜单的未读数之和
     *
     * @return
     */
    public int getUnreadCount() {
        int unreadCount = 0;
        // A null menu list gives a total of 0.
        if (recordUserOperations != null) {
            for (ToolsMenuInfo menu : recordUserOperations) {
                unreadCount += menu.unreadNum;
            }
        }
        return unreadCount;
    }

    /**
     * 收到某个菜单的新消息,该菜单未读数加1
     *
     * @param muid 菜单id
     */
    public void receiveNewMenuUnread(String muid) {
        if (recordUserOperations != null && muid != null) {
            for (ToolsMenuInfo menu : recordUserOperations) {
                // Every menu is compared, so duplicate ids each gain 1; a null menu id never
                // matches.
                if (muid.equals(menu.id)) {
                    menu.unreadNum++;
                }
            }
        }
    }
}
