// Stand-in for the IM SDK's chat-room member query: NORMAL lists the fixed members (creator, managers, normal members), GUEST the online guests; null lists all.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, GUEST
}
