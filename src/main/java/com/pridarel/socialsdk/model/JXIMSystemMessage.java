/*
 * Wraps the IM library's SystemMessage and forwards every getter and setter to it, so each read
 * and write goes to the wrapped object. This class holds no other state. getType and getStatus
 * return the library's own enums, while setType takes a raw int. getCustomInfo is read-only here.
 * If a null SystemMessage is passed to the constructor, every accessor throws
 * NullPointerException.
 */
package com.pridarel.socialsdk.model;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class JXIMSystemMessage {
    /**
     * The only state in this class. Each accessor dereferences it, so it has to be non-null.
     */
    private SystemMessage systemMessage;

    public JXIMSystemMessage(SystemMessage systemMessage) {
        this.systemMessage = systemMessage;
    }

    public long getMessageId() {
        return systemMessage.getMessageId();
    }

    public void setMessageId(long messageId) {
        systemMessage.setMessageId(messageId);
    }

    public SystemMessageType getType() {
        return systemMessage.getType();
    }

    /**
     * Accepts an int code, while getType returns SystemMessageType. The conversion from the int to
     * the enum is left to the wrapped object.
     */
    public void setType(int type) {
        systemMessage.setType(type);
    }

    public String getFromAccount() {
        return systemMessage.getFromAccount();
    }

    public void setFromAccount(String fromAccount) {
        systemMessage.setFromAccount(fromAccount);
    }

    public String getTargetId() {
        return systemMessage.getTargetId();
    }

    public void setTargetId(String targetId) {
        systemMessage.setTargetId(targetId);
    }

    public long getTime() {
        return systemMessage.getTime();
    }

    public void setTime(long time) {
        systemMessage.setTime(time);
    }

    public SystemMessageStatus getStatus() {
        return systemMessage.getStatus();
    }

    public void setStatus(SystemMessageStatus status) {
        systemMessage.setStatus(status);
    }

    public String getContent() {
        return systemMessage.getContent();
    }

    public void setContent(String content) {
        systemMessage.setContent(content);
    }

    public String getAttach() {
        return systemMessage.getAttach();
    }

    public void setAttach(String attach) {
        systemMessage.setAttach(attach);
    }

    /**
     * Returns the wrapped object's parsed attachment typed only as Object, so callers must cast it
     * to the concrete type they expect.
     */
    public Object getAttachObject() {
        return systemMessage.getAttachObject();
    }

    public void setAttachObject(Object attachObject) {
        systemMessage.setAttachObject(attachObject);
    }

    public boolean isUnread() {
        return systemMessage.isUnread();
    }

    public void setUnread(boolean unread) {
        systemMessage.setUnread(unread);
    }

    /**
     * No matching setter exists here, so the custom info can only be read through this wrapper.
     */
    public String getCustomInfo() {
        return systemMessage.getCustomInfo();
    }
}
