/*
 * Mutable record of another login of the same account, built with the default constructor and then
 * filled field by field through setters; the fields are public, so reads go straight to them.
 */
package com.pridarel.socialsdk.model;

/**
 * 同一账号在其他端的登录信息
 */
public class JXOnlineClient {
    //操作系统
    public String os;
    //客户端类型
    public int clientType;
    //登录时间
    public long loginTime;
    //客户端ip
    public String clientIp;
    //自定义标签
    public String customTag;

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * Despite its name, this setter writes clientType.
     */
    public void setGetClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }
}
