// Stand-in for Play Billing's Purchase: the store's signed purchase record, read from its original JSON.
package com.android.billingclient.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String purchaseToken;
    private final boolean acknowledged;

    public Purchase(String originalJson, String signature) {
        JsonObject o = JsonParser.parseString(originalJson).getAsJsonObject();
        this.originalJson = originalJson;
        this.signature = signature;
        this.orderId = o.get("orderId").getAsString();
        this.purchaseToken = o.get("purchaseToken").getAsString();
        // A missing acknowledged key throws here; Play Billing defaults it to true.
        this.acknowledged = o.get("acknowledged").getAsBoolean();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Always empty here; Play Billing reads developerPayload from the JSON.
     */
    public String getDeveloperPayload() {
        return "";
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchases;

        public PurchasesResult(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
