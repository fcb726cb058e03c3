/*
 * Sets up the NIM SDK, a local greenDAO database and the login flow, as a singleton.
 * initConfiguration comes first: it stores the context that initDatabase and loginInfo read, and
 * it starts the SDK with any saved credentials and options(). One of the entry points (init, init2
 * or quickInit) then opens the database, registers the custom attachment parser and starts login.
 * init waits for the SDK's main-process-init event, init2 for a storage-permission grant, and
 * quickInit does it at once. getSession and getDb expose the fields initDatabase fills and return
 * null until one of those paths has run.
 */
package com.pridarel.socialsdk.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.greendao.gen.DaoMaster;
import com.pridarel.socialsdk.greendao.gen.DaoSession;
import com.pridarel.socialsdk.http.RespCallBack;
import com.pridarel.socialsdk.im.callback.JXSocialCallBack;
import com.pridarel.socialsdk.im.extension.CustomAttachParser;
import com.pridarel.socialsdk.model.JXLoginInfo;
import com.pridarel.socialsdk.model.api.User;
import com.pridarel.socialsdk.util.QFOpenHelper;
import com.pridarel.socialsdk.util.SPUtils;
import com.pridarel.socialsdk.util.Utils;

public class JXSocialManager implements IJXSocialManager {

    public static final String TAG = "JXSocialManager";

    /**
     * Holder idiom: the single manager is created lazily on first getInstance and only once,
     * because JVM class initialisation runs once.
     */
    private static class SocialAccountHolder {
        private static final JXSocialManager sInstance = new JXSocialManager();
    }


    private JXSocialManager() {
    }

    /**
     * These four fields are written only by initDatabase and replaced wholesale each time it runs,
     * so a second init hands out a new session and database.
     */
    private DaoSession mDaoSession;
    private DaoMaster mDaoMaster;
    private QFOpenHelper helper;
    private SQLiteDatabase db;

    public static IJXSocialManager getInstance() {
        return SocialAccountHolder.sInstance;
    }


    /**
     * Opens (or creates) the database named "social-db" through QFOpenHelper and builds the DAO
     * session on the writable connection. It needs Utils to hold a context already, which
     * initConfiguration provides.
     */
    private void initDatabase(){
        helper = new QFOpenHelper(Utils.getContext(), "social-db", null);
        db = helper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }


    /**
     * greenDao会话
     *
     * @return
     */
    @Override
    public DaoSession getSession() {
        // This returns null until one of the init or quickInit paths has run initDatabase.
        return mDaoSession;
    }

    @Override
    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 初始化IM设置
     *
     * @param context
     */
    @Override
    public void initConfiguration(Context context) {

        // Must run before NIMClient.init, because both the init call and loginInfo read the
        // context stored here.
        Utils.init(context);
        // Any saved credentials from loginInfo (possibly null) and preloadAttach go to the SDK
        // when it starts.
        NIMClient.init(Utils.getContext(), loginInfo(), options());
    }

    /**
     * 登录
     * 主进程初始化完成后初始化数据库并登录
     *
     * @param account
     * @param token
     * @param jxSocialCallBack 回调(主进程初始化失败-2)
     */
    @Override
    public void init(String account, String token, final RespCallBack<User> jxSocialCallBack) {
        Log.i("socialsdk", "init"  +account);
        // The observer receives the SDK's main-process-init outcome once and only then touches the
        // database, which is not safe to open earlier.
        Observer<Boolean> observeMainProcessInitCompleteResult = new Observer<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                // Unregisters itself before acting, so later events cannot open the database or
                // log in a second time.
                NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(this, false);
                if (aBoolean != null && aBoolean) {
                    Log.i("socialsdk", "主进程初始化完毕，可以开始访问数据库:" + aBoolean);
                    initDatabase();
                    // The parser is registered before login so that messages arriving after login
                    // can be parsed into custom attachments.
                    NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
                    JXSocialApiManager.getInstance().login(account, token, 1, jxSocialCallBack);
                }else {
                    // Both a false and a null outcome count as failure and go to the caller as
                    // code -2.
                    jxSocialCallBack.fail(-2, "主进程初始化失败");
                }
            }
        };
        // Passing true registers the observer. The observer unregisters itself when it fires.
        NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(observeMainProcessInitCompleteResult, true);

    }


    @Override
    public void init2(final String account, final String token, final RespCallBack<User> jxSocialCallBack) {
        Log.i("socialsdk", "init"  +account);
        // In this path the observer only logs, then unregisters itself. Setup waits on the
        // storage-permission grant instead of on main-process init.
        Observer<Boolean> observeMainProcessInitCompleteResult = new Observer<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(this, false);
                if (aBoolean != null && aBoolean) {
                    Log.i("socialsdk", "主进程初始化完毕，可以开始访问数据库:" + aBoolean);
                }
            }
        };
        NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(observeMainProcessInitCompleteResult, true);
        // Setup and login happen only after the storage permissions in
        // JXSocialSDK.PERMISSIONS_STORAGE are granted; the main-process event above does not gate
        // it.
        PermissionsUtil.requestPermission(Utils.getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                initDatabase();
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
                JXSocialApiManager.getInstance().login2(account, token, 1, jxSocialCallBack);
            }

            @Override
            public void permissionDenied(String[] permissions) {
                Log.i("socialsdk", "onFailure申请权限失败");
                // A denied permission is reported with the same code -2 that init uses, but with a
                // different message.
                jxSocialCallBack.fail(-2, "所需要的权限不足");
            }
        }, JXSocialSDK.PERMISSIONS_STORAGE,false, null);
    }
    /**
     * 快速初始化
     *
     * @param account
     * @param token
     * @param back
     */
    @Override
    public void quickInit(String account, String token, JXSocialCallBack<JXLoginInfo> back) {
        // Skips both the main-process wait and the permission request and opens the database right
        // away, so the caller must know that opening it is already allowed.
        initDatabase();
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        JXSocialAccount.getInstance().doLogin(account, token, back);
    }

    /**
     * @param account
     * @param token
     * @param back
     * @param constant
     */
    @Override
    public void quickInit(String account, String token, String constant, JXSocialCallBack<JXLoginInfo> back) {
        quickInit(account, token, back);
        // The constant is saved under "Constant" only after quickInit has started the login, not
        // before it.
        SPUtils.put(Utils.getContext(), "Constant", constant);
    }

    /**
     * 手动取登录信息
     *
     * @return
     */
    @Override
    public LoginInfo loginInfo() {

        // Reads the JSON stored under "im_login_user", with an empty string as the default when
        // nothing is saved.
        String json = (String) SPUtils.get(Utils.getContext(), "im_login_user", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Gson throws on malformed JSON, and nothing here catches it, so a corrupt stored
            // value fails the call.
            LoginInfo user = gson.fromJson(json, LoginInfo.class);
            String account = user.getAccount();
            String token = user.getToken();
            // Both fields must be non-empty. For example, {"account":"a","token":""} yields null
            // rather than a half-filled LoginInfo.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                return new LoginInfo(account, token);
            }
            return null;
        }

        return null;
    }

    /**
     * config
     *
     * @return
     */
    @Override
    public SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // Asks the SDK to preload message attachments; every other option keeps its SDKOptions
        // default.
        options.preloadAttach = true;
        return options;
    }
}
