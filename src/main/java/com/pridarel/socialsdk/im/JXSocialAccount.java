/*
 * Wraps the NIM SDK's account services behind IJXSocialAccount: login and logout, observers for
 * online status, login data sync and other logged-in clients, kicking another client, and
 * user-info lookup, with NIM objects copied into JX model classes. Callers reach the single
 * instance only through getInstance, which hands out a proxy built by JXInterceptorHelper around a
 * JXPermissionInterceptor. The three observer maps remember the SDK observer made for each
 * callback object, so a later unregister call passes the SDK that same observer. User-info reads
 * go to the SDK's in-memory cache first; on a miss, getUserInfoById and getUserInfoByIds go
 * through fetchAllUserInfo, the one method here that asks the server.
 */
package com.pridarel.socialsdk.im;

import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.im.interceptor.JXInterceptorHelper;
import com.pridarel.socialsdk.im.interceptor.JXPermissionInterceptor;
import com.pridarel.socialsdk.model.JXLoginInfo;
import com.pridarel.socialsdk.model.JXOnlineClient;
import com.pridarel.socialsdk.model.JXRecentSession;
import com.pridarel.socialsdk.model.JXUserInfo;
import com.pridarel.socialsdk.util.SPUtils;
import com.pridarel.socialsdk.util.Utils;
import com.pridarel.socialsdk2.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class JXSocialAccount implements IJXSocialAccount {
  public static final String TAG = "JXSocialAccount";

  /**
   * Private so that the only instance is the one the holder builds.
   */
  private JXSocialAccount() {
  }

  private static class SocialAccountHolder {
    /**
     * Holder idiom: the JVM creates this on the first getInstance call, once, under
     * class-initialization locking. The proxy returned by getProxy is what callers use as
     * IJXSocialAccount.
     */
    private static final IJXSocialAccount sInstance = (IJXSocialAccount) JXInterceptorHelper
            .getMyProxy()
            .getProxy(new JXSocialAccount(),
                    new JXPermissionInterceptor(JXSocialSDK.PERMISSIONS_STORAGE));
  }

  public static IJXSocialAccount getInstance() {
    return SocialAccountHolder.sInstance;
  }

  // The observer made for each registered callback (that very object), by event.
  private final Map<Object, Observer<StatusCode>> statusObservers = new IdentityHashMap<>();
  private final Map<Object, Observer<LoginSyncStatus>> syncObservers = new IdentityHashMap<>();
  private final Map<Object, Observer<List<OnlineClient>>> clientObservers = new IdentityHashMap<>();

  /**
   * Registering keeps the observer made for the callback (or reuses the one kept for it);
   * unregistering hands the SDK that kept observer, so the same one is removed.
   */
  private static <T> Observer<T> kept(Map<Object, Observer<T>> observers, Object callBack,
                                      boolean register, Observer<T> observer) {
    // Registering the same callback twice makes putIfAbsent return the first observer, so the SDK
    // is handed that one again instead of the new one. Unregistering a callback that was never
    // registered makes remove return null, so the freshly made observer is passed instead, and the
    // SDK has nothing matching it to remove.
    Observer<T> old = register ? observers.putIfAbsent(callBack, observer) : observers.remove(callBack);
    return old != null ? old : observer;
  }

  @Override
  public void doLogin(String account, String token,
                      final JXSocialCallBack<JXLoginInfo> jxSocialCallBack) {
    // The app key is read from the string resource R.string.appkey, so the resources must define
    // it.
    LoginInfo info = new LoginInfo(account, token,
            Utils.getContext().getString(R.string.appkey));
    NIMClient.getService(AuthService.class).login(info).setCallback(
            new RequestCallback<LoginInfo>() {
              @Override
              public void onSuccess(LoginInfo param) {
                String user = new Gson().toJson(param);
                Log.i("socialsdk", "sucess: 云信登录onSuccess：" + param.getAccount());
                // The successful LoginInfo is stored as JSON under "im_login_user" before the
                // caller hears of success.
                SPUtils.put(Utils.getContext(), "im_login_user", user);
                JXLoginInfo jxLoginInfo = new JXLoginInfo(param.getAccount(),
                        param.getToken(), param.getAuthType(), param.getLoginExt(),
                        param.getAppKey(), param.getCustomClientType());
                // The callback is used without a null check on all three paths, so callers must
                // pass one.
                jxSocialCallBack.onSuccess(jxLoginInfo);
              }

              @Override
              public void onFailed(int code) {
                Log.i("socialsdk", "sucess: 云信登录onFailed" + code);
                jxSocialCallBack.onFailed(code);
              }

              @Override
              public void onException(Throwable exception) {
                Log.i("socialsdk", "sucess: 云信登录onException" + exception.getMessage());
                jxSocialCallBack.onException(exception);
              }
            });
  }

  @Override
  public void autoLogin(RequestCallback requestCallback) {
    // No request is made here: NIMClient.init is given the login info and options from
    // JXSocialManager.
    NIMClient.init(Utils.getContext(), JXSocialManager.getInstance().loginInfo(),
            JXSocialManager.getInstance().options());
  }

  @Override
  public void observeOnlineStatus(boolean observe,
                                  final JXSocialOnEventCallBack<StatusCode> jxSocialOnEventCallBack) {
    // The observe flag both picks register or unregister in kept and tells the SDK which to do, so
    // both sides agree on the same observer object.
    NIMClient.getService(AuthServiceObserver.class)
            .observeOnlineStatus(kept(statusObservers, jxSocialOnEventCallBack, observe, new Observer<StatusCode>() {
              @Override
              public void onEvent(StatusCode statusCode) {
                jxSocialOnEventCallBack.onEvent(statusCode);
              }
            }), observe);
  }

  @Override
  public void observeLoginSyncDataStatus(boolean observe,
                                         final JXSocialOnEventCallBack<LoginSyncStatus> jxSocialOnEventCallBack) {
    NIMClient.getService(AuthServiceObserver.class)
            .observeLoginSyncDataStatus(kept(syncObservers, jxSocialOnEventCallBack, observe, new Observer<LoginSyncStatus>() {
              @Override
              public void onEvent(LoginSyncStatus status) {
                jxSocialOnEventCallBack.onEvent(status);
              }
            }), observe);
  }

  @Override
  public void observeOtherClients(boolean register, final JXSocialOnEventCallBack<List<JXOnlineClient>> onEventCallBack) {
    NIMClient.getService(AuthServiceObserver.class).observeOtherClients(kept(clientObservers, onEventCallBack, register, new Observer<List<OnlineClient>>() {
      @Override
      public void onEvent(List<OnlineClient> onlineClients) {
        // Each event builds a new list, copying five fields from every OnlineClient into a
        // JXOnlineClient.
        List<JXOnlineClient> jxClients = new ArrayList<>();
        for (OnlineClient client : onlineClients) {
          JXOnlineClient jxClient = new JXOnlineClient();
          jxClient.setOs(client.getOs());
          jxClient.setClientIp(client.getClientIp());
          jxClient.setCustomTag(client.getCustomTag());
          jxClient.setGetClientType(client.getClientType());
          jxClient.setLoginTime(client.getLoginTime());
          jxClients.add(jxClient);
        }
        onEventCallBack.onEvent(jxClients);
      }
    }), register);
  }

  @Override
  public void kickOtherClient(String os, final int clientType, final long loginTime, final String clientIp, final String customTag,
                              final JXSocialCallBack callBack) {
    // A read-only OnlineClient made from the caller's fields; the SDK uses it to pick the client
    // to kick, so the values should match those reported through observeOtherClients.
    OnlineClient onlineClient = new OnlineClient() {
      @Override
      public String getOs() {
        return os;
      }

      @Override
      public int getClientType() {
        return clientType;
      }

      @Override
      public long getLoginTime() {
        return loginTime;
      }

      @Override
      public String getClientIp() {
        return clientIp;
      }

      @Override
      public String getCustomTag() {
        return customTag;
      }
    };
    NIMClient.getService(AuthService.class).kickOtherClient(onlineClient).setCallback(new RequestCallback<Void>() {
      @Override
      public void onSuccess(Void param) {
        // The SDK's success value is Void, so this passes Gson's JSON for null instead of any
        // data.
        callBack.onSuccess(new Gson().toJson(param));
      }

      @Override
      public void onFailed(int code) {
        callBack.onFailed(code);
      }

      @Override
      public void onException(Throwable exception) {
        callBack.onException(exception);
      }
    });
  }

  /**
   * 退出登录
   */
  @Override
  public void logout() {
    // Fire-and-forget: no result or callback is reported.
    NIMClient.getService(AuthService.class).logout();
  }

  /**
   * Copies ten fields from the SDK model into a new JXUserInfo; gender comes from getGenderEnum.
   * data must be non-null.
   */
  @Override
  public JXUserInfo bindData(NimUserInfo data) {
    //基础数据
    JXUserInfo userInfo = new JXUserInfo();
    userInfo.setAccount(data.getAccount());
    userInfo.setAvatar(data.getAvatar());
    userInfo.setName(data.getName());
    userInfo.setBirthday(data.getBirthday());
    userInfo.setEmail(data.getEmail());
    userInfo.setExtension(data.getExtension());
    userInfo.setExtensionMap(data.getExtensionMap());
    userInfo.setGender(data.getGenderEnum());
    userInfo.setSignature(data.getSignature());
    userInfo.setMobile(data.getMobile());
    return userInfo;
  }

  // 获取内存中相应user数据
  private NimUserInfo getNimUserInfo(String userId) {
    // Reads only the SDK's memory cache and does no network call; null means the user is not
    // cached.
    return NIMClient.getService(UserService.class).getUserInfo(userId);
  }

  // 获取内存中相应users数据
  private List<NimUserInfo> getNimUserInfos(List<String> userIds) {
    // Null or empty input gives null rather than an empty list; the returned list can hold null
    // entries for uncached ids.
    if (userIds != null && userIds.size() != 0) {
      List<NimUserInfo> users = new ArrayList<>();
      for (String userId : userIds) {
        users.add(NIMClient.getService(UserService.class).getUserInfo(userId));
      }
      return users;
    }
    return null;
  }

  /**
   * 同步方法，若没有，则返回空
   *
   * @param userId
   * @return JXUserInfo
   */
  @Override
  public JXUserInfo getUserInfoById(String userId) {
    NimUserInfo info = getNimUserInfo(userId);
    // On a cache miss this returns a new empty JXUserInfo rather than null, and no fetch is
    // started.
    if (info != null) {
      return bindData(info);
    }else{
      return new JXUserInfo();
    }
  }

  /**
   * 获取userInfo性能优的方式，若没有则异步拉取，然后回调result
   *
   * @param userId   用户ID
   * @param callBack 获取结果回调
   */
  @Override
  public void getUserInfoById(String userId, JXSocialResultCallBack<JXUserInfo> callBack) {
    // With no callback nothing is looked up or fetched.
    if (callBack == null) {
      return;
    }

    NimUserInfo info = getNimUserInfo(userId);
    if (info != null) {
      // A cache hit reports code 0, the same code fetchAllUserInfo uses for success.
      callBack.onResult(0, bindData(info), null);
    } else {
      fetchUserInfo(userId, callBack);
    }
  }

  /**
   * 填充recentSessions的headImgUrl和username
   *
   * @param recentSessions recentSessions
   * @param callBack       获取结果回调
   */
  @Override
  public void getUserInfoByIds(final List<JXRecentSession> recentSessions,
                               final JXSocialResultCallBack<List<JXRecentSession>> callBack) {
    if (callBack == null) {
      return;
    }

    final List<JXRecentSession> uncachedSessions = new ArrayList<>();
    // Empty or null input is answered at once with code 200 and a new empty list, not the caller's
    // list.
    if (recentSessions == null || recentSessions.size() == 0) {
      callBack.onResult(200, new ArrayList<JXRecentSession>(), null);
      return;
    }

    for (JXRecentSession recentSession : recentSessions) {
      // The session id is used as the user account, so sessions whose id is not a user account
      // fall through to the fetch.
      NimUserInfo info = getNimUserInfo(recentSession.getSession().getSessionId());
      if (info != null) {
        recentSession.setAboutUser(bindData(info));
      } else {
        uncachedSessions.add(recentSession);
      }
    }

    if (uncachedSessions.size() > 0) {
      List<String> uncachedIds = new ArrayList<>();
      for (JXRecentSession recentSession : uncachedSessions) {
        // Duplicate session ids give duplicate ids here; the match loop below then gives the same
        // user to every such session.
        uncachedIds.add(recentSession.getSession().sessionId);
      }
      if (uncachedIds.size() > 0) {
        fetchAllUserInfo(uncachedIds, new JXSocialResultCallBack<List<JXUserInfo>>() {
          @Override
          public void onResult(int code, List<JXUserInfo> data, Throwable exception) {
            // On failure no session is filled, but the callback below still runs.
            if (code == 0 && data != null) {
              for (JXUserInfo user : data) {
                // The fetched list may be shorter or in another order than uncachedIds (unknown ids,
                // team ids), so each user goes to the sessions with its account id.
                for (JXRecentSession recentSession : uncachedSessions) {
                  if (user.account.equals(recentSession.getSession().sessionId)) {
                    recentSession.setAboutUser(user);
                  }
                }
              }
            }
            // The caller's own list is returned with the fetch's code and exception; sessions the
            // fetch did not cover keep whatever aboutUser they had.
            callBack.onResult(code, recentSessions, exception);
          }
        });
      }
    } else {
      // All sessions were filled from cache, reported with code 200 (the fetch path reports 0 on
      // success).
      callBack.onResult(200, recentSessions, null);
    }
  }

  /**
   * 获取内存中所有用户信息
   */
  @Override
  public List<JXUserInfo> getAllUserInfo() {
    // Converts every user the SDK currently holds in memory; nothing is fetched.
    List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
    List<JXUserInfo> jxAllUserInfo = new ArrayList<>();
    for (NimUserInfo info : allUserInfo) {
      jxAllUserInfo.add(bindData(info));
    }
    return jxAllUserInfo;
  }

  /**
   * 异步拉取用户信息数据
   *
   * @param userId   需要更新的用户ID
   * @param callBack
   */
  @Override
  public void fetchUserInfo(String userId, final JXSocialResultCallBack<JXUserInfo> callBack) {
    List<String> userIds = new ArrayList<>();
    // Wraps the single id so the list fetch can be reused.
    userIds.add(userId);
    fetchAllUserInfo(userIds, new JXSocialResultCallBack<List<JXUserInfo>>() {
      @Override
      public void onResult(int code, List<JXUserInfo> data, Throwable exception) {
        // Only the first result is passed on; an empty or null result (for example an unknown id)
        // gives null data with the fetch's code.
        if (data != null && data.size() > 0) {
          callBack.onResult(code, data.get(0), exception);
        } else {
          callBack.onResult(code, null, exception);
        }
      }
    });
  }

  /**
   * 异步拉取用户信息数据
   *
   * @param userIds  需要更新的用户ID
   * @param callback
   */
  @Override
  public void fetchAllUserInfo(List<String> userIds, final JXSocialResultCallBack<List<JXUserInfo>> callback) {
    // Made once per call and filled only in onSuccess, so each request gets its own result list.
    final List<JXUserInfo> jxUserInfos = new ArrayList<>();
    NIMClient.getService(UserService.class).fetchUserInfo(userIds)
            .setCallback(new RequestCallback<List<NimUserInfo>>() {
              @Override
              public void onSuccess(List<NimUserInfo> nimUsers) {
                for (NimUserInfo info : nimUsers) {
                  jxUserInfos.add(bindData(info));
                }
                callback.onResult(0, jxUserInfos, null);
              }

              @Override
              public void onFailed(int code) {
                // A server failure passes the SDK's code with null data and a generic exception.
                callback.onResult(code, null, new Exception("从服务端获取用户信息出现异常"));
              }

              @Override
              public void onException(Throwable exception) {
                // A thrown exception is reported as code -1 with null data.
                callback.onResult(-1, null, exception);
              }
            });
  }
}
