/*
 * Snapshot of one chat room's details as public fields, all filled at once by the constructor and
 * freely readable or writable afterwards.
 */
package com.pridarel.socialsdk.model;

import java.util.Map;

/**
 * 聊天室信息
 */
public class JXChatroom {
    //聊天室id
    public String roomId;
    //聊天室名称
    public String name;
    //公告
    public String announcement;
    //创建者账号
    public String creator;
    //扩展字段
    public Map<String, Object> extension;
    //在线人数
    public int onlineUserCount;
    //直播地址
    public String broadcastUrl;
    //队列管理权限
    public int queueLevel;

    /**
     * Arguments follow field order; extension is kept by reference, and onlineUserCount is
     * whatever count the caller had at construction.
     */
    public JXChatroom(String roomId, String name, String announcement, String creator,
        Map<String, Object> extension, int onlineUserCount, String broadcastUrl, int queueLevel) {
        this.roomId = roomId;
        this.name = name;
        this.announcement = announcement;
        this.creator = creator;
        this.extension = extension;
        this.onlineUserCount = onlineUserCount;
        this.broadcastUrl = broadcastUrl;
        this.queueLevel = queueLevel;
    }
}
