/*
 * Plain holder for one broadcast message; the constructor fills the four public fields, which
 * callers can also read or overwrite directly.
 */
package com.pridarel.socialsdk.model;

/**
 * 全员广播消息
 */
public class JXBroadcastMessage {
    //广播消息id
    public long id;
    //发送者账号
    public String fromAccount;
    //发送时间
    public long time;
    //内容
    public String content;

    public JXBroadcastMessage(long id, String fromAccount, long time, String content) {
        this.id = id;
        this.fromAccount = fromAccount;
        this.time = time;
        this.content = content;
    }
}
