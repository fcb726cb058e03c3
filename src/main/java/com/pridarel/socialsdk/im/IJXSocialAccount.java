package com.pridarel.socialsdk.im;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialOnEventCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialResultCallBack;
import com.pridarel.socialsdk.model.JXLoginInfo;
import com.pridarel.socialsdk.model.JXOnlineClient;
import com.pridarel.socialsdk.model.JXRecentSession;
import com.pridarel.socialsdk.model.JXUserInfo;

import java.util.List;

/**
 * Account, login and user-info operations. The observe methods take a register flag.
 */
public interface IJXSocialAccount {
    /**
     * Converts the IM library's NimUserInfo into the app's JXUserInfo model.
     */
    JXUserInfo bindData(NimUserInfo nimUserInfo);

    List<JXUserInfo> getAllUserInfo();

    /**
     * Asynchronous lookup; the one-argument overload returns the result directly instead.
     */
    void getUserInfoById(String userId, JXSocialResultCallBack<JXUserInfo> callBack);

    /**
     * Both the input and the callback result are JXRecentSession lists, so callers get sessions
     * back, not JXUserInfo.
     */
    void getUserInfoByIds(List<JXRecentSession> recentSessions, JXSocialResultCallBack<List<JXRecentSession>> callBack);

    JXUserInfo getUserInfoById(final String userId);

    /**
     * clientType is a plain int and loginTime a long, and the callback is the raw JXSocialCallBack type.
     */
    void kickOtherClient(String os,int clientType,long loginTime,String clientIp,String customTag,JXSocialCallBack callBack);

    /**
     * 手动登陆
     * @param account
     * @param token
     */
    void doLogin(String account, String token, JXSocialCallBack<JXLoginInfo> callBack);

    void logout();

    /**
     * 自动登陆
     */
    void autoLogin(RequestCallback callback);
    /**
     * 注册用户登录状态的观察者
     *
     * @param register
     * @param callBack
     */
    void observeOnlineStatus(boolean register, JXSocialOnEventCallBack<StatusCode> callBack);

    /**
     * 注册用户多端登录状态观察接口
     *
     * @param register
     * @param callBack
     */
    void observeOtherClients(boolean register, JXSocialOnEventCallBack<List<JXOnlineClient>> callBack);

    /**
     * 注册用户同步状态
     *
     * @param register
     * @param callBack
     */
    void observeLoginSyncDataStatus(boolean register, JXSocialOnEventCallBack<LoginSyncStatus> callBack);

    /**
     * 获取用户信息
     *
     * @param account
     * @param callBack
     */
    void fetchUserInfo(String account, JXSocialResultCallBack<JXUserInfo> callBack);

    /**
     * 批量获取用户数据
     * @param accountSet
     * @param callBack
     */
    void fetchAllUserInfo(List<String> accountSet, JXSocialResultCallBack<List<JXUserInfo>> callBack);
}
