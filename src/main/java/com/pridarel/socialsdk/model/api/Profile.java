/*
 * Read-only profile whose private fields can only be filled reflectively, as by JSON parsing,
 * since there are no setters or constructor arguments; every text field is null when absent from
 * the input.
 */
package com.pridarel.socialsdk.model.api;

/**
 * 用户资料实体，字段与 user/setProfile 的参数同名
 */
public class Profile {

    private String nickname;
    private String avatar;
    private String birthday;
    private String introduction;
    private String cover;
    private String country;
    private String region;
    /**
     * sex is a plain int, so it reads 0 when the parsed input omits it.
     */
    private int sex;
    private String custom;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCover() {
        return cover;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public int getSex() {
        return sex;
    }

    public String getCustom() {
        return custom;
    }
}
