// Stand-in for the IM SDK's chat-room entry result: the room and the entrant's own member record.
package com.netease.nimlib.sdk.chatroom.model;

public interface EnterChatRoomResultData {
    ChatRoomInfo getRoomInfo();

    ChatRoomMember getMember();
}
