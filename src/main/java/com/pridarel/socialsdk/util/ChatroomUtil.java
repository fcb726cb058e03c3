/*
 * Converts the NIM library's ChatRoomInfo into the SDK's JXChatroom by passing its fields straight
 * to the constructor.
 */
package com.pridarel.socialsdk.util;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.pridarel.socialsdk.model.JXChatroom;

public class ChatroomUtil {

    public static JXChatroom chatRoomInfoToJXChatroom(ChatRoomInfo chatRoomInfo) {
        // Fields are passed by position, so this order must match JXChatroom's constructor; the
        // queue level is passed exactly as getQueueLevel returns it.
        JXChatroom jxChatroom =new JXChatroom(
                chatRoomInfo.getRoomId(),
                chatRoomInfo.getName(),
                chatRoomInfo.getAnnouncement(),
                chatRoomInfo.getCreator(),
                chatRoomInfo.getExtension(),
                chatRoomInfo.getOnlineUserCount(),
                chatRoomInfo.getBroadcastUrl(),
                chatRoomInfo.getQueueLevel());

        return jxChatroom;
    }
}
