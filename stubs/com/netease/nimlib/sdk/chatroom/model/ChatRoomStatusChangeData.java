// Stand-in for the IM SDK's chat-room connection status change of the current account.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.ChatRoomStatus;

public class ChatRoomStatusChangeData {
    public final ChatRoomStatus status;
    public final String roomId;

    public ChatRoomStatusChangeData(ChatRoomStatus status, String roomId) {
        this.status = status;
        this.roomId = roomId;
    }
}
