/*
 * Read-only view of one member's openid, nickname and avatar; with no setters, values can only be
 * filled reflectively, as by JSON parsing.
 */
package com.pridarel.socialsdk.model.api;

/**
 * 聊天室在线成员
 */
public class MemberInfo {

    private String openid;
    private String nickname;
    private String avatar;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
