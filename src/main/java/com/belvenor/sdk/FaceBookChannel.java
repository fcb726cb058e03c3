/*
 * Drives Facebook login and sharing for the SDK through static state shared by every call. For
 * login, onThridLogin either hands a stored openid straight to loginbythirdpart, or logs out,
 * registers login callbacks through fb_init and starts a read-permission login. On a successful
 * login, requestFBInfo fetches the profile and attaches it as "ext". For sharing, getdata sets
 * isShare and runs buryinPoint, whose result doShare parses to show a link or photo ShareDialog;
 * facebookCallback then reports the outcome to channelCallback. Both flows depend on the host
 * Activity forwarding its results to onActivityResult, so that callbackManager can dispatch them.
 */
package com.belvenor.sdk;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.belvenor.entity.Share;
import com.belvenor.utils.ChannelCallback;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookChannel extends BaseChannel {
    private static Activity mactivity;
    public static final String TAG = FaceBookChannel.class.getSimpleName();
    // 登录管理类
    public static CallbackManager callbackManager;

    /**
     * doShare replaces this dialog on every call. fbshare shows its photo on whichever dialog is
     * current when its UI-thread task runs.
     */
    public static ShareDialog _fbShareDialog;
    /**
     * Holds the caller of the current share. getdata sets it and doShare sets it again.
     * facebookCallback and the download failure in getBitmap report to it.
     */
    private static ChannelCallback channelCallback;
    /**
     * Blocks overlapping shares in getdata. It is cleared by every share callback, by a failed
     * download, by a missing local file, when the link or photo dialog can't show and by an
     * exception in doShare; each of these also reaches the caller.
     */
    public static boolean isShare=false;

    /**
     * A single instance is registered on every new share dialog. Success and cancel rebuild the
     * request's fields from sharejsonCall and report them with result "ok" or "fail". Errors skip
     * the report and go straight to channelCallback.fail with code -1.
     */
    public static  FacebookCallback facebookCallback= new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.i("onSuccess","result");
            isShare=false;
            Gson gson=new Gson();
            // sharejsonCall holds the JSON that doShare stored before showing the dialog, so the
            // report echoes the request's func, uuid and other fields back to the caller.
            Share share=gson.fromJson(sharejsonCall,Share.class);
            HashMap<String, Object> map= new HashMap<String, Object>();
            map.put("func", share.getFunc());
            map.put("uuid", share.getUuid());
            map.put("type", share.getType());
            map.put("method", share.getMethod());
            map.put("material", share.getMaterial());
            map.put("materialid", share.getMaterialid());
            map.put("transmitargs", share.getTransmitargs());
            map.put("custom", share.getCustom());
            map.put("result","ok");

            report(map,channelCallback);
        }

        @Override
        public void onCancel() {
            Log.i("onCancel", "");
            isShare=false;
            Gson gson=new Gson();
            Share share=gson.fromJson(sharejsonCall,Share.class);
            HashMap<String, Object> map= new HashMap<String, Object>();
            map.put("func", share.getFunc());
            map.put("uuid", share.getUuid());
            map.put("type", share.getType());
            map.put("method", share.getMethod());
            map.put("material", share.getMaterial());
            map.put("materialid", share.getMaterialid());
            map.put("transmitargs", share.getTransmitargs());
            map.put("custom", share.getCustom());
            // A user cancel still goes through report, marked "fail", rather than through
            // channelCallback.fail.
            map.put("result","fail");
            report(map,channelCallback);
        }

        @Override
        public void onError(FacebookException error) {
            Log.i("onError","");
            isShare=false;
            // getdata also reaches this path when buryinPoint fails, by wrapping that failure's
            // message in a FacebookException.
            channelCallback.fail(-1,error.getMessage());
        }
    };
    /**
     * Each call creates a new CallbackManager, replacing any manager that an earlier share
     * registered on. The login callback captures callback and hashMap so that a later success can
     * fetch the profile and continue the login.
     */
    public static void fb_init(ChannelCallback callback, HashMap<String, Object> hashMap) {
        // 1.创建回调管理者
        callbackManager = CallbackManager.Factory.create();

        // 2.注册回调方法
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e(TAG, "登录成功");
                // loginResult.getAccessToken()是厂商返回结果对象， 包含厂商返回的关键信息例如openid,accesstoken
                String appId= loginResult.getAccessToken().getApplicationId();
                String userId=loginResult.getAccessToken().getUserId();
                // requestFBInfo reads AccessToken.getCurrentAccessToken() rather than the token
                // carried in loginResult.
                requestFBInfo(callback,hashMap);

            }

            @Override
            public void onCancel() {
                Log.e(TAG, "登录取消");
                callback.fail(-1,"login cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "登录错误");
                // An authorization error also logs out any current token before failing. Every
                // other error just fails with its message.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                    callback.fail(-1,error.getMessage());
                } else {
                    callback.fail(-1,error.getMessage());
                }
            }
        });
    }

    /**
     * True whenever the SDK holds any current access token. Expiry is not checked here.
     */
    public static boolean fbIsLogin() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public static void onThridLogin(final Activity activity, final HashMap<String, Object> hashMap, final ChannelCallback callback) {
        /*
         *   account_type 为 -1 时不使用已有 openid，重新走 Facebook 授权登录
         */
        int accountFlag = 0;
        // The (int) cast unboxes the map value, so account_type must be an Integer. For example,
        // {account_type: -1, openid: "x"} gives flag 0 and forces a Facebook login, while {openid:
        // "x"} gives flag 1 and goes directly to loginbythirdpart.
        if (hashMap.containsKey("account_type") && ( int) hashMap.get("account_type") == -1)
            accountFlag = 0;
        else
            accountFlag = 1;

        // openid must be a String. An empty string falls through to the Facebook login.
        if (hashMap.containsKey("openid") && ((String) hashMap.get("openid")).length() > 0 && accountFlag != 0) {
            hashMap.put("openid", hashMap.get("openid"));
            loginbythirdpart(hashMap, callback);
        } else {
            // Logs out any current token so the new login starts without one.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            List<String> _permissions = Arrays.asList("public_profile", "user_gender");
            mactivity = activity;
            // fb_init has to run before logInWithReadPermissions, so that the login callback is
            // registered on the new manager before the result comes back through onActivityResult.
            fb_init(callback, hashMap);
            LoginManager.getInstance().logInWithReadPermissions(activity, _permissions);

        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before any login or share has created a manager are dropped.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void requestFBInfo(ChannelCallback callback, HashMap<String, Object> hashMap) {
        // Requests these /me fields. On success, "picture" and "__debug__" are removed from the
        // user object, and the picture is replaced by a flat "url" read from the raw response.
        String fields = "id,name,location,email,age_range,first_name,last_name,link,gender,locale,picture,timezone,updated_time,verified";
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse graphResponse) {

                if (user != null) {
                    try {
                        user.remove("picture");
                        user.remove("__debug__");
                        try {
                            JSONObject response = new JSONObject(graphResponse.getRawResponse());
                            // For example, {"picture":{"data":{"url":"U"}}} sets user.url to "U".
                            // If picture or data is missing, optJSONObject returns null and the
                            // next call throws a NullPointerException. That is not a
                            // JSONException, so the outer catch fails the callback.
                            user.put("url", response.optJSONObject("picture")
                                    .optJSONObject("data").optString("url", ""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hashMap.put("ext", user);
                        hashMap.put("type", "facebook");
                        // When the map has an "fbfilter" key, the caller gets sucess("") and no
                        // third-party login is made.
                        if (hashMap.containsKey("fbfilter")) {
                            callback.sucess("");
                        } else {
                            loginbythirdpart(hashMap, callback);
                        }

                    } catch (Exception e) {
                        callback.fail(-1, e.getMessage());
                    }
                } else {
                    callback.fail(-1, graphResponse.getError().toString());
                }
            }
        });
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Holds the JSON of the latest share. doShare writes it, and facebookCallback reads it on
     * success and cancel.
     */
    public static String sharejsonCall="";

    public static void getdata(Activity activity, HashMap<String, Object> map, ChannelCallback callback) {
        // A call made while isShare is true returns without invoking the callback at all.
        if(!isShare){
            isShare=true;
            channelCallback = callback;
            buryinPoint(activity, map, new ChannelCallback() {
                @Override
                public void sucess(String data) {
                    doShare(activity, data, channelCallback);
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("fail", msg);
                    isShare=false;
                    // Routing through facebookCallback makes the caller receive fail(-1, msg).
                    facebookCallback.onError(new FacebookException(msg));
                }
            });
        }
    }

    /**
     * data must contain "image" and "material", even for link shares. getString throws when either
     * is missing, and the catch reports that as a failure. A material of "url" shows a link from
     * the "url" field. "image" or any other value, such as "video", keeps the default method 2 and
     * is shared as a photo.
     */
    public static void doShare(Activity activity, String data, ChannelCallback callback) {

            sharejsonCall=data;
            // A new dialog is made on every call, so the shared callback is registered on it again
            // each time.
            _fbShareDialog = new ShareDialog(activity);
            if(callbackManager==null ){
                callbackManager= CallbackManager.Factory.create();
            }
            /**
             *   注册分享回调
             */
            _fbShareDialog.registerCallback(callbackManager, facebookCallback);

            try {
                channelCallback = callback;
                JSONObject json = new JSONObject(data);
                String url = json.getString("image");
                String type=json.getString("material");
                int method=2;
                if(type.equals("image")){
                    method=2;
                }else if(type.equals("url")){
                    method=0;
                }
                //链接
                if (method == 0) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        //分享链接
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(json.getString("url")))
                                .build();
                        _fbShareDialog.show(linkContent);
                    } else {
                        isShare=false;
                        channelCallback.fail(-1,"link share can't show");
                    }
                } else if (method == 2) {
                    //分享图片
                    if (ShareDialog.canShow(SharePhotoContent.class)) {

                        // URLs starting with "http", https included, are downloaded on a
                        // background thread. Anything else is treated as a local file path and
                        // decoded on the calling thread.
                        if (url.startsWith("http")) {
                            getBitmap(url, new CallBitmapInter() {
                                @Override
                                public void getCall(Bitmap bitmap) {
                                    fbshare(bitmap, activity);
                                }
                            });
                        } else {
                            File file = new File(url);
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(url);
                                fbshare(bitmap, activity);
                            } else {
                                isShare=false;
                                channelCallback.fail(-1,"photo not exist") ;
                            }
                        }
                    }else{
                        isShare=false;
                        channelCallback.fail(-1,"Please login to Facebook first") ;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, String.valueOf(e.getMessage()));
                isShare=false;
                callback.fail(-1, e.getMessage());
            }

    }

    /**
     * Builds a single-photo content and shows it. The show is posted to the UI thread because the
     * callback from getBitmap runs on its download thread.
     */
    private static void fbshare(final Bitmap bitmap, Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //创建多媒体对象
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent photoContent = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                _fbShareDialog.show(photoContent);
            }
        });
    }

    /**
     * Matches external images by display name only, meaning the text after the last "/". For
     * example, "/sdcard/a/pic.jpg" matches DISPLAY_NAME "pic.jpg" and returns the first row's _ID
     * appended to the content URI. With no match it returns null.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{path.substring(path.lastIndexOf("/") + 1)},
                null);

        Uri uri = null;
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }


    /**
     * Starts a new thread for each call. The buffer is sized to the Content-Length when that is
     * positive, and otherwise uses the default size, since an unknown length is -1. inter.getCall
     * runs on this worker thread and may receive null if the stream can't be decoded.
     */
    public static void getBitmap(final String url, final CallBitmapInter inter) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL aURL = new URL(url);
                    URLConnection conn = aURL.openConnection();
                    // The cast means a URL that does not open an HttpURLConnection throws
                    // ClassCastException, which the catch below turns into a failed share.
                    int length = ((HttpURLConnection) conn).getContentLength();
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    // 内容长度未知时使用默认缓冲区大小
                    BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
                    Bitmap bmImg = BitmapFactory.decodeStream(bis);
                    bis.close();
                    is.close();
                    inter.getCall(bmImg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A download failure clears the share flag and fails the share.
                    isShare=false;
                    channelCallback.fail(-1,"photo download failed");
                }
            }
        }).start();
    }

    /**
     * Receives the decoded bitmap on the downloading thread, not on the UI thread.
     */
    public interface CallBitmapInter {
        void getCall(Bitmap bitmap);
    }


}
