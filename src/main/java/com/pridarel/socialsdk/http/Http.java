/*
 * Sends JSON requests to the SDK backend over HttpURLConnection and delivers the results on the
 * main thread. post and the two get overloads first read the stored user JSON. If its token has
 * expired, they call the API manager's refreshToken, save the updated user, and then send the
 * request through postmethod or getMethod. Those two methods run each request on a new thread, add
 * the shared S-* headers and the stored token, and parse the reply as JSON whose status field
 * decides between success and failure. baseUrl is shared static state that only setEnv assigns, so
 * setEnv must run before any request.
 */
package com.pridarel.socialsdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pridarel.socialsdk.JXSocialSDK;
import com.pridarel.socialsdk.api.JXSocialApiManager;
import com.pridarel.socialsdk.model.api.RefreshToken;
import com.pridarel.socialsdk.model.api.User;
import com.pridarel.socialsdk.util.DeviceInfoManager;
import com.pridarel.socialsdk.util.PhoneIdHelper;
import com.pridarel.socialsdk.util.SPUtils;
import com.pridarel.socialsdk.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @Description: 访问网络基础方法
 */
public class Http {
    public static final String TAG = "Http";
    /**
     * Stays empty until setEnv is called, and every request URL is built from it, so the
     * environment must be chosen first.
     */
    private static String baseUrl = "";

    /**
     * Read from the SDK singleton once, when this class is initialized. A later change to the
     * SDK's appid does not reach this field unless it is reassigned.
     */
    public static String AppId = JXSocialSDK.getInstance().getAppid();
    /**
     * Only records the last value given to setEnv; nothing in this class reads it back.
     */
    public static int env = 0;
    //主机
    public static String PRODUCT_HOST = System.getProperty("socialsdk.host", "https://api.sdk-host.example");
    public static String DEV_HOST = "http://10.40.1.110:31891";
    public static String TEST_HOST = "https://api.test-host.example";


    /**
     * Like AppId, captured once at class initialization and sent as the S-Channelid header on
     * every request.
     */
    public static String CHANNELID = JXSocialSDK.getInstance().getChannelId();


    //版本号
    public static String VERSION = "1.0.0";
    //快捷登录标识
    private static boolean IS_QUICK_LOGIN = false;

    /**
     * @description 设置环境
     */
    public static void setEnv(int env) {
        // Only three routes exist: 0 picks DEV_HOST, 1 picks PRODUCT_HOST, and any other value,
        // such as 2 or -1, falls through to TEST_HOST.
        Http.env = env;
        if (env == 0) { // 开发环境
            baseUrl = DEV_HOST;
        } else if (env == 1) { // 生产环境
            baseUrl = PRODUCT_HOST;
        } else { // 测试环境
            baseUrl = TEST_HOST;
        }
    }

    /**
     * 快捷登录标识
     *
     * @param isQuickLogin
     */
    public static void setIsQuickLogin(boolean isQuickLogin) {
        // When true, post and the two-argument get send with the stored token even after it has
        // expired. The flowCount overload of get does not check this flag.
        IS_QUICK_LOGIN = isQuickLogin;
    }

    /**
     * 对外提供的post方法
     *
     * @param name       路由
     * @param maps       参数
     * @param requestUrl 回调
     */
    public static void post(String name, String maps, ReqCallback requestUrl) {
        // The logged-in user is stored as JSON under the key "Constant". An empty value means no
        // session, so no token check is done.
        Object cum_usrinfo = SPUtils.get(Utils.getContext(), "Constant", "");
        // The login route always skips the refresh step, since it is the call that creates the
        // stored user in the first place.
        if (TextUtils.isEmpty((String) cum_usrinfo) || name.equals("login/sdk")) {
            postmethod(name, maps, requestUrl);
            return;
        }
        String currentToken = ((String) cum_usrinfo);
        Gson gson = new Gson();
        User user = gson.fromJson(currentToken, User.class);
        //判断token是否过期
        long currentTime = System.currentTimeMillis() / 1000;
        // Times are in seconds. For example, with time_timeout 1000 the request is sent as-is at
        // now = 1000, but at now = 1001 a refresh runs first unless quick login is set.
        if (user == null || currentTime <= user.getTime_timeout() || IS_QUICK_LOGIN) {
            postmethod(name, maps, requestUrl);
        } else {
            //刷新token
            JXSocialApiManager.getInstance().refreshToken(user.getRefresh_Token(), new RespCallBack<RefreshToken>() {
                // Runs when the refresh reply succeeds. It copies the new token fields onto the
                // same user object that was read above, then saves it and sends the original
                // request.
                @Override
                public void sucess(RefreshToken t) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    //更新用户token信息
                    user.setClientip(t.getClientip());
                    user.setToken(t.getToken());
                    user.setRefresh_Token(t.getRefresh_token());
                    // The expiry is stored five minutes early so that a refresh starts before the
                    // server rejects the token. For example, now = 1000 with token_expire = 7200
                    // gives 1000 + 7200 - 300 = 7900.
                    user.setTime_timeout(currentTime + t.getToken_expire() - 5 * 60);
                    user.setRefresh_token_timeout(t.getRefresh_token_timeout());
                    user.setClient_ts(t.getClient_ts());
                    user.setServer_ts(t.getServer_ts());
                    // The user must be saved before the retry below, because postmethod reads the
                    // Authorization token back from storage, not from this object.
                    String json = gson.toJson(user);
                    //保存新的token
                    SPUtils.put(Utils.getContext(), "Constant", json);
                    //重新发起请求
                    postmethod(name, maps, requestUrl);
                }

                @Override
                public void fail(int status, String msg) {
                    // A failed refresh is reported with the refresh call's own status and message,
                    // and the original request is not sent.
                    requestUrl.fail(status, msg);
                }
            });
        }
    }


    /**
     * 对外提供的get方法
     *
     * @param name       路由
     * @param maps       参数
     * @param requestUrl 回调
     */
    public static void get(String name, HashMap<String, Object> maps, ReqCallback requestUrl) {
        // Follows the same session and expiry check as post, but sends the request through
        // getMethod with query parameters instead of a JSON body.
        Object cum_usrinfo = SPUtils.get(Utils.getContext(), "Constant", "");
        if (TextUtils.isEmpty((String) cum_usrinfo) || name.equals("login/sdk")) {
            getMethod(name, maps, requestUrl);
            return;
        }
        String currentToken = ((String) cum_usrinfo);
        Gson gson = new Gson();
        User user = gson.fromJson(currentToken, User.class);
        //判断token是否过期
        long currentTime = System.currentTimeMillis() / 1000;
        // The token counts as valid while now is at or before time_timeout. Quick login skips the
        // refresh entirely.
        if (user == null || currentTime <= user.getTime_timeout() || IS_QUICK_LOGIN) {
            getMethod(name, maps, requestUrl);
        } else {
            //刷新token
            JXSocialApiManager.getInstance().refreshToken(user.getRefresh_Token(), new RespCallBack<RefreshToken>() {
                @Override
                public void sucess(RefreshToken t) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    //更新用户token信息
                    user.setClientip(t.getClientip());
                    user.setToken(t.getToken());
                    user.setRefresh_Token(t.getRefresh_token());
                    // Same early-expiry rule as in post: five minutes are taken off the lifetime
                    // the server reports.
                    user.setTime_timeout(currentTime + t.getToken_expire() - 5 * 60);
                    user.setRefresh_token_timeout(t.getRefresh_token_timeout());
                    user.setClient_ts(t.getClient_ts());
                    user.setServer_ts(t.getServer_ts());
                    // Saved before the retry so that getMethod's Authorization header picks up the
                    // new token.
                    String json = gson.toJson(user);
                    //保存新的token
                    SPUtils.put(Utils.getContext(), "Constant", json);
                    //重新发起请求
                    getMethod(name, maps, requestUrl);
                }

                @Override
                public void fail(int status, String msg) {
                    // If the refresh fails, the GET is never sent and the caller only sees the
                    // refresh error.
                    requestUrl.fail(status, msg);
                }
            });
        }

    }


    /**
     * 对外提供的get方法，不考虑快捷登录标识
     *
     * @param name       路由
     * @param maps       参数
     * @param requestUrl 回调
     */
    public static void get(boolean flowCount, String name, HashMap<String, Object> maps, ReqCallback requestUrl) {
        // The stored-session lookup and the login-route bypass work the same way as in the other
        // get.
        Object cum_usrinfo = SPUtils.get(Utils.getContext(), "Constant", "");
        if (TextUtils.isEmpty((String) cum_usrinfo) || name.equals("login/sdk")) {
            getMethod(name, maps, requestUrl);
            return;
        }
        String currentToken = ((String) cum_usrinfo);
        Gson gson = new Gson();
        User user = gson.fromJson(currentToken, User.class);
        //判断token是否过期
        long currentTime = System.currentTimeMillis() / 1000;
        // Unlike the other two entry points, this check ignores IS_QUICK_LOGIN, so an expired
        // token always triggers a refresh here.
        if (user == null || currentTime <= user.getTime_timeout()) {
            getMethod(name, maps, requestUrl);
        } else {
            //刷新token
            JXSocialApiManager.getInstance().refreshToken(user.getRefresh_Token(), new RespCallBack<RefreshToken>() {
                @Override
                public void sucess(RefreshToken t) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    //更新用户token信息
                    user.setClientip(t.getClientip());
                    user.setToken(t.getToken());
                    user.setRefresh_Token(t.getRefresh_token());
                    // The stored expiry is set five minutes ahead of the real one, the same as in
                    // post.
                    user.setTime_timeout(currentTime + t.getToken_expire() - 5 * 60);
                    user.setRefresh_token_timeout(t.getRefresh_token_timeout());
                    user.setClient_ts(t.getClient_ts());
                    user.setServer_ts(t.getServer_ts());
                    String json = gson.toJson(user);
                    //保存新的token
                    SPUtils.put(Utils.getContext(), "Constant", json);
                    //重新发起请求
                    getMethod(name, maps, requestUrl);
                }

                @Override
                public void fail(int status, String msg) {
                    // A refresh error is passed straight to the caller's fail callback.
                    requestUrl.fail(status, msg);
                }
            });
        }

    }

    /**
     * POST请求，结果回调到主线程
     *
     * @param method 路由
     * @param src    请求体json
     */
    public static void postmethod(String method, String src, ReqCallback callback) {
        // Bound to the main looper, so callback is always called on the main thread; what 0
        // means success, anything else is a status.
        final Handler mHandler = new Handler(Looper.getMainLooper()) { // handle
            // msg.obj holds either the full response JSON or, when an exception occurred, the
            // exception's message.
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String returnValue = (String) msg.obj;
                if (Utils.getContext() != null) {
                    if (msg.what == 0) {
                        callback.sucess(returnValue.toString());
                    } else {
                        callback.fail(msg.what, returnValue);
                    }
                } else {
                    if (msg.what == 0) {
                        callback.sucess(returnValue.toString());
                    } else {
                        callback.fail(msg.what, returnValue);
                    }
                }
            }

        };
        // Each call starts its own thread for the blocking network work. The result returns only
        // through mHandler.
        new Thread() {
            public void run() {
                Log.i("socialsdk", baseUrl + File.separator + method);
                Log.i("socialsdk", src);
                // Stays -1, so -1 is the status given to fail for any exception, such as a connect
                // error or a body that is not JSON.
                int resultCode = -1;//返回请求码
                try {
                    // Sets a process-wide property that the JDK's HttpURLConnection checks before
                    // it allows restricted headers such as Content-Length or Host.
                    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
                    // File.separator is used as the path joiner; on Android it is "/".
                    URL url = new URL(baseUrl + File.separator + method);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false); // post可以先设为false
                    conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    // 请求header参数
                    conn.setRequestProperty("S-Appid", AppId);
                    conn.setRequestProperty("S-Country", DeviceInfoManager.getInstance().getCountry());
                    conn.setRequestProperty("S-Language", DeviceInfoManager.getInstance().getLanguage());
                    conn.setRequestProperty("S-Channelid", String.valueOf(CHANNELID));
                    // 0x200 | 0x2 = 0x202, so the header value is "514".
                    conn.setRequestProperty("S-Clienttype", String.valueOf(Constant.CLIENT_TYPE_ANDROID | Constant.CLIENT_TYPE_SDK));
                    conn.setRequestProperty("S-Version", VERSION);
                    conn.setRequestProperty("S-Uuid", PhoneIdHelper.getUniqueID(Utils.getContext()));
                    Log.i("socialsdk", "显示响应Header信息...\n");
                    Log.i("socialsdk", "S-Appid : " + AppId);
                    Log.i("socialsdk", "S-Country : " + DeviceInfoManager.getInstance().getCountry());
                    Log.i("socialsdk", "S-Language : " + DeviceInfoManager.getInstance().getLanguage());
                    Log.i("socialsdk", "S-Channelid : " + CHANNELID);
                    Log.i("socialsdk", "S-Clienttype : " + String.valueOf(Constant.CLIENT_TYPE_ANDROID | Constant.CLIENT_TYPE_SDK));
                    Log.i("socialsdk", "S-Version : " + VERSION);
                    Log.i("socialsdk", "S-Uuid : " + UUID.randomUUID().toString());
                    String userJson = SPUtils.get(Utils.getContext(), "Constant", "");
                    // The token is left off only for the login route, whose reply is what supplies
                    // the token.
                    if (!TextUtils.isEmpty(userJson) && !method.equals("login/sdk")) {
                        User mUser = new Gson().fromJson(userJson, User.class);
                        // The raw stored token is sent with no scheme prefix.
                        conn.setRequestProperty("Authorization", mUser.getToken());
                    }
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    conn.setRequestProperty("accept", "*/*");
                    // Both timeouts are set before getOutputStream below opens the connection, so
                    // they apply to the whole exchange.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    // With a null or empty body nothing is written, and the request goes out when
                    // getResponseCode is called.
                    if (src != null && !TextUtils.isEmpty(src)) {
                        // The length and the bytes written both come from getBytes(), so they use
                        // the same charset and agree.
                        conn.setRequestProperty("Content-Length", String.valueOf(src.getBytes().length));
                        OutputStream outputStream = conn.getOutputStream();
                        outputStream.write(src.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    }
                    InputStream is = null;
                    String result = "";
                    // For status codes of 400 or more, the error stream is read so that the
                    // server's JSON error body is still parsed and its status field reaches fail.
                    if (conn.getResponseCode() >= 400) {
                        is = conn.getErrorStream();
                    } else {
                        is = conn.getInputStream();
                    }

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    String line = null;
                    // readLine strips the line breaks, so the body is joined without newlines;
                    // this is harmless for JSON.
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    Log.i("socialsdk", result);
                    Log.i("socialsdk", "----------------------------------------------------------------------");
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply with no status field counts as -1, the same code used for
                    // exceptions.
                    int mStatus = jsonObject.optInt("status", -1);
                    String mMsg = jsonObject.optString("msg", "");
                    // Both branches pass the whole JSON object, so callers get the full body, not
                    // just a data field.
                    if (mStatus == 0) {
                        Message message = new Message();
                        message.what = mStatus;
                        message.obj = jsonObject.toString();
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = mStatus;
                        message.obj = jsonObject.toString();
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any failure lands here, whether a malformed URL (for example, before
                    // setEnv), an I/O error or a JSON parse error, and is reported through fail.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = resultCode;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }
            }

        }.start();
    }

    /**
     * GET请求，结果回调到主线程
     *
     * @param method 路由
     */
    public static void getMethod(String method, HashMap<String, Object> maps, ReqCallback callback) {
        // Bound to the main looper like postmethod's handler. Status 0 goes to sucess and any
        // other status to fail.
        final Handler mHandler = new Handler(Looper.getMainLooper()) { // handle
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String returnValue = (String) msg.obj;
                if (msg.what == 0) {
                    callback.sucess(returnValue.toString());
                } else {
                    callback.fail(msg.what, returnValue);
                }
            }

        };
        // Runs the blocking request on a fresh thread, the same as postmethod.
        new Thread() {
            public void run() {
                int resultCode = -1;//返回请求码
                try {
                    String urlHost = "";
                    // maps must not be null; an empty map gives a URL with no query string.
                    if (maps.size() == 0) {
                        urlHost = baseUrl + File.separator + method;
                    } else {
                        // Each entry is added as "&key=value" and the first "&" is removed
                        // afterwards. For example, {a=1, b="x y"} becomes "a=1&b=x+y", since
                        // URLEncoder turns a space into "+". Keys are not encoded.
                        String paramet = "";
                        Iterator<Map.Entry<String, Object>> it = maps.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Object> entry = it.next();
                            String key = entry.getKey();
                            //根据key获取value
                            String value = String.valueOf(entry.getValue());
                            // Prints each parameter to standard output, in addition to the URL
                            // logged below.
                            System.out.println(key + "：" + value);
                            // Values go in through String.valueOf and are URL-encoded, so a null
                            // value is sent as "null"; HashMap gives no fixed order.
                            paramet += "&" + key + "=" + URLEncoder.encode(value, "UTF-8");
                        }
                        /**
                         * 把第一个&字符去掉
                         */
                        if (paramet.length() > 0)
                            paramet = paramet.substring(1, paramet.length());
                        // The query is appended after the route, and baseUrl is still required as
                        // the prefix.
                        urlHost = baseUrl + File.separator + method + "?" + paramet;
                    }
                    Log.i("socialsdk", urlHost);
                    // Needed here so that the explicit Host header below is allowed.
                    System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
                    URL url = new URL(urlHost);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // 请求header参数
                    conn.setRequestProperty("S-Appid", AppId);
                    // Overrides the Host header on every GET, whichever host baseUrl points to.
                    conn.setRequestProperty("Host", "api.sdk-host.example");
                    conn.setRequestProperty("S-Country", DeviceInfoManager.getInstance().getCountry());
                    conn.setRequestProperty("S-Language", DeviceInfoManager.getInstance().getLanguage());
                    conn.setRequestProperty("S-Channelid", String.valueOf(CHANNELID));
                    conn.setRequestProperty("S-Clienttype", String.valueOf(Constant.CLIENT_TYPE_ANDROID | Constant.CLIENT_TYPE_SDK));
                    conn.setRequestProperty("S-Version", VERSION);
                    conn.setRequestProperty("S-Uuid", PhoneIdHelper.getUniqueID(Utils.getContext()));
                    Log.i("socialsdk", "显示响应Header信息...\n");
                    Log.i("socialsdk", "S-Appid : " + AppId);
                    Log.i("socialsdk", "S-Country : " + DeviceInfoManager.getInstance().getCountry());
                    Log.i("socialsdk", "S-Language : " + DeviceInfoManager.getInstance().getLanguage());
                    Log.i("socialsdk", "S-Channelid : " + CHANNELID);
                    Log.i("socialsdk", "S-Clienttype : " + String.valueOf(Constant.CLIENT_TYPE_ANDROID | Constant.CLIENT_TYPE_SDK));
                    Log.i("socialsdk", "S-Version : " + VERSION);
                    Log.i("socialsdk", "S-Uuid : " + UUID.randomUUID().toString());
                    String userJson = SPUtils.get(Utils.getContext(), "Constant", "");
                    // Unlike postmethod, the stored token is attached to every route, the login
                    // route included.
                    if (!TextUtils.isEmpty(userJson)) {
                        User mUser = new Gson().fromJson(userJson, User.class);
                        conn.setRequestProperty("Authorization", mUser.getToken());
                    }
                    conn.setRequestProperty("accept", "*/*");
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    InputStream is = null;
                    String result = "";
                    // Error statuses are read from the error stream so that a JSON error body
                    // still reaches fail with its status.
                    if (conn.getResponseCode() >= 400) {
                        is = conn.getErrorStream();
                    } else {
                        is = conn.getInputStream();
                    }
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    Log.i("socialsdk", result);
                    // A body that is not JSON throws here and is reported as status -1 with the
                    // parse error message.
                    JSONObject jsonObject = new JSONObject(result);
                    int mStatus = jsonObject.optInt("status", -1);
                    String mMsg = jsonObject.optString("msg", "");
                    // Both branches deliver the full JSON; only message.what separates success
                    // from failure.
                    if (mStatus == 0) {
                        Message message = new Message();
                        message.what = mStatus;
                        message.obj = jsonObject.toString();
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.what = mStatus;
                        message.obj = jsonObject.toString();
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Exceptions are reported with status -1 and the exception's message.
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = resultCode;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }
            }

        }.start();
    }

    /**
     * post 请求
     *
     * @param url   路由
     * @param param 参数
     */
    public static void sendPost(String url, String param) {
        // Sends a request without waiting: there is no callback, and errors are only printed. It
        // sends no Authorization header.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrintWriter out = null;
                BufferedReader in = null;
                try {
                    URL realUrl = new URL(baseUrl + File.separator + url);
                    HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                    conn.setRequestMethod("POST");
                    // Only a 4-second connect timeout is set; no read timeout is set.
                    conn.setConnectTimeout(4000);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    // 请求header参数
                    conn.setRequestProperty("S-Appid", AppId);
                    conn.setRequestProperty("S-Country", DeviceInfoManager.getInstance().getCountry());
                    conn.setRequestProperty("S-Language", DeviceInfoManager.getInstance().getLanguage());
                    conn.setRequestProperty("S-Channelid", String.valueOf(CHANNELID));
                    conn.setRequestProperty("S-Clienttype", String.valueOf(Constant.CLIENT_TYPE_ANDROID | Constant.CLIENT_TYPE_SDK));
                    conn.setRequestProperty("S-Version", VERSION);
                    conn.setRequestProperty("S-Uuid", PhoneIdHelper.getUniqueID(Utils.getContext()));
                    // 发送POST请求必须设置如下两行
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    // 获取URLConnection对象对应的输出流
                    out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
                    // 发送请求参数
                    out.println(param);
                    // flush输出流的缓冲
                    out.flush();
                    // getResponseCode sends the body written above by println, which adds a line
                    // separator after param.
                    InputStream is = null;
                    String result = "";
                    // As in the other methods, error statuses are read from the error stream.
                    if (conn.getResponseCode() >= 400) {
                        is = conn.getErrorStream();
                    } else {
                        is = conn.getInputStream();
                    }
                    // 定义BufferedReader输入流来读取URL的响应
                    in = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                } catch (Exception e) {
                    System.out.println("发送 POST 请求出现异常！" + e);
                    e.printStackTrace();
                } finally {
                    // Closes the writer and reader whether or not the request failed, and only
                    // prints any error from closing them.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
