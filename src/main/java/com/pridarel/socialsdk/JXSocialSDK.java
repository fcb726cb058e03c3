package com.pridarel.socialsdk;

import android.Manifest;

import com.pridarel.socialsdk.http.Http;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.JXSocialManager;
import com.pridarel.socialsdk.model.api.User;

/**
 * App-level entry of the social SDK. JXSocialManager.initConfiguration(context) must have run
 * first (the app does it in onCreate). The static part never touches Http, since Http reads the app
 * id and channel id from this instance when it loads.
 */
public class JXSocialSDK {

    public static final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSIONS = PERMISSIONS_STORAGE;

    private static final JXSocialSDK sInstance = new JXSocialSDK();

    public String appid;
    private String channelId;

    private JXSocialSDK() {
    }

    public static JXSocialSDK getInstance() {
        return sInstance;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * Stores the app id and channel id before Http is first loaded, selects the server by env
     * (0 dev, 1 production, else test), then logs in to the social server and the IM.
     */
    public void init(String appid, String channelId, String account, String token, int env, RespCallBack<User> callBack) {
        this.appid = appid;
        this.channelId = channelId;
        Http.setEnv(env);
        JXSocialManager.getInstance().init(account, token, callBack);
    }
}
