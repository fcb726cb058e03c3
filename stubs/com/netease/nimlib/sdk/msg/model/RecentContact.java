// Stand-in for the IM SDK's recent conversation: the session, its last message and its unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    int getUnreadCount();

    long getTime();

    /** The uuid of the session's last message; null once the history was cleared. */
    String getRecentMessageId();

    String getContent();

    MsgTypeEnum getMsgType();

    Map<String, Object> getExtension();
}
