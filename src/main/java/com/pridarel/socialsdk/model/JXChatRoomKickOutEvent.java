/*
 * Holds a kick-out event's room id, numeric reason and extension map as public fields; the map is
 * stored by reference, not copied.
 */
package com.pridarel.socialsdk.model;

import java.util.Map;

/**
 * 被踢出聊天室事件
 */
public class JXChatRoomKickOutEvent {
    //聊天室id
    public String roomId;
    //被踢原因的值
    public int reason;
    //扩展字段
    public Map<String, Object> extension;

    public JXChatRoomKickOutEvent(String roomId, int reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = reason;
        this.extension = extension;
    }
}
