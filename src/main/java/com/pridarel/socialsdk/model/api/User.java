/*
 * Holds a user record: openid, three token strings (yunxin_token, token, refresh_token), the
 * client IP, two long timeouts, two int timestamps, a newuser flag, a list of AppRoomsDTO entries
 * and three room_ fields. It can be built empty and filled by setters, or built whole by the
 * fourteen-argument constructor. Several fields have two accessor pairs under different spellings
 * that read and write the same field, so a value set through one is seen through the other.
 */
package com.pridarel.socialsdk.model.api;

import java.util.List;

/**
 * 用户实体
 */
public class User {

    private String openid;
    private String yunxin_token;
    private String clientip;
    private String token;
    private String refresh_token;
    private long time_timeout;
    private long refresh_token_timeout;
    /**
     * Unlike RefreshToken's Integer timestamps, client_ts and server_ts are primitive ints, so an
     * unset value reads as 0, not null.
     */
    private int client_ts;
    private int server_ts;
    private boolean newuser;
    private List<AppRoomsDTO> app_rooms;
    private int room_latest;
    private String room_url;
    private int room_updatetype;

    /**
     * Takes all fourteen fields in declared order and stores each unchanged; app_rooms is kept as
     * the caller's list, not copied.
     */
    public User(String openid, String yunxin_token, String clientip, String token, String refresh_token, long time_timeout, long refresh_token_timeout, int client_ts, int server_ts, boolean newuser, List<AppRoomsDTO> app_rooms, int room_latest, String room_url, int room_updatetype) {
        this.openid = openid;
        this.yunxin_token = yunxin_token;
        this.clientip = clientip;
        this.token = token;
        this.refresh_token = refresh_token;
        this.time_timeout = time_timeout;
        this.refresh_token_timeout = refresh_token_timeout;
        this.client_ts = client_ts;
        this.server_ts = server_ts;
        this.newuser = newuser;
        this.app_rooms = app_rooms;
        this.room_latest = room_latest;
        this.room_url = room_url;
        this.room_updatetype = room_updatetype;
    }

    /**
     * Leaves strings and app_rooms null, numbers 0 and newuser false until setters run.
     */
    public User() {
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Same field as getYunxin_token further down.
     */
    public String getYunxinToken() {
        return yunxin_token;
    }

    public void setYunxinToken(String yunxin_token) {
        this.yunxin_token = yunxin_token;
    }

    public String getClientip() {
        return clientip;
    }

    public void setClientip(String clientip) {
        this.clientip = clientip;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads refresh_token, the same field as getRefresh_token; the pair differs only in the
     * capital T.
     */
    public String getRefresh_Token() {
        return refresh_token;
    }

    public void setRefresh_Token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getTime_timeout() {
        return time_timeout;
    }

    public void setTime_timeout(long time_timeout) {
        this.time_timeout = time_timeout;
    }

    public long getRefresh_token_timeout() {
        return refresh_token_timeout;
    }

    public void setRefresh_token_timeout(long refresh_token_timeout) {
        this.refresh_token_timeout = refresh_token_timeout;
    }

    public int getClient_ts() {
        return client_ts;
    }

    public void setClient_ts(int client_ts) {
        this.client_ts = client_ts;
    }

    public int getServer_ts() {
        return server_ts;
    }

    public void setServer_ts(int server_ts) {
        this.server_ts = server_ts;
    }

    /**
     * isNewuser and getNewuser both return the same newuser flag.
     */
    public boolean isNewuser() {
        return newuser;
    }

    public void setNewuser(boolean newuser) {
        this.newuser = newuser;
    }

    public int getRoom_latest() {
        return room_latest;
    }

    public void setRoom_latest(int room_latest) {
        this.room_latest = room_latest;
    }

    public String getRoom_url() {
        return room_url;
    }

    public void setRoom_url(String room_url) {
        this.room_url = room_url;
    }

    public int getRoom_updatetype() {
        return room_updatetype;
    }

    public void setRoom_updatetype(int room_updatetype) {
        this.room_updatetype = room_updatetype;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this User.
     */
    public List<AppRoomsDTO> getApp_rooms() {
        return app_rooms;
    }

    public void setApp_rooms(List<AppRoomsDTO> app_rooms) {
        this.app_rooms = app_rooms;
    }

    /**
     * Writes all fourteen fields, with app_rooms through List.toString; AppRoomsDTO has no
     * toString of its own, so each entry prints as the default Object text of class name and hash.
     */
    @Override
    public String toString() {
        return "User{" +
                "openid='" + openid + '\'' +
                ", yunxin_token='" + yunxin_token + '\'' +
                ", clientip='" + clientip + '\'' +
                ", token='" + token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", time_timeout=" + time_timeout +
                ", refresh_token_timeout=" + refresh_token_timeout +
                ", client_ts=" + client_ts +
                ", server_ts=" + server_ts +
                ", newuser=" + newuser +
                ", app_rooms=" + app_rooms +
                ", room_latest=" + room_latest +
                ", room_url='" + room_url + '\'' +
                ", room_updatetype=" + room_updatetype +
                '}';
    }

    public boolean getNewuser() {
        return newuser;
    }

    /**
     * Second accessor pair for refresh_token; setRefresh_token and setRefresh_Token overwrite the
     * same value.
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * Second accessor pair for yunxin_token; either setter replaces what the other getter returns.
     */
    public String getYunxin_token() {
        return yunxin_token;
    }

    public void setYunxin_token(String yunxin_token) {
        this.yunxin_token = yunxin_token;
    }

    /**
     * Describes one room entry with a roomid string and status, tag and type ints; it has only the
     * implicit no-argument constructor, so a new entry starts with roomid null and the ints 0.
     */
    public static class AppRoomsDTO {

        private String roomid;
        private int status;
        private int tag;
        private int type;

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
