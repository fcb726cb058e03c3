// Stand-in for the IM SDK's chat-room member address (room and account) for role changes.
package com.netease.nimlib.sdk.chatroom.model;

public class MemberOption {
    private final String roomId, account;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}
