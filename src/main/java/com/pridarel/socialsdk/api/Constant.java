/*
 * Shared string constants for the social SDK: two key names and a set of relative request paths in
 * "group/action" form, with no host or base URL attached here.
 */
package com.pridarel.socialsdk.api;

public final class Constant {

    public static final String LOGIN_USER = "Constant";
    public static final String USER_TOKEN_JSON = "_user_token_json";

    /**
     * SOCIALSDK is the one entry without a slash, so it is not shaped like the request paths that
     * follow it.
     */
    public static final String SOCIALSDK = "socialsdk";
    public static final String LOGIN = "login/sdk";
    public static final String ROOM_MEMBER_LIST = "CRoom/onlineList";
    public static final String APPLY_USERTOKEN = "login/userToken";

    public static final String APP = "login/app";
    public static final String USERMARKS = "yunXin/token";

    public static final String REFRESHTOKEN = "login/refreshToken";
    /**
     * The "user/" paths cover profile fields, location entries (lbs), the block list and the
     * friend list.
     */
    public static final String PROFILE = "user/profile";
    public static final String SETPROFILE = "user/setProfile";
    public static final String SETNICKNAME = "user/setNickname";
    public static final String SETAVATAR = "user/setAvatar";
    public static final String SETCUSTOM = "user/setCustom";
    public static final String SETBIRTHDAY = "user/setBirthday";
    public static final String SETSEX = "user/setSex";
    public static final String LBSADD = "user/lbsAdd";
    public static final String LBSRADIUS = "user/lbsRadius";
    public static final String LBSDELETE = "user/lbsDelete";
    public static final String ADDBLOCK = "user/addBlock";
    public static final String DELBLOCK = "user/delBlock";
    public static final String BLOCKS = "user/blocks";
    public static final String FRIENDS = "user/friends";
    public static final String FRIENDINFO = "user/friendInfo";
    public static final String ADDFRIEND = "user/addFriend";
    public static final String DELFRIEND = "user/delFriend";
}
