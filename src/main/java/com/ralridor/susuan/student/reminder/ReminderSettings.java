/*
 * Caps unread-message counts for display at 99.
 */
package com.ralridor.susuan.student.reminder;

public class ReminderSettings {

    /**
     * 未读消息的显示规则
     * @param unreadNumber Server端count
     */
    public static int unreadMessageShowRule(int unreadNumber) {
        // For example, 150 shows as 99 and 7 stays 7, while a negative count passes through
        // unchanged.
        return Math.min(MAX_UNREAD_SHOW_NUMBER, unreadNumber);
    }

    public final static int MAX_UNREAD_SHOW_NUMBER = 99;

}
