/*
 * Wraps a remote social-server HTTP API covering login, tokens, friends, blocks, profile edits,
 * location and room members. Each call turns into a JSON request, and each reply into a typed
 * callback. Most methods follow one path: put parameters in a HashMap, send them through Http as a
 * GET query or JSON body, parse the reply as a BaseModel envelope with Gson, then hand the
 * envelope or its data to a RespCallBack, passing failures through unchanged. Login saves the
 * returned User as JSON under the preferences key "Constant", which friends(),
 * getUserInfoFromLocal and getUserOpenId read back, so those find no user until a login has
 * succeeded. Callers reach the single instance through getInstance, which returns a
 * permission-intercepting proxy.
 */
package com.pridarel.socialsdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.greendao.gen.FriendDao;
import com.pridarel.socialsdk.http.Http;
import com.pridarel.socialsdk.http.ReqCallback;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.JXSocialAccount;
import com.pridarel.socialsdk.im.JXSocialManager;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialGPSCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXLoginInfo;
import com.pridarel.socialsdk.model.annotation.IgnoreAnnotationExclusionStrategy;
import com.pridarel.socialsdk.model.api.BaseModel;
import com.pridarel.socialsdk.model.api.Block;
import com.pridarel.socialsdk.model.api.Friend;
import com.pridarel.socialsdk.model.api.FriendInfo;
import com.pridarel.socialsdk.model.api.LbsRadius;
import com.pridarel.socialsdk.model.api.MemberInfo;
import com.pridarel.socialsdk.model.api.Profile;
import com.pridarel.socialsdk.model.api.RefreshToken;
import com.pridarel.socialsdk.model.api.User;
import com.pridarel.socialsdk.util.GPSUtils;
import com.pridarel.socialsdk.util.SPUtils;
import com.pridarel.socialsdk.util.TimeUtil;
import com.pridarel.socialsdk.util.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance fields; lasting state lives in shared preferences (keys "Constant" and
 * "social_sdk_user_token_json") and in the FriendDao session.
 */
public class JXSocialApiManager implements IJXSocialApiManager {
    public static final String TAG = "JXSocialApiManager";

    /**
     * Holder idiom: sInstance is built when ApiHelperHolder is first used, which is the first
     * getInstance call, and Java class initialization runs that creation once. The stored object
     * is a proxy from JXInterceptorHelper wrapping a new JXSocialApiManager with a
     * JXPermissionInterceptor built from JXSocialSDK.PERMISSIONS_STORAGE, so interface calls go
     * through that interceptor before reaching this class.
     */
    private static class ApiHelperHolder {
        private static final IJXSocialApiManager sInstance = (IJXSocialApiManager)
                JXInterceptorHelper.getMyProxy().getProxy(
                        new JXSocialApiManager(), new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS_STORAGE));
    }

    /**
     * Private so the holder creates the only instance; code that built one directly would skip the
     * permission interceptor.
     */
    private JXSocialApiManager() {
    }

    /**
     * Returns the interface type because the held object is the proxy, not a plain
     * JXSocialApiManager.
     */
    public static IJXSocialApiManager getInstance() {
        return ApiHelperHolder.sInstance;
    }

    @Override
    public void login(String userid, String usertoken, int roomversion, RespCallBack<User> reqCallback) {
        // Two-stage login: first posts the credentials to "login/sdk" through Http.postmethod; on
        // success, uses the returned openid and IM token to log in again through
        // JXSocialAccount.doLogin. The caller's callback succeeds only inside doLogin's onSuccess.
        // An IM failure code passes through with empty data, and an exception becomes code -1 with
        // its message.
        HashMap<String, Object> map = new HashMap<>();
        // Current time in seconds from TimeUtil; login and refreshToken both send this timestamp,
        // unlike the other requests.
        map.put("timestamp", TimeUtil.getCurrentSecond());
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        map.put("roomversion", roomversion);
        Http.postmethod("login/sdk", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Log.i("socialsdk", "sucess: SDK登录");
                        Type type2 = new TypeToken<BaseModel<User>>() {
                        }.getType();
                        // Generic TypeToken so Gson builds a User for data instead of a generic
                        // map; the envelope and its data are used without a null check.
                        BaseModel<User> user = new Gson().fromJson(data, type2);
                        User user1 = user.getData();
                        // The openid and IM token come straight from this response, so the second
                        // login always uses what the server just returned, not anything saved
                        // earlier.
                        JXSocialAccount.getInstance().doLogin(user1.getOpenid(), user1.getYunxinToken(), new JXSocialCallBack<JXLoginInfo>() {
                            @Override
                            public void onSuccess(JXLoginInfo param) {
                                Log.i("socialsdk", "onSuccess: " +new Gson().toJson(param));
                                reqCallback.sucess(user1);
                            }

                            @Override
                            public void onFailed(int code) {
                                Log.i("socialsdk", "onFailed: " +code);
                                // onFailed carries only a code, so empty data is passed to the
                                // caller.
                                reqCallback.fail(code,"");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Log.i("socialsdk", "onException: " +exception.getMessage());
                                reqCallback.fail(-1,exception.getMessage());

                            }
                        });
                        // Treats the server's time_timeout as a lifetime in seconds and turns it
                        // into an absolute epoch second, 300 seconds early. Example: now 1000,
                        // lifetime 7200 gives 1000 + 7200 - 300 = 7900, a five-minute margin
                        // before the real expiry. This runs right after doLogin is called, so the
                        // saved user does not depend on which doLogin callback fires.
                        user1.setTime_timeout(System.currentTimeMillis() / 1000 + user1.getTime_timeout() - 300);
                        // Saves the whole user, shifted timeout included, as JSON under
                        // "Constant"; friends(), getUserInfoFromLocal and getUserOpenId read this
                        // same key.
                        SPUtils.put(Utils.getContext(), "Constant", new Gson().toJson(user1));
                    }

                    @Override
                    public void fail(int code, String data) {
                        // A server-side login failure goes straight to the caller; doLogin is not
                        // called and nothing is saved.
                        Log.i("socialsdk", "sucess: SDK登录fail"+code+","+data);
                        reqCallback.fail(code, data);
                    }
                }
        );
    }

    /**
     * 登录云信成功后，再到自己服务器拿对应的 userToken 并保存到本地
     */
    @Override
    public void login2(String userid, String usertoken, int roomversion, RespCallBack<User> reqCallback) {
        // Same request, parsing, timeout shift and user save as login; only the IM success branch
        // below differs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", TimeUtil.getCurrentSecond());
        map.put("userid", userid);
        map.put("usertoken", usertoken);
        map.put("roomversion", roomversion);
        Http.postmethod("login/sdk", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Log.i("socialsdk", "sucess: SDK登录");
                        Type type2 = new TypeToken<BaseModel<User>>() {
                        }.getType();
                        BaseModel<User> user = new Gson().fromJson(data, type2);
                        User user1 = user.getData();
                        JXSocialAccount.getInstance().doLogin(user1.getOpenid(), user1.getYunxinToken(), new JXSocialCallBack<JXLoginInfo>() {
                            @Override
                            public void onSuccess(JXLoginInfo param) {
                                Log.i("socialsdk", "onSuccess: " +new Gson().toJson(param));
                                // After IM login succeeds, fetches the token JSON from the server
                                // and saves it before reporting success. If that fetch fails, the
                                // caller gets its code and data even though the IM login went
                                // through.
                                loadUserTokenFromSelfRemote(new ReqCallback() {
                                    @Override
                                    public void sucess(String data) {
                                        // Stored raw and unparsed; getUserTokenJsonFromLocal
                                        // returns this exact string later.
                                        saveUserTokenJsonToLocal(data);
                                        reqCallback.sucess(user1);
                                    }
                                    @Override
                                    public void fail(int code, String data) {
                                        Log.e("socialsdk", "loadUserTokenFromSelfRemote #fail: "+code+data );
                                        reqCallback.fail(code, data);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int code) {
                                Log.i("socialsdk", "onFailed: " +code);
                                reqCallback.fail(code,"");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Log.i("socialsdk", "onException: " +exception.getMessage());
                                reqCallback.fail(-1,exception.getMessage());

                            }
                        });
                        // Same shift as in login: current epoch second plus lifetime minus 300.
                        user1.setTime_timeout(System.currentTimeMillis() / 1000 + user1.getTime_timeout() - 300);
                        SPUtils.put(Utils.getContext(), "Constant", new Gson().toJson(user1));
                    }

                    @Override
                    public void fail(int code, String data) {
                        Log.i("socialsdk", "sucess: SDK登录fail"+code+","+data);
                        reqCallback.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void loadUserTokenFromSelfRemote(ReqCallback callback) {
        // GET with an empty parameter map to "yunXin/token"; the raw reply goes to the given
        // ReqCallback unparsed, so login2 decides how to store it.
        Http.get("yunXin/token",new HashMap<String, Object>(),callback);
    }

    @Override
    public void refreshToken(String refreshToken, RespCallBack<RefreshToken> respCallBack) {
        // Posts the refresh token with the seconds timestamp and returns only the RefreshToken
        // data part; this method writes nothing to local storage.
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", TimeUtil.getCurrentSecond());
        map.put("refresh_token", refreshToken);
        Http.postmethod("login/refreshToken", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Type type2 = new TypeToken<BaseModel<RefreshToken>>() {
                        }.getType();
                        BaseModel<RefreshToken> response = new Gson().fromJson(data, type2);
                        respCallBack.sucess(response.getData());
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void friends(RespCallBack<Friend> respCallBack) {
        // Local first: if the friend row saved for the logged-in user's openid has lastts above
        // zero, that cached Friend is returned at once and no request is made. Otherwise the full
        // list is fetched with lastts 0 and written through the FriendDao, keyed by openid.
        HashMap<String, Object> map = new HashMap<>();

        User user = null;
        Friend cachedFriend = null;
        // Empty when no login has saved a user. Then user stays null, the cache lookup is skipped,
        // and the method always goes to the network.
        String userJson = SPUtils.get(Utils.getContext(), "Constant", "");
        // Fetched before the branch because the response handler below also reads and writes
        // through this same DAO.
        final FriendDao friendDao = JXSocialManager.getInstance().getSession().getFriendDao();
        if (!TextUtils.isEmpty(userJson)) {
            user = new Gson().fromJson(userJson, User.class);
            cachedFriend = friendDao.load(user.getOpenid());
        }

        // Example: a cached row with lastts 0 falls through to a fresh fetch, while lastts 1500
        // returns the cached row. The caller's sucess then runs on the calling thread, before this
        // method returns.
        if (cachedFriend != null && cachedFriend.getLastts()>0) {
            map.put("lastts", cachedFriend.getLastts());
            respCallBack.sucess(cachedFriend);
            return;
        }

        // Zero asks for the whole list, not only changes since some time.
        map.put("lastts", 0);
        // Copied into a final local because user is reassigned above and so cannot be captured by
        // the anonymous callback.
        final User finalUser = user;
        Http.get("user/friends", map,
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {

                        Type type2 = new TypeToken<BaseModel<Friend>>() {
                        }.getType();
                        BaseModel<Friend> response = new Gson().fromJson(data, type2);
                        Friend friend = response.getData();
                        if (finalUser != null) {
                            // Replaces the response's openid with the logged-in user's, so the row
                            // is keyed to the current account and the next friendDao.load in this
                            // method finds it.
                            friend.setOpenid(finalUser.getOpenid());
                        }
                        // Updates when a row exists. Otherwise inserts, but only if an openid is
                        // set. With no saved user and no openid in the response nothing is stored,
                        // yet the caller still receives the friend.
                        Friend existing = friendDao.load(friend.getOpenid());
                        if (existing != null) {
                            friendDao.updateInTx(new Friend[]{friend});
                        } else {
                            if (!TextUtils.isEmpty(friend.getOpenid())) {
                                friendDao.insertInTx(new Friend[]{friend});
                            }
                        }
                        respCallBack.sucess(friend);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }


    /**
     * 查询好友资料
     */
    @Override
    public void friends(String target, RespCallBack<FriendInfo> respCallBack) {
        // Unlike the cached friends() overload, this never touches local storage: each call sends
        // the target id to "user/friendInfo" and returns only the FriendInfo data part.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target", target);
        Http.get("user/friendInfo", map,
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Type type2 = new TypeToken<BaseModel<FriendInfo>>() {
                        }.getType();
                        BaseModel<FriendInfo> response = new Gson().fromJson(data, type2);
                        respCallBack.sucess(response.getData());
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }


    @Override
    public void addFriend(String target, String remark, RespCallBack<BaseModel> respCallBack) {
        // The remark travels under the plural key "remarks". The reply is parsed with the raw
        // BaseModel class, so any data field comes back as Gson's default objects (maps, lists,
        // numbers, strings). Deleting friends, both block calls and the profile setters return
        // results the same way.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target", target);
        map.put("remarks", remark);
        Http.post("user/addFriend", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void delFriend(String target, RespCallBack<BaseModel> respCallBack) {
        // Same envelope-only pattern as addFriend, with only the target id in the body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target", target);
        Http.post("user/delFriend", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void blocks(int timestamp, RespCallBack<Block> respCallBack) {
        // The int argument is sent as "lastts", the same sync key the friend list uses; unlike
        // friends(), the result is not cached locally.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lastts", timestamp);
        Http.get("user/blocks", map,
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Type type2 = new TypeToken<BaseModel<Block>>() {
                        }.getType();
                        BaseModel<Block> response = new Gson().fromJson(data, type2);
                        respCallBack.sucess(response.getData());
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );

    }

    @Override
    public void addBlock(String target, RespCallBack<BaseModel> respCallBack) {
        // Posts the target id and returns the raw envelope; the block list from blocks() is not
        // updated here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target", target);
        Http.post("user/addBlock", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void delBlock(String target, RespCallBack<BaseModel> respCallBack) {
        // Mirror of addBlock against "user/delBlock", with the same body shape and result.
        HashMap<String, Object> map = new HashMap<>();
        map.put("target", target);
        Http.post("user/delBlock", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void profile(RespCallBack<Profile> respCallBack) {
        // Sends no parameters; the request carries only what Http itself adds.
        HashMap<String, Object> map = new HashMap<>();
        Http.get("user/profile", map,
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Type type2 = new TypeToken<BaseModel<Profile>>() {
                        }.getType();
                        // The only parser in this class that applies
                        // IgnoreAnnotationExclusionStrategy, so Profile fields that strategy
                        // excludes are skipped while reading and keep their defaults.
                        BaseModel<Profile> response = new GsonBuilder().setExclusionStrategies(new IgnoreAnnotationExclusionStrategy()).create().fromJson(data, type2);
                        respCallBack.sucess(response.getData());
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void setProfile(String nickname, String avatar, String birthday, String introduction, String cover, String country, String region, int sex, String custom, RespCallBack<BaseModel> respCallBack) {
        // Sends all nine fields in one body. Gson leaves out map entries whose value is null by
        // default, so a null String argument is missing from the JSON rather than sent as null,
        // while sex, an int, is always present.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        map.put("birthday", birthday);
        map.put("introduction", introduction);
        map.put("cover", cover);
        map.put("country", country);
        map.put("region", region);
        map.put("sex", sex);
        map.put("custom", custom);
        Http.post("user/setProfile", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void setNickname(String nickname, RespCallBack<BaseModel> respCallBack) {
        // Single-field setter; results come back the same way as setProfile, with only the
        // nickname in the body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        Http.post("user/setNickname", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void setAvatar(String avatar, RespCallBack<BaseModel> respCallBack) {
        // Sends just the avatar string as given; any upload of the image itself happens outside
        // this method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        Http.post("user/setAvatar", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void birthday(String birthday, RespCallBack<BaseModel> respCallBack) {
        // The method is named birthday but posts to "user/setBirthday"; the string is sent
        // unformatted.
        HashMap<String, Object> map = new HashMap<>();
        map.put("birthday", birthday);
        Http.post("user/setBirthday", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void setSex(int sex, RespCallBack<BaseModel> respCallBack) {
        // Sex is sent as the raw int; no range check happens here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        Http.post("user/setSex", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void setCustom(String custom, RespCallBack<BaseModel> respCallBack) {
        // Sends the custom string under "custom", the same key setProfile uses for that field.
        HashMap<String, Object> map = new HashMap<>();
        map.put("custom", custom);
        Http.post("user/setCustom", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    /**
     * Wire names differ from parameter names: longitude goes out as "lon" and reachable as "type".
     */
    @Override
    public void lbsAdd(double longitude, double latitude, int reachable, RespCallBack<BaseModel> respCallBack) {
        // For longitude 116.4, latitude 39.9 and reachable 1 the body holds "lon":116.4,
        // "lat":39.9 and "type":1; the key order follows HashMap iteration and is not fixed.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lon", longitude);
        map.put("lat", latitude);
        map.put("type", reachable);
        Http.post("user/lbsAdd", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void lbsDelete(RespCallBack<BaseModel> respCallBack) {
        HashMap<String, Object> map = new HashMap<>();
        // A GET with an empty parameter map; the reply is the raw envelope.
        Http.get("user/lbsDelete", map,
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        BaseModel response = new Gson().fromJson(data, BaseModel.class);
                        respCallBack.sucess(response);
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    /**
     * longitude goes out as "lon" and scope as "count".
     */
    @Override
    public void lbsRadius(double longitude, double latitude, int radius, int scope, RespCallBack<LbsRadius> respCallBack) {
        // Radius is sent unchanged under its own name; only the LbsRadius data part is returned.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lon", longitude);
        map.put("lat", latitude);
        map.put("radius", radius);
        map.put("count", scope);
        Http.post("user/lbsRadius", new Gson().toJson(map),
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        Type type2 = new TypeToken<BaseModel<LbsRadius>>() {
                        }.getType();
                        BaseModel<LbsRadius> response = new Gson().fromJson(data, type2);
                        respCallBack.sucess(response.getData());
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    @Override
    public void roomMemberList(String roomid, RespCallBack<List<MemberInfo>> respCallBack) {
        // The room id is sent under the key "id".
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", roomid);
        Http.get("CRoom/onlineList", map,
                new ReqCallback() {
                    @Override
                    public void sucess(String data) {
                        // A nested TypeToken keeps the List<MemberInfo> element type, which a
                        // plain class literal cannot express because of generic erasure.
                        Type type2 = new TypeToken<BaseModel<List<MemberInfo>>>() {
                        }.getType();
                        BaseModel<List<MemberInfo>> info = new Gson().fromJson(data, type2);
                        respCallBack.sucess(info.getData());
                    }

                    @Override
                    public void fail(int code, String data) {
                        respCallBack.fail(code, data);
                    }
                }
        );
    }

    /**
     * 获取经纬度
     */
    @Override
    public void getLonAndLat(Activity activity, int requestCode, JXSocialGPSCallBack callback) {
        // Hands the activity, request code and callback to the GPSUtils singleton; results reach
        // JXSocialGPSCallBack, not a RespCallBack, and no server request is made.
        GPSUtils.getInstance().getMyLocation(activity, requestCode, callback);
    }

    @Override
    public void stopCurrentLocationListener(Activity activity) {
        // Stops through the same GPSUtils singleton that getLonAndLat starts.
        GPSUtils.getInstance().stopGetLocation();
    }

    @Override
    public void saveUserTokenJsonToLocal(String userTokenJson) {
        // Uses a key separate from "Constant", so the token JSON and the user JSON are stored and
        // replaced independently.
        SPUtils.put(Utils.getContext(),"social_sdk_user_token_json",userTokenJson);
    }

    @Override
    public String getUserTokenJsonFromLocal() {
        // Returns the default empty string when login2 has not saved a token.
        return SPUtils.get(Utils.getContext(), "social_sdk_user_token_json", "");
    }

    @Override
    public User getUserInfoFromLocal() {
        // Reads the user JSON saved by login or login2; its time_timeout is the shifted absolute
        // epoch second, not the server's lifetime.
        String userJson = SPUtils.get(Utils.getContext(), "Constant", "");
        return new Gson().fromJson(userJson, User.class);
    }

    @Override
    public String getUserOpenId() {
        // The null check covers the case where getUserInfoFromLocal yields no user, so callers get
        // null instead of an exception.
        User user = getUserInfoFromLocal();
        return user == null ? null : user.getOpenid();
    }

    @Override
    public void applyNewToken() {
        // Posts a fixed appid and userid to "login/userToken". Success is only logged and failure
        // is dropped, so nothing is stored and no caller is told the outcome.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("appid", "YOUR_APP_ID");
        map.put("userid", "YOUR_USER_ID");
        Http.post("login/userToken", new Gson().toJson(map), new ReqCallback() {
            @Override
            public void sucess(String data) {
                Log.e("******", "sucess");
            }

            @Override
            public void fail(int code, String data) {

            }
        });
    }
}
