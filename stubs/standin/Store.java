// Host side of the Play Billing stand-in: the store's products, the device account's purchases and whether the user pays (never, unless a test says so).
package standin;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Store {
    private static final byte[] KEY = "standin-store-signing-key".getBytes(StandardCharsets.UTF_8);
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    /** sku -> purchase owned until it is consumed */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean paying;
    private static int orders;

    private Store() {
    }

    /** The store offers a one-time product. */
    public static synchronized void addProduct(String sku, String title, String price) {
        products.put(sku, new SkuDetails(sku, BillingClient.SkuType.INAPP, title, price));
    }

    /** Whether the user completes the buy dialog (default false: the dialog is closed unpaid). For tests only. */
    public static synchronized void setPaying(boolean pay) {
        paying = pay;
    }

    public static synchronized void reset() {
        products.clear();
        owned.clear();
        paying = false;
        orders = 0;
    }

    /** The store's signing rule, which the channel server checks purchases against. */
    public static String sign(String originalJson) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(originalJson.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized SkuDetails product(String sku) {
        return products.get(sku);
    }

    public static synchronized boolean isPaying() {
        return paying;
    }

    public static synchronized Purchase owner(String sku) {
        return owned.get(sku);
    }

    public static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned.values());
    }

    /** The user pays for sku: a new purchase, owned until consumed. */
    public static synchronized Purchase buy(String sku, String packageName) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", String.format("GPA.0000-%04d", ++orders));
        o.addProperty("packageName", packageName);
        o.addProperty("productId", sku);
        o.addProperty("purchaseTime", System.currentTimeMillis());
        o.addProperty("purchaseState", 0);
        o.addProperty("purchaseToken", UUID.randomUUID().toString());
        o.addProperty("acknowledged", false);
        String json = o.toString();
        Purchase p = new Purchase(json, sign(json));
        owned.put(sku, p);
        return p;
    }

    public static synchronized boolean consume(String token) {
        for (Map.Entry<String, Purchase> e : owned.entrySet()) {
            if (e.getValue().getPurchaseToken().equals(token)) {
                owned.remove(e.getKey());
                return true;
            }
        }
        return false;
    }
}
