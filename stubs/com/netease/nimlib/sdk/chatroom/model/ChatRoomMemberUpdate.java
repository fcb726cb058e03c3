// Stand-in for the IM SDK's own-role update in a chat room (nick, avatar, extension).
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomMemberUpdate {
    private String nick, avatar;
    private Map<String, Object> extension;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    /** The stand-in's room keeps no role for offline members, so the flag changes nothing. */
    public void setNeedSave(boolean needSave) {
    }
}
