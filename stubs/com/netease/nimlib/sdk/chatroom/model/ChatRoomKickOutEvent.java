// Stand-in for the IM SDK's event: the current account was put out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.ChatRoomKickOutReason;

import java.util.Map;

public interface ChatRoomKickOutEvent {
    String getRoomId();

    ChatRoomKickOutReason getReason();

    Map<String, Object> getExtension();
}
