// Stand-in for the IM SDK's chat-room member type (ChatRoomMember.getMemberType()); values as the project's JXChatroomMemberType, declared by rank.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST(-2), NORMAL(0), MANAGER(2), CREATOR(1);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
