// Stand-in for the IM SDK's chat-room info: read live from the in-process room (standin.ImRooms).
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public interface ChatRoomInfo {
    String getRoomId();

    String getName();

    String getAnnouncement();

    String getCreator();

    Map<String, Object> getExtension();

    int getOnlineUserCount();

    String getBroadcastUrl();

    int getQueueLevel();
}
