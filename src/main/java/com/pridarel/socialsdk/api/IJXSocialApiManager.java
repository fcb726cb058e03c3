/*
 * Contract for the social SDK's server calls, device location and local user cache. Network
 * methods return void and hand their typed result model to a RespCallBack, or to a ReqCallback for
 * the user-token request, while the cache getters return their values directly.
 */
package com.pridarel.socialsdk.api;

import android.app.Activity;

import com.pridarel.socialsdk.http.ReqCallback;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialGPSCallBack;
import com.pridarel.socialsdk.model.api.BaseModel;
import com.pridarel.socialsdk.model.api.Block;
import com.pridarel.socialsdk.model.api.Friend;
import com.pridarel.socialsdk.model.api.FriendInfo;
import com.pridarel.socialsdk.model.api.LbsRadius;
import com.pridarel.socialsdk.model.api.MemberInfo;
import com.pridarel.socialsdk.model.api.Profile;
import com.pridarel.socialsdk.model.api.RefreshToken;
import com.pridarel.socialsdk.model.api.User;

import java.util.List;

public interface IJXSocialApiManager {

     /**
      * 登录
      *
      * @param callBack {@link User}
      */
     void login(String account, String password, int hostType, RespCallBack<User> callBack);

     /**
      * Same parameters and callback type as login, so callers choose between the two by name
      * alone.
      */
     void login2(String account, String password, int hostType, RespCallBack<User> callBack);

     /**
      * 刷新token
      *
      * @param callBack  {@link RefreshToken}
      */
     void refreshToken(String userToken, RespCallBack<RefreshToken> callBack);

     /**
      * Takes no callback and returns nothing, so a caller gets no direct result from it.
      */
     void applyNewToken();

     /**
      * 获取房间成员列表
      */
     void roomMemberList(String roomId, RespCallBack<List<MemberInfo>> callBack);

     /**
      * 申请用户的usertoken
      */
     void loadUserTokenFromSelfRemote(ReqCallback callBack);

     /**
      * 获取档案信息
      *
      * @param callBack {@link Profile}
      */
     void profile(RespCallBack<Profile> callBack);

     /**
      * 设置个人信息
      */
     void setProfile(String nickname, String avatar, String birthday, String region, String country
             , String province, String city, int sex, String custom, RespCallBack<BaseModel> resp);

     /**
      * Single-field counterparts of setProfile, each taking one value and the same BaseModel
      * callback.
      */
     void setNickname(String nickname, RespCallBack<BaseModel> resp);

     void setAvatar(String avatar, RespCallBack<BaseModel> resp);

     void setCustom(String custom, RespCallBack<BaseModel> resp);

     void birthday(String birthday, RespCallBack<BaseModel> resp);

     void setSex(int sex, RespCallBack<BaseModel> resp);

     /**
      * Longitude comes before latitude here and in lbsRadius; reachable, like sex above, is a
      * plain int whose allowed values this interface does not fix.
      */
     void lbsAdd(double longitude, double latitude, int reachable, RespCallBack<BaseModel> resp);

     void lbsDelete(RespCallBack<BaseModel> resp);

     /**
      * 附近
      */
     void lbsRadius(double longitude, double latitude, int radius, int page, RespCallBack<LbsRadius> resp);

     /**
      * Block entries are keyed by an appKey string, whereas the friend methods below key on
      * userMark.
      */
     void addBlock(String appKey, RespCallBack<BaseModel> resp);

     void delBlock(String appKey, RespCallBack<BaseModel> resp);

     /**
      * 拉黑列表
      */
     void blocks(int page, RespCallBack<Block> resp);

     /**
      * 好友列表
      */
     void friends(RespCallBack<Friend> resp);

     /**
      * Overload of friends: given a userMark it answers with FriendInfo instead of the Friend
      * model returned by the no-argument form.
      */
     void friends(String userMark, RespCallBack<FriendInfo> resp);

     void addFriend(String userMark, String lang, RespCallBack<BaseModel> resp);

     void delFriend(String userMark, RespCallBack<BaseModel> resp);

     /********************定位相关************************************************/
     /**
      * 获取经纬度
      */
     void getLonAndLat(Activity context, int pageType, JXSocialGPSCallBack callBack);

     /**
      * 关闭定位
      */
     void stopCurrentLocationListener(Activity context);

     /********************本地缓存相关************************************************/
     void saveUserTokenJsonToLocal(String data);

     /**
      * These getters read the cached data back synchronously, in contrast to the callback-based
      * network methods above.
      */
     String getUserTokenJsonFromLocal();

     String getUserOpenId();

     User getUserInfoFromLocal();
}
