/*
 * Carries a read count and an unread count as public mutable ints.
 */
package com.pridarel.socialsdk.model;

public class JXTeamMessageReceipt {
    public int readCount;
    public int unreadCount;
}
