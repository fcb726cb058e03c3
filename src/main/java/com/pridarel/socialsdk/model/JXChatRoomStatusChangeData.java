/*
 * Carries a chat room id with its numeric online status, both public and set by the constructor.
 */
package com.pridarel.socialsdk.model;

/**
 * 聊天室在线状态变化
 */
public class JXChatRoomStatusChangeData {
    //状态码的值
    public int status;
    //聊天室id
    public String roomId;

    public JXChatRoomStatusChangeData(int status, String roomId) {
        this.status = status;
        this.roomId = roomId;
    }
}
