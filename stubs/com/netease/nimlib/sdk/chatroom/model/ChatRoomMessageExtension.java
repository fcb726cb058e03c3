// Stand-in for the IM SDK's chat-room sender info: the sender's room nick, avatar and extension when the message was sent.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomMessageExtension {
    private final String nick, avatar;
    private final long roleInfoTimeTag;
    private final Map<String, Object> extension;

    public ChatRoomMessageExtension(String nick, String avatar, long roleInfoTimeTag, Map<String, Object> extension) {
        this.nick = nick;
        this.avatar = avatar;
        this.roleInfoTimeTag = roleInfoTimeTag;
        this.extension = extension;
    }

    public String getSenderNick() {
        return nick;
    }

    public String getSenderAvatar() {
        return avatar;
    }

    public long getRoleInfoTimeTag() {
        return roleInfoTimeTag;
    }

    public Map<String, Object> getSenderExtension() {
        return extension;
    }
}
