// Stand-in for the IM SDK's chat-room member: read live from the in-process room (standin.ImRooms).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.util.Map;

public interface ChatRoomMember {
    String getAccount();

    String getNick();

    String getAvatar();

    Map<String, Object> getExtension();

    MemberType getMemberType();

    boolean isMuted();

    boolean isTempMuted();

    long getTempMuteDuration();

    boolean isInBlackList();

    boolean isOnline();

    long getEnterTime();
}
