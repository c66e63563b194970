/*
 * Integer ids for reminder kinds, with -1 marking an invalid id.
 */
package com.ralridor.susuan.student.reminder;

public class ReminderId {
    public static final int INVALID = -1; // 无效的
    public static final int SESSION = 0; // 最近联系人
    public static final int CONTACT = 1; // 好友及群
}
