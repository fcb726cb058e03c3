/*
 * Declares the entry points for setting up the IM layer. init and init2 take an account and token
 * and report a User through a RespCallBack, and the quickInit overloads report JXLoginInfo.
 * initConfiguration takes an Android Context. Accessors expose SDKOptions, the LoginInfo, a
 * DaoSession and an SQLiteDatabase.
 */
package com.pridarel.socialsdk.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.pridarel.socialsdk.greendao.gen.DaoSession;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.model.JXLoginInfo;
import com.pridarel.socialsdk.model.api.User;

public interface IJXSocialManager {

    SDKOptions options();

    void init(String account, String token, RespCallBack<User> callBack);

    void init2(String account, String token, RespCallBack<User> callBack);

    DaoSession getSession();

    SQLiteDatabase getDb();

    void initConfiguration(Context context);

    void quickInit(String account, String token, JXSocialCallBack<JXLoginInfo> callBack);

    /**
     * Same as quickInit above, then stores constant under "Constant".
     */
    void quickInit(String account, String token, String constant, JXSocialCallBack<JXLoginInfo> callBack);
    LoginInfo loginInfo();
}
