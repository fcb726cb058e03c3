/*
 * Handles Google sign-in and the Play in-app review, and forwards billing calls to
 * BillingClientHelper. onThridLogin stores the request map and callback in static fields, then
 * either passes a stored openid to loginbythirdpart or launches the sign-in intent with
 * REQUESTCODE. The host Activity must forward onActivityResult, so that handleSignInResult can add
 * the account details as "ext" and call loginbythirdpart. Because the state is static, an
 * overlapping second sign-in overwrites the first one's map and callback. For billing,
 * payAfterLogin buys the single google_tag SKU of an Order JSON, and getAllProduct queries product
 * details.
 */
package com.belvenor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvenor.sdk.pay.BillingClientHelper;
import com.belvenor.utils.ChannelCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.sdk.advchannelsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayChannel extends BaseChannel {
    /**
     * onActivityResult uses this code to recognise the sign-in result. Any other request code that
     * reaches it is treated as a failure.
     */
    public final static int REQUESTCODE = 99;
    public static final String TAG = GooglePlayChannel.class.getSimpleName();
    public static Activity mactivity;
    private static HashMap<String, Object> mhashMap;
    /**
     * Passed unchanged to BillingClientHelper.purchase. This class never changes it.
     */
    private static boolean autoConsume = false;

    /**
     * Launches the review flow only if the ReviewInfo request succeeds. A failed request is
     * ignored, and the flow's outcome is only logged, never reported.
     */
    public static void inAppReview(final Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    Log.i("t", task1.isSuccessful() + "");
                });
            }
        });
    }

    /**
     * Set only on the sign-in branch of onThridLogin. The catch in init and onActivityResult both
     * use it, so they rely on that branch having run first.
     */
    private static ChannelCallback callback;
    private static final String GENDER_SCOPE = "https://www.googleapis.com/auth/user.gender.read";

    /**
     * 登录
     */
    public static GoogleSignInClient init(Context context, String serverClientId) {
        //请求 drive.appdata 权限、IdToken、ServerAuthCode 和邮箱
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(Scopes.DRIVE_APPFOLDER))
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestServerAuthCode(context.getString(R.string.server_client_id))
                .requestEmail()
                .build();
        // A getClient failure is reported through the static callback and returns null.
        // onThridLogin then reports "connect failed" as well.
        try {
            return GoogleSignIn.getClient(context, signInOptions);
        } catch (Exception e) {
            callback.fail(-1, e.getMessage());
        }
        return null;
    }

    /**
     * Carries the bind choice from onThridLogin to handleSignInResult across the Activity round
     * trip.
     */
    private static boolean plainLogin;

    public static void onThridLogin(Activity activity, final HashMap<String, Object> hashMap, ChannelCallback callback) {

        mhashMap = hashMap;

        // bind == 1 clears plainLogin. Sign-in then always runs, and the result is sent with
        // account_type -1.
        plainLogin = true;

        if (hashMap.containsKey("bind")) {
            // bind must be an Integer. Any value other than 1 keeps plainLogin true. For example,
            // bind 0 with openid "abc" goes straight to loginbythirdpart.
            if ((int) hashMap.get("bind")==1) {
                plainLogin = false;
            }
        }

        if (hashMap.containsKey("openid") && ((String) hashMap.get("openid")).length() > 0 && plainLogin ) {
            hashMap.put("openid", hashMap.get("openid"));
            loginbythirdpart(hashMap, callback);
        } else {
            mactivity = activity;
            GooglePlayChannel.callback = callback;
            final GoogleSignInClient signInClient = GooglePlayChannel.init(activity, activity.getResources().getString(R.string.server_client_id));

            // Starts sign-in with REQUESTCODE so that onActivityResult can match the result.
            if (signInClient != null)
                activity.startActivityForResult(signInClient.getSignInIntent(), REQUESTCODE);
            else
                callback.fail(-1, "connect failed");

        }

    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        /*用户登录部分*/
        if (requestCode == REQUESTCODE) {
            com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task, callback);
        } else {
            // For example, requestCode 7 with resultCode 0 gives fail(0,
            // "resultCode=0，requestCode=7").
            callback.fail(resultCode, "resultCode=" + resultCode + "，requestCode=" + requestCode);
        }
    }

    /**
     * 处理登录结果
     */
    public static void handleSignInResult(com.google.android.gms.tasks.Task<GoogleSignInAccount> task, ChannelCallback callback) {
        try {
            // getResult throws ApiException when sign-in fails, and that failure is reported with
            // its status code. On success, the account fields go into ext under the keys below.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.w(TAG, account.getId() + "-" + account.getPhotoUrl());
            JSONObject ext = new JSONObject();
            ext.put("photourl", account.getPhotoUrl());
            ext.put("zag", account.getEmail());
            ext.put("mId", account.getId());
            ext.put("zah", account.getDisplayName());
            // Writes into the same map the caller passed to onThridLogin.
            mhashMap.put("ext", ext);
            mhashMap.put("type", "googleplay");
            if(!plainLogin){
                //绑定账号
                mhashMap.put("account_type",-1);
            }
            loginbythirdpart(mhashMap, callback);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.fail(-1, e.getMessage());
        } catch (ApiException e) {
            Log.w(TAG, "GoogleSignInResult:failed code= " + e.getStatusCode() + "errMsg :" + e.getMessage());
            callback.fail(e.getStatusCode(), e.getMessage());
        }
    }

    public static void onResume(Activity activity) {
        BaseChannel.onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        BaseChannel.onDestroy(activity);
    }

    /**
     * data must be Order JSON. Its google_tag becomes the only SKU in the purchase list.
     */
    public static void payAfterLogin(final Activity activity, String data, final ChannelCallback callback) {
        Gson gson = new Gson();
        Order orderBean = gson.fromJson(data, Order.class);
        List<String> skuList=new ArrayList<>();
        skuList.add(orderBean.getGoogle_tag());
        Log.d("billing",orderBean.getGoogle_tag());
        BillingClientHelper.purchase(activity,skuList,orderBean,autoConsume,callback);
    }

    /**
     * 查询所有商品信息
     * @param skuIdList
     * @param callback
     */
    public static void getAllProduct(Activity activity,List<String> skuIdList,ChannelCallback callback){
        Log.d("billing","getAllProduct获取商品列表");
        BillingClientHelper.getAllProduct(activity,skuIdList,callback);
    }
}
