// Stand-in for the IM SDK's chat-room connection status of the current account (ChatRoomStatusChangeData.status).
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomStatus {
    UNLOGIN, LOGINED;

    public int getValue() {
        return ordinal();
    }
}
