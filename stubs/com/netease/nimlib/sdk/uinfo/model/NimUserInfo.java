// Stand-in for the IM SDK's user profile: account, name and avatar from the directory; other fields stay empty.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Map;

public class NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * In this stub, birthday, email, extension, extension map, signature and mobile always return
     * null, and gender always returns UNKNOWN, whereas the SDK returns the user's stored profile
     * values.
     */
    public String getBirthday() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getExtension() {
        return null;
    }

    public Map<String, Object> getExtensionMap() {
        return null;
    }

    public GenderEnum getGenderEnum() {
        return GenderEnum.UNKNOWN;
    }

    public String getSignature() {
        return null;
    }

    public String getMobile() {
        return null;
    }
}
