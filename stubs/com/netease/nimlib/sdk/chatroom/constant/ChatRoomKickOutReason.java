// Stand-in for the IM SDK's chat-room kick-out reason (ChatRoomKickOutEvent.getReason()).
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomKickOutReason {
    KICKED, BLACKLISTED;

    public int getValue() {
        return ordinal() + 1;
    }
}
