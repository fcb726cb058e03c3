/*
 * Wraps a single Google Play Billing client in static state so SDK code can list in-app products,
 * launch a purchase and settle what was bought. initBillingClient builds the client once and
 * connects it through startConnection. A successful setup sweeps unconsumed purchases with
 * queryPurchases. purchase looks up SKU details and either returns them as JSON or launches the
 * billing flow for the first SKU. Each purchase reported by the listener goes to verifyPayment,
 * which posts it to the backend through BaseChannel and consumes it once the server reports
 * success; non-OK results are also uploaded by uplog.
 */
package com.belvenor.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belvenor.sdk.BaseChannel;
import com.belvenor.sdk.Order;
import com.belvenor.utils.ChannelCallback;
import com.belvenor.utils.SPUtils;
import com.belvenor.wx.Config;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class BillingClientHelper {

    /**
     * Null until the first initBillingClient call; every later call reuses this instance instead
     * of building another.
     */
    public static BillingClient mBillingClient;
    /**
     * Set by the connection listener and read only by getAllProduct to decide between querying and
     * reconnecting.
     */
    private static boolean mIsServiceConnected;
    /**
     * Holds the callback from the most recent getAllProduct or purchase call. All listener
     * outcomes report here, so a newer call redirects the results of an earlier flow still in
     * progress.
     */
    private static ChannelCallback mcallback;
    /**
     * orderId is set only when purchase gets a non-null order and is never cleared, so later
     * verifications and logs carry the last order number. productId is the first SKU of the last
     * purchase list.
     */
    private static String orderId,productId;


    /**
     * The listener and enablePendingPurchases are fixed at build time; a second call skips the
     * build and only reconnects.
     */
    public static void initBillingClient(final Activity activity) {
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(activity).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    boolean succ=false;
                    // Only an OK code with a non-null list counts as success; every other path
                    // leaves succ false so uplog reports it.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            purchase.getOrderId();//谷歌支付订单id
                            purchase.getPurchaseToken();//谷歌支付交易id
                            //客户端上报给我们的服务器验证，然后消费掉订单
                            verifyPayment(purchase);
                        }
                        succ=true;
                    } else {
                        // Each known failure code maps to a fixed message. The callback is
                        // null-checked because a purchase update can arrive before any caller
                        // registered one.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "The user presses the up or cancel dialog box");
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "Network connection disconnected");
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "The requested type does not support the AIDL version of the Google Play settlement service");
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "The requested item is no longer for sale");
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "Invalid parameter supplied to API. This error may also indicate that the application has not signed or set up properly for the Google Play settlement service, or that it lacks the necessary permissions in its manifest");
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "A serious error occurred during the API operation");
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                            // No failure is reported for an already-owned item; the sweep verifies
                            // or consumes what is owned so the same product can be bought again.
                            queryPurchases();
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), "Fail to consume because you do not already own the good");
                            }
                        } else {
                            // Codes without their own branch pass the library's debug message
                            // through unchanged.
                            if (mcallback != null) {
                                mcallback.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                            }
                        }
                    }
                    // This also covers user cancellation, already-owned items and an OK code that
                    // came with a null list.
                    if(!succ){
                        uplog(billingResult,purchases);
                    }
                }
            }).enablePendingPurchases().build();
            startConnection();
        } else {
            startConnection();
        }
    }

    //查询所有商品
    public static void getAllProduct(final Activity activity, final List<String> skuList, final ChannelCallback mcallback) {
        // Stored before the connection check, so it is replaced even when no query runs.
        BillingClientHelper.mcallback = mcallback;
        if (mIsServiceConnected) {
            // With a null order and queryOnly true, purchase only returns the details JSON and
            // launches no billing flow.
            purchase(activity, skuList, null, true, mcallback);
        }else{
            // On this path the callback is not called; the connection is only started.
            startConnection();
        }
    }

    /**
     * Expects mBillingClient to be built already, since it is dereferenced without a check.
     */
    private static void startConnection() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The flag becomes true for any setup response code; only an OK result goes on to
                // sweep existing purchases.
                mIsServiceConnected = true;
                //0 - 成功
                //-1 - 服务已断开连接
                //2 - 网络连接不可用
                //3 - BillingClient API 版本不受支持
                //7 - 所需项已拥有
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //商品项查询
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    //查询商品并向谷歌支付发送调起的请求
    public static void purchase(final Activity activity, final List<String> skuList, final Order order, final boolean queryOnly, final ChannelCallback callback) {
        // The params are built before the readiness check, so they are discarded on the fallback
        // path.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        BillingClientHelper.mcallback = callback;
        // If the client is missing or not ready, or the list is null or empty, the else branch
        // only builds or reconnects the client; the purchase is not retried and the callback is
        // not called.
        if (mBillingClient != null && mBillingClient.isReady() && skuList != null && skuList.size() > 0) {
            if (order != null) {
                BillingClientHelper.orderId = order.getOrderNo();
            }
            // Only the first SKU is bought: for ["a","b"] details for both are requested, but only
            // "a" can start a flow.
            BillingClientHelper.productId = skuList.get(0);
            //获取商品详情，然后向谷歌支付发送调起的请求
            BillingClientHelper.mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(
                        BillingResult billingResult,
                        List<SkuDetails> skuDetailsList) {
                    // Process the result.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        // Details of every requested SKU are serialized with Gson. A non-OK code
                        // or a null list produces no callback at all.
                        if(queryOnly){
                            callback.sucess(new Gson().toJson(skuDetailsList));
                        }else {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                // The flow starts for the details entry whose SKU matches
                                // productId. Its result then comes back through onPurchasesUpdated
                                // in initBillingClient.
                                if (BillingClientHelper.productId.equals(sku)) {
                                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    BillingClientHelper.mBillingClient.launchBillingFlow(activity, purchaseParams);
                                }
                            }
                        }
                    }
                }
            });
        } else {
            initBillingClient(activity);
        }
    }

    //查询未消耗历史订单
    private static void queryPurchases() {
        // Reads owned in-app purchases synchronously. It does nothing when the client is not
        // ready, as happens before setup finishes.
        if (mBillingClient != null && mBillingClient.isReady()) {
            Purchase.PurchasesResult queryPurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> purchases = queryPurchase.getPurchasesList();
            if (purchases != null) {
                for (int i = 0; i < purchases.size(); i++) {
                    //已确认的订单直接消耗，未确认的先上报服务器验证
                    if (purchases.get(i).isAcknowledged()) {
                        consume(purchases.get(i).getPurchaseToken());
                    } else {
                        verifyPayment(purchases.get(i));
                    }
                }
            }
        }
    }

    //消耗购买凭证对应的订单
    private static void consume(String purchaseToken) {
        // When the client is not ready the purchase stays unconsumed and is picked up by the sweep
        // after the next OK setup.
        if (mBillingClient != null && mBillingClient.isReady()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            // The consume outcome is not reported to any caller. A purchase whose consume fails
            // stays owned and comes back through queryPurchases.
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    billingResult.getResponseCode();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    //上报服务器验证支付结果，验证成功后消耗订单
    private static void verifyPayment(final Purchase purchase) {
        // Carries the token, raw JSON and signature the backend needs to check the purchase.
        HashMap<String, Object> paramsMap = new HashMap();
        paramsMap.put("purchasetoken", purchase.getPurchaseToken());
        paramsMap.put("originaljson", purchase.getOriginalJson());
        paramsMap.put("signature", purchase.getSignature());
        // The order number is the last one stored, so a purchase found by the sweep is sent with
        // the current order number, if any.
        if(!TextUtils.isEmpty(BillingClientHelper.orderId)) {
            paramsMap.put("orderNo", BillingClientHelper.orderId);
        }
        paramsMap.put("developerpayload", purchase.getDeveloperPayload());
        // A non-empty stored CHANNELTYPE selects googlepaygp; an empty one selects googlepay. Both
        // paths handle results the same way.
        String LoginType = SPUtils.getInstance("google_channel").getString("CHANNELTYPE", "");
        // With empty login info nothing is sent, consumed or reported, so the purchase waits for a
        // later sweep.
        if (Config.login_info.length() > 0) {
            if (LoginType.length() > 0) {
                BaseChannel.googlepaygp(paramsMap, new ChannelCallback() {
                    @Override
                    public void sucess(String paramaters) {
                        if (BillingClientHelper.mcallback != null) {
                            BillingClientHelper.mcallback.sucess(paramaters);
                        }
                        // Consumption happens only after a server success. A failed verification
                        // leaves the purchase owned, so the next sweep sends it again.
                        consume(purchase.getPurchaseToken());//验证成功之后消耗订单
                    }

                    @Override
                    public void fail(int failcode, String faildata) {
                        if (BillingClientHelper.mcallback != null) {
                            BillingClientHelper.mcallback.fail(failcode, faildata);
                        }
                    }
                });
            } else {
                BaseChannel.googlepay(paramsMap, new ChannelCallback() {
                    @Override
                    public void sucess(String paramaters) {
                        if (BillingClientHelper.mcallback != null) {
                            BillingClientHelper.mcallback.sucess(paramaters);
                        }
                        consume(purchase.getPurchaseToken());//验证成功之后消耗订单
                    }

                    @Override
                    public void fail(int failcode, String faildata) {
                        if (BillingClientHelper.mcallback != null) {
                            BillingClientHelper.mcallback.fail(failcode, faildata);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a JSON map of the result code, the serialized result, the purchases, the user and the
     * order number, then writes it to logcat and uploads it. Either outcome of the upload is only
     * logged.
     */
    private static void uplog(BillingResult billingResult, List<Purchase> purchases) {
        HashMap<String, Object> paramsMap = new HashMap();
        if (billingResult != null) {
            paramsMap.put("code", billingResult.getResponseCode());
            // Missing parts are left out of the map, so a null result or a null purchase list
            // still produces a log entry.
            paramsMap.put("billingResult", new Gson().toJson(billingResult));
        }
        if (purchases != null) {
            paramsMap.put("purchases", new Gson().toJson(purchases));
        }
        paramsMap.put("userId", Config.login_info);
        if(!TextUtils.isEmpty(BillingClientHelper.orderId)) {
            paramsMap.put("orderNo", BillingClientHelper.orderId);
        }
        Log.i("logup", new Gson().toJson(paramsMap));
        //上报支付失败日志
        BaseChannel.logup(new Gson().toJson(paramsMap), new ChannelCallback() {
            @Override
            public void sucess(String paramaters) {
                Log.i("logup", paramaters);
            }

            @Override
            public void fail(int failcode, String faildata) {
                Log.i("logup", "" + failcode + "," + faildata);
            }
        });
    }

    /**
     * The connection is ended only when the client is ready. mBillingClient is not cleared, so a
     * later initBillingClient reconnects this same instance.
     */
    public static void onDestroy(Activity activity) {
        // Very important to release resources taken by BillingClient
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }
    
}
