/*
 * Pairs a session id with a time that marks how far the other side has read.
 */
package com.pridarel.socialsdk.model;

/**
 * 点对点消息已读回执
 */
public class JXMessageReceipt {
    //对方已读的最后一条消息的时间
    public long time;
    //会话id
    public String sessionId;

    public JXMessageReceipt(long time, String sessionId) {
        this.time = time;
        this.sessionId = sessionId;
    }
}
