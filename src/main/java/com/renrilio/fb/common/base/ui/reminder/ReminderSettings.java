/*
 * Caps unread counts for display at 99.
 */
package com.renrilio.fb.common.base.ui.reminder;

/**
 * 未读数显示规则
 */
public class ReminderSettings {

    /**
     * 最多显示的未读数，超过时显示该值
     */
    public static final int MAX_UNREAD_SHOW_NUMBER = 99;

    /**
     * 未读数超过 99 时按 99 显示，例如 120 条未读显示 99
     */
    public static int unreadMessageShowRule(int unread) {
        // Values of 99 or less, including 0 and negatives, pass through unchanged.
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unread);
    }
}
