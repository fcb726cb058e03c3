// Stand-in for the IM SDK's chat-room mode: opaque to the project, only passed to exitChatRooms (which leaves every room).
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomModeEnum {
}
