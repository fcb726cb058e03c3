// Stand-in for the IM SDK's chat-room message config: skipHistory keeps a sent message out of the room history.
package com.netease.nimlib.sdk.chatroom.model;

public class CustomChatRoomMessageConfig {
    public boolean skipHistory;
}
