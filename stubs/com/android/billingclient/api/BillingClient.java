// Stand-in for Play Billing's BillingClient: connects at once and buys from standin.Store, which answers unpaid unless a test sets it to pay.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Store;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing, and build() checks neither this call nor a listener. The Play
         * library's build() throws IllegalArgumentException when either was not set.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context.getPackageName(), listener);
        }
    }

    private final String packageName;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(String packageName, PurchasesUpdatedListener listener) {
        this.packageName = packageName;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * The stub always reports OK on the next main-looper turn. The Play client binds to the
     * store's service and can report errors such as BILLING_UNAVAILABLE.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        if (!ready) {
            post(() -> l.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            SkuDetails d = Store.product(sku);
            if (d != null && d.getType().equals(params.getType())) {
                found.add(d);
            }
        }
        post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /** Opens the store's buy dialog; its outcome reaches the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The outcome is decided at once from Store and no purchase screen is shown. An unpaid
        // store stands for the user closing the dialog.
        if (!ready) {
            return disconnected();
        }
        String sku = params.getSkuDetails().getSku();
        final BillingResult result;
        List<Purchase> bought = null;
        if (Store.product(sku) == null) {
            result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "unknown product " + sku);
        } else if (Store.owner(sku) != null) {
            result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "already owned: " + sku);
        } else if (!Store.isPaying()) {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "the user closed the dialog");
        } else {
            result = new BillingResult(BillingResponseCode.OK, "");
            bought = Collections.singletonList(Store.buy(sku, packageName));
        }
        final List<Purchase> purchases = bought;
        post(() -> listener.onPurchasesUpdated(result, purchases));
        return result;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ready ? Store.owned() : null);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        final String token = params.getPurchaseToken();
        final BillingResult result = !ready ? disconnected() : Store.consume(token)
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned: " + token);
        post(() -> l.onConsumeResponse(result, token));
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
