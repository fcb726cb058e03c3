/*
 * Carries a chat-room sender's role details (time tag, nick, avatar and an extension map) on top
 * of the base message type, and can also hold a separate wrapped message. The overridden getters
 * and setters read and write this class's own private fields, so the base class's private fields
 * of the same names keep their own values and are not seen through these accessors.
 */
package com.pridarel.socialsdk.model;

import java.util.Map;

/**
 * 发送人的信息扩展
 */
public class JXChatRoomMessageExtension extends JXIMMessage {

    /**
     * A separate message reference. Neither constructor fills it, so it stays null until
     * setMessage is called.
     */
    private JXIMMessage message;

    /**
     * Starts at -1, as in the base class. The no-argument constructor keeps that value, and the
     * four-argument constructor replaces it.
     */
    private long roleInfoTimeTag = -1;

//扩展属性

    //角色昵称

    private String nick;

//角色头像

    private String avatar;

//发送人扩展字段

    private Map<String, Object> senderExtension;


    public JXChatRoomMessageExtension(long roleInfoTimeTag, String nick, String avatar, Map<String,
        Object> senderExtension) {
        this.roleInfoTimeTag = roleInfoTimeTag;
        this.nick = nick;
        this.avatar = avatar;
        this.senderExtension = senderExtension;
    }

    public JXChatRoomMessageExtension() {

    }

    public JXIMMessage getMessage() {
        return message;
    }

    public void setMessage(JXIMMessage message) {
        this.message = message;
    }

    @Override
    public long getRoleInfoTimeTag() {
        return roleInfoTimeTag;
    }

    @Override
    public void setRoleInfoTimeTag(long roleInfoTimeTag) {
        this.roleInfoTimeTag = roleInfoTimeTag;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }

    public void setSenderExtension(Map<String, Object> senderExtension) {
        this.senderExtension = senderExtension;
    }

}
