/*
 * Minimal holder for a chat-room ID, exposed both as a public field and through a getter and
 * setter.
 */
package com.pridarel.socialsdk.model;

public class JXIMChatroomMessage {
    //聊天室ID
    public String chatroomId;

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }
}
