// Stand-in for the IM SDK's login credentials (plain fields, so Gson can store and read them).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private String account;
    private String token;
    private String appKey;
    /**
     * No constructor here sets these three fields, so they stay 0, null and 0, unlike the SDK's
     * class.
     */
    private int authType;
    private String loginExt;
    private int customClientType;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public LoginInfo(String account, String token, String appKey) {
        this(account, token);
        this.appKey = appKey;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getAuthType() {
        return authType;
    }

    public String getLoginExt() {
        return loginExt;
    }

    public int getCustomClientType() {
        return customClientType;
    }
}
