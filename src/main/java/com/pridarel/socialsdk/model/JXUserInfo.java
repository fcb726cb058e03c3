/*
 * Mutable user profile with public fields, built empty and filled through setters; only name and
 * avatar have getters, so the other fields are read directly. gender uses the IM library's
 * GenderEnum. extension holds the raw text and extensionMap a parsed map; they are set
 * independently, and nothing here keeps them in step.
 */
package com.pridarel.socialsdk.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

import java.util.Map;

/**
 * 用户资料，NimUserInfo 的副本
 */
public class JXUserInfo {
    //用户账号
    public String account;
    //昵称
    public String name;
    //头像
    public String avatar;
    //签名
    public String signature;
    //性别
    public GenderEnum gender;
    //邮箱
    public String email;
    //生日
    public String birthday;
    //手机号
    public String mobile;
    //扩展字段
    public String extension;
    //扩展字段解析后的Map
    public Map<String, Object> extensionMap;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setGender(GenderEnum gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Setting the raw text leaves extensionMap unchanged, so a caller that changes one should set
     * the other to match.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }
}
