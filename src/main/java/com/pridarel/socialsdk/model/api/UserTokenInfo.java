/*
 * Both values are read-only; uid stays a String and must be parsed before any numeric use.
 */
package com.pridarel.socialsdk.model.api;

/**
 * 语音房间令牌：token 为加入频道的令牌，uid 为用户 uid（数字字符串）
 */
public class UserTokenInfo {

    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
