/*
 * Describes one recent-conversation entry: its session, last message, unread count, local
 * extension map, update time, server extension string, and optionally a related user. The
 * seven-argument constructor delegates to the six-argument one and then sets aboutUser. When the
 * six-argument constructor is used, aboutUser stays null.
 */
package com.pridarel.socialsdk.model;

import java.util.Map;

public class JXRecentSession {
    /*
    * 会话
    * */
    public JXIMSession session;
    /*
    * 会话最后一条消息
    * */
    public JXIMMessage lastMessage;

    /*
    * 消息未读数
    * */
    public int unreadCount;

//拓展字段
    public Map<String,Object> localExt;

/*
* 会话更新时间
* */
    public long updateTime;

/*
* 会话拓展字段
* */
    public String serverExt;

    /**
     * Null unless the seven-argument constructor or setAboutUser supplies a user.
     */
    public JXUserInfo aboutUser;

    /**
     * Stores each argument directly. localExt keeps the caller's map reference, and unreadCount is
     * not checked, so a negative count is kept as-is.
     */
    public JXRecentSession(JXIMSession session, JXIMMessage lastMessage, int unreadCount,
        Map<String, Object> localExt, long updateTime, String serverExt) {
        this.session = session;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.localExt = localExt;
        this.updateTime = updateTime;
        this.serverExt = serverExt;
    }


    public JXRecentSession(JXIMSession session, JXIMMessage lastMessage, int unreadCount,
        Map<String, Object> localExt, long updateTime, String serverExt, JXUserInfo aboutUser) {
        // Delegating first keeps the six shared assignments in one place. Java requires this() to
        // be the first statement of the constructor.
        this(session, lastMessage, unreadCount, localExt, updateTime, serverExt);
        this.aboutUser = aboutUser;
    }


    public JXIMSession getSession() {
        return session;
    }

    public void setSession(JXIMSession session) {
        this.session = session;
    }

    public JXIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(JXIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Replaces the count outright. The lastMessage field is not looked at or updated.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Map<String, Object> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, Object> localExt) {
        this.localExt = localExt;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getServerExt() {
        return serverExt;
    }

    public void setServerExt(String serverExt) {
        this.serverExt = serverExt;
    }

    public JXUserInfo getAboutUser() {
        return aboutUser;
    }

    public void setAboutUser(JXUserInfo user) {
        this.aboutUser = user;
    }
}
