/*
 * Holds one chat-room member's per-room profile and status as public fields, each with a matching
 * getter and setter. The only constructor takes all twelve values and assigns each field directly
 * from its argument, so no instance is built with defaults. Because the fields are public, a
 * direct write and a setter call reach the same state, and neither checks the value.
 */
package com.pridarel.socialsdk.model;

import java.util.Map;

public class JXChatroomMember {
    //成员id
    public String userId;
    //在对应聊天室内的昵称
    public String roomNickname;
    //在对应聊天室内用户的头像URL
    public String roomAvatar;
    //在对应聊天室内用户的缩略图URL
    public String roomAvatarThumbnail;
    //用户在聊天室中的扩展字段
    public Map<String, Object> roomExt;
    //用户角色
    public int type;
    //成员是否被禁言
    public boolean isMuted;
    //表示成员是否被临时禁言
    public boolean isTempMuted;
    //用户被禁言时长
    public long tempMuteDuration;
    //当前用户是否被拉黑了
    public boolean isInBlackList;
    //成员的在线状态
    public boolean isOnline;
    //成员进入的时间戳
    public long enterTimeInterval;

    /**
     * Every argument is stored as given. roomExt keeps the caller's map reference, so later
     * changes the caller makes to that map show through getRoomExt.
     */
    public JXChatroomMember(String userId, String roomNickname, String roomAvatar, String
        roomAvatarThumbnail, Map<String, Object> roomExt, int type, boolean isMuted, boolean
        isTempMuted, long tempMuteDuration, boolean isInBlackList, boolean isOnline, long
        enterTimeInterval) {
        this.userId = userId;
        this.roomNickname = roomNickname;
        this.roomAvatar = roomAvatar;
        this.roomAvatarThumbnail = roomAvatarThumbnail;
        this.roomExt = roomExt;
        this.type = type;
        this.isMuted = isMuted;
        this.isTempMuted = isTempMuted;
        this.tempMuteDuration = tempMuteDuration;
        this.isInBlackList = isInBlackList;
        this.isOnline = isOnline;
        this.enterTimeInterval = enterTimeInterval;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomNickname() {
        return roomNickname;
    }

    public void setRoomNickname(String roomNickname) {
        this.roomNickname = roomNickname;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public String getRoomAvatarThumbnail() {
        return roomAvatarThumbnail;
    }

    public void setRoomAvatarThumbnail(String roomAvatarThumbnail) {
        this.roomAvatarThumbnail = roomAvatarThumbnail;
    }

    public Map<String, Object> getRoomExt() {
        return roomExt;
    }

    public void setRoomExt(Map<String, Object> roomExt) {
        this.roomExt = roomExt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMuted() {
        return isMuted;
    }

    /**
     * The boolean setters drop the "is" prefix (setMuted, setTempMuted, setInBlackList,
     * setOnline), while the getters keep the field names. Any code that finds accessors by name
     * has to use these exact forms.
     */
    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public boolean isTempMuted() {
        return isTempMuted;
    }

    public void setTempMuted(boolean tempMuted) {
        isTempMuted = tempMuted;
    }

    public long getTempMuteDuration() {
        return tempMuteDuration;
    }

    /**
     * Set independently of isTempMuted. Nothing here keeps the duration and the flag consistent
     * with each other.
     */
    public void setTempMuteDuration(long tempMuteDuration) {
        this.tempMuteDuration = tempMuteDuration;
    }

    public boolean isInBlackList() {
        return isInBlackList;
    }

    public void setInBlackList(boolean inBlackList) {
        isInBlackList = inBlackList;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Returns the value given to the constructor or the last setter. No clock is read here.
     */
    public long getEnterTimeInterval() {
        return enterTimeInterval;
    }

    public void setEnterTimeInterval(long enterTimeInterval) {
        this.enterTimeInterval = enterTimeInterval;
    }

}
