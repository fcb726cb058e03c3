/*
 * Holds one login's credentials and options. account and token are fixed by the constructor and
 * have no setters. authType, loginExt, appKey and customClientType can be changed later through
 * setters.
 */
package com.pridarel.socialsdk.model;

/**
 * 登录账号信息
 * */
public class JXLoginInfo {

    /**
     * 用户账号
     * */
    private String account = "";
    /**
     * 用户token
     * */
    private String token = "";
    /**
     * 用户auth类型
     * */
    private int authType;
    /**
     * 用户登录额外信息
     * */
    private String loginExt;
    /**
     * APPKEY
     * */
    private String appKey;

    /**
     * 自定义客户端类型
     * */
    private int customClientType;


    /**
     * 构造函数
     *
     * {@link JXLoginInfo#getLoginExt()}
     *
     * @param account    登录帐号
     * @param token      登录令牌
     * @param authType   登录验证方式
     * @param loginExt   登录扩展字段
     * @param appKey     App key
     * @param customClientType 自定义客户端类型
     */
    public JXLoginInfo(String account, String token, int authType, String loginExt, String appKey, int customClientType) {
        // Overwrites the field initializers with the given arguments, so passing null for account
        // or token leaves that field null.
        this.account = account;
        this.token = token;
        this.authType = authType;
        this.loginExt = loginExt;
        this.appKey = appKey;
        this.customClientType = customClientType;
    }

    /**
     * 获取登录帐号
     *
     * @return 登录帐号accid
     */
    public String getAccount() {
        return account;
    }

    /**
     * 获取登录令牌
     *
     * @return 令牌token
     */
    public String getToken() {
        return token;
    }

    /**
     * Returns the int given at construction or by the last setAuthType call. This class does not
     * check or interpret the value.
     */
    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getLoginExt() {
        return loginExt;
    }

    public void setLoginExt(String loginExt) {
        this.loginExt = loginExt;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Returns the int from the constructor or from the last setCustomClientType call. No value
     * range is enforced.
     */
    public int getCustomClientType() {
        return customClientType;
    }

    public void setCustomClientType(int customClientType) {
        this.customClientType = customClientType;
    }
    
}
