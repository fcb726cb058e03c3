/*
 * Identifies a conversation by its id and JXIMSessionType; IMMessageUtil builds one per converted
 * message from the message's session id and mapped session type.
 */
package com.pridarel.socialsdk.model;

import com.pridarel.socialsdk.model.enumtype.JXIMSessionType;

/**
 * 会话：对方账号（或群、聊天室id）与会话类型
 */
public class JXIMSession {
    //会话id
    public String sessionId;
    //会话类型
    public JXIMSessionType sessionType;

    public JXIMSession(String sessionId, JXIMSessionType sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public JXIMSessionType getSessionType() {
        return sessionType;
    }
}
