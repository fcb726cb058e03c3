/*
 * Models one IM message. Most fields are public and describe the sender, IDs, text or JSON
 * content, extension maps, time, type and subtype, session, delivery and read flags, team receipt
 * data and the sender's client type. Three fields are private: roleInfoTimeTag, nick and avatar.
 * They are reachable only through accessors, and JXChatRoomMessageExtension overrides those
 * accessors to use its own storage. Every setter only assigns, so callers may equally write the
 * public fields directly.
 */
package com.pridarel.socialsdk.model;

import com.pridarel.socialsdk.model.enumtype.JXLoginClientType;

import java.util.Map;

import org.json.JSONObject;

/**
 * The class has no constructor of its own, so a new instance starts with null references, zero
 * numbers and false flags. The one exception is roleInfoTimeTag, which starts at -1.
 */
public class JXIMMessage {

    /*
     * 消息发送方
     */
    public String from;

    /*
     * 服务器消息ID
     */
    public String serverID;

    /*
     * 消息ID
     */
    public String messageId;

    /*
     * 消息的文本内容
     */
    public String text;

    /*
     * 消息的对象
     */
    public JSONObject messageObject;

    /*
     * 消息附加内容
     */
    public Map<String,Object> localExt;

    /*
     * 消息时间
     */
    public long timestamp;

    /*
     * 消息格式
     */
    public int messageType;

    /*
     * 消息子类型
     */
    public int messageSubType;
    /**
     * 扩展字段
     */
    public String attachStr;
    /*
     * 消息会话
     */
    public JXIMSession session;

    /*
     * 消息状态
     */
    public int msgStatus;

    /*
     * 消息附件的状态
     */
    public int attachmentDownloadState;

    /*
     * 消息是否是我收到的消息
     */
    public boolean isReceivedMsg ;
    /*
     * 消息是否是我发出的消息
     */
    public boolean isOutgoingMsg ;
    /*
     * 消息附件是否被播放过
     */
    public boolean isPlayed ;
    /*
     * 消息是否被删除
     */
    public boolean isDeleted ;

    /**
     * 消息是否已读
     * */
    public boolean isRemoteRead;

    /**
     * 群消息是否已发送已读回执
     * */
    public boolean isTeamReceiptSended;

    /**
     * 群消息回执信息对象
     * */
    public JXTeamMessageReceipt teamReceiptInfo;
    /**
     * 发送者昵称
     * */
    public String senderName;

    /**
     * 发送者客户端类型
     * */
    public JXLoginClientType senderClientType;

    /**
     * 是否是黑名单
     * */
    public boolean isBlackListed;
    /**
     * 角色信息时间标记，默认-1
     * */
    private long roleInfoTimeTag = -1;

    /**
     * Holds a map reference with no label of its own. The getter and setter pass the reference
     * through without copying, so the caller and this message share one map.
     */
    public Map<String, Object> remoteExt;

    /**
     * nick and avatar are private, unlike most fields here. Code outside must use getNick/setNick
     * and getAvatar/setAvatar, and a subclass override of those methods changes what every caller
     * sees.
     */
    private String nick;

    private String avatar;

    public String getAttachStr() {
        return attachStr;
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    public int getMessageSubType() {
        return messageSubType;
    }

    public void setMessageSubType(int messageSubType) {
        this.messageSubType = messageSubType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public JSONObject getMessageObject() {
        return messageObject;
    }

    /**
     * Stores the JSONObject reference itself. A later change to that object by any holder shows up
     * through getMessageObject.
     */
    public void setMessageObject(JSONObject messageObject) {
        this.messageObject = messageObject;
    }

    public Map<String,Object> getLocalExt() {
        return localExt;
    }

    /**
     * Replaces the whole map reference. Setting null leaves getLocalExt returning null.
     */
    public void setLocalExt(Map<String,Object> localExt) {
        this.localExt = localExt;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public JXIMSession getSession() {
        return session;
    }

    /**
     * The session is stored by reference. It stays null until set, because no constructor assigns
     * it.
     */
    public void setSession(JXIMSession session) {
        this.session = session;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getAttachmentDownloadState() {
        return attachmentDownloadState;
    }

    public void setAttachmentDownloadState(int attachmentDownloadState) {
        this.attachmentDownloadState = attachmentDownloadState;
    }

    /**
     * isReceivedMsg and isOutgoingMsg are two separate booleans. Nothing in this class stops both
     * being true or both being false at once.
     */
    public boolean isReceivedMsg() {
        return isReceivedMsg;
    }

    public void setReceivedMsg(boolean receivedMsg) {
        isReceivedMsg = receivedMsg;
    }

    public boolean isOutgoingMsg() {
        return isOutgoingMsg;
    }

    public void setOutgoingMsg(boolean outgoingMsg) {
        isOutgoingMsg = outgoingMsg;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isRemoteRead() {
        return isRemoteRead;
    }

    public void setRemoteRead(boolean remoteRead) {
        isRemoteRead = remoteRead;
    }

    public boolean isTeamReceiptSended() {
        return isTeamReceiptSended;
    }

    public void setTeamReceiptSended(boolean teamReceiptSended) {
        isTeamReceiptSended = teamReceiptSended;
    }

    public JXTeamMessageReceipt getTeamReceiptInfo() {
        return teamReceiptInfo;
    }

    /**
     * Stays null until set. Code reading receipt details should check for null first.
     */
    public void setTeamReceiptInfo(JXTeamMessageReceipt teamReceiptInfo) {
        this.teamReceiptInfo = teamReceiptInfo;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public JXLoginClientType getSenderClientType() {
        return senderClientType;
    }

    /**
     * An enum reference that starts null. It is not derived from any other field such as from.
     */
    public void setSenderClientType(JXLoginClientType senderClientType) {
        this.senderClientType = senderClientType;
    }

    public boolean isBlackListed() {
        return isBlackListed;
    }

    public void setBlackListed(boolean blackListed) {
        isBlackListed = blackListed;
    }

    public Map<String, Object> getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(Map<String, Object> remoteExt) {
        this.remoteExt = remoteExt;
    }

    /**
     * Returns -1 until setRoleInfoTimeTag is called, since -1 is the field's initializer. A
     * subclass that overrides this method returns its own value instead.
     */
    public long getRoleInfoTimeTag() {
        return roleInfoTimeTag;
    }

    public void setRoleInfoTimeTag(long roleInfoTimeTag) {
        this.roleInfoTimeTag = roleInfoTimeTag;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
