/*
 * Drives GooglePlayChannel's static entry points against a fresh host activity and a store holding
 * two products, then checks what reaches the callback Answer, the store's owned list and the
 * channel server's logs. Every call is followed by Host.settle(), which runs the queued work so
 * the asynchronous channel has answered before any assertion. The helpers signIn, login and buy
 * wrap these call-then-settle sequences. A purchase is verified and consumed only after login; a
 * purchase made before login stays owned until a later buy credits it.
 */
package com.belvenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvenor.sdk.FaceBookChannelTest.Answer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Host;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;

import standin.ChannelServer;
import standin.GoogleAccounts;
import standin.Review;
import standin.Store;

/** Google sign-in and bind, review, buying, the product list, and billing's rules. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayChannelTest {
    /**
     * The order JSON names the store product and the order number; a credit is expected to echo
     * both back as productId and orderNo.
     */
    private static final String ORDER = "{\"google_tag\":\"gem_100\",\"orderNo\":\"ord-1\"}";
    private AppActivity app;

    @Before
    public void start() {
        // Each test gets a new host activity. The products are added after start, so every test's
        // store offers gem_100 at $0.99 and gem_500 at $3.99.
        app = Host.start(true);
        Store.addProduct("gem_100", "100 gems", "$0.99");
        Store.addProduct("gem_500", "500 gems", "$3.99");
    }

    private Answer signIn(HashMap<String, Object> map) {
        Answer a = new Answer();
        // The first settle runs the channel's sign-in request before the account holder signs in.
        // The second settle then lets the resulting account reach the Answer.
        GooglePlayChannel.onThridLogin(app, map, a);
        Host.settle();
        GoogleAccounts.userSignsIn("g-1", "ann@example.com", "Ann", "https://pics.example/g-1.png");
        Host.settle();
        return a;
    }

    /** The known player logs in again without the sign-in screen. */
    private void login() {
        HashMap<String, Object> map = new HashMap<>();
        // An openid already known from g-1 is enough here. The Answer is thrown away because
        // callers only need the logged-in state.
        map.put("openid", "g-1");
        GooglePlayChannel.onThridLogin(app, map, new Answer());
        Host.settle();
    }

    private Answer buy(String order) {
        Answer a = new Answer();
        GooglePlayChannel.payAfterLogin(app, order, a);
        Host.settle();
        return a;
    }

    @Test
    public void signInThenBindSignsInAgain() throws Exception {
        // only() yields the single JSON the Answer received; a first sign-in answers with the
        // Google openid and the googleplay type.
        JSONObject first = signIn(new HashMap<>()).only();
        assertEquals("g-1", first.getString("openid"));
        assertEquals("googleplay", first.getString("type"));

        // Binding passes bind=1 with the openid. The channel writes account_type and an ext object
        // back into this same map, so the test reads them from bind rather than from the answer.
        HashMap<String, Object> bind = new HashMap<>();
        bind.put("bind", 1);
        bind.put("openid", "g-1");
        JSONObject bound = signIn(bind).only();
        assertEquals(-1, bind.get("account_type"));
        assertEquals("ann@example.com", ((JSONObject) bind.get("ext")).getString("zag"));
        // Binding keeps the account that the first sign-in answered with.
        assertEquals(first.getString("account"), bound.getString("account"));
    }

    @Test
    public void inAppReviewShowsTheCard() {
        // Only the store's count of shown review cards is checked; inAppReview takes no callback.
        GooglePlayChannel.inAppReview(app);
        Host.settle();
        assertEquals(1, Review.shownCount());
    }

    @Test
    public void paidPurchaseIsVerifiedThenConsumed() throws Exception {
        // Login comes first so the purchase is verified at once; setPaying(true) makes the store
        // complete the payment.
        login();
        Store.setPaying(true);
        JSONObject credit = buy(ORDER).only();
        assertEquals("gem_100", credit.getString("productId"));
        assertEquals("ord-1", credit.getString("orderNo"));
        // A verified purchase is consumed, so nothing stays owned, and a successful buy writes no
        // log to the channel server.
        assertTrue(Store.owned().isEmpty());
        assertTrue(ChannelServer.logs().isEmpty());
    }

    @Test
    public void productListHasTheStoresProducts() throws Exception {
        Answer list = new Answer();
        // gem_gone is not in the store, so only two of the three asked ids come back. They arrive
        // as one JSON array string in a single answer, and index 1 holds gem_500 with its store
        // price.
        GooglePlayChannel.getAllProduct(app, Arrays.asList("gem_100", "gem_500", "gem_gone"), list);
        Host.settle();
        assertEquals(1, list.got.size());
        JSONArray products = new JSONArray(list.got.get(0));
        assertEquals(2, products.length());
        assertEquals("gem_500", products.getJSONObject(1).getString("sku"));
        assertEquals("$3.99", products.getJSONObject(1).getString("price"));
    }

    @Test
    public void unpaidPurchaseFailsAndIsLogged() throws Exception {
        login();
        // Without setPaying the store leaves the buy unpaid: the answer is a single fail line with
        // code 1, that code is logged to the server once, and nothing is owned.
        assertEquals(Arrays.asList("fail 1 The user presses the up or cancel dialog box"), buy(ORDER).got);
        assertEquals(1, ChannelServer.logs().size());
        assertEquals(1, new JSONObject(ChannelServer.logs().get(0)).getInt("code"));
        assertTrue(Store.owned().isEmpty());
    }

    @Test
    public void alreadyOwnedItemIsVerifiedFromThePurchaseList() throws Exception {
        Store.setPaying(true);
        // Paying before login leaves the purchase owned but not verified.
        buy(ORDER);
        assertEquals("bought before login: kept unverified", 1, Store.owned().size());
        login();
        // After login, a new order for the same product is credited from the store's purchase list
        // and then consumed. The first server log carries code 7.
        JSONObject credit = buy("{\"google_tag\":\"gem_100\",\"orderNo\":\"ord-2\"}").only();
        assertEquals("gem_100", credit.getString("productId"));
        assertTrue(Store.owned().isEmpty());
        assertEquals(7, new JSONObject(ChannelServer.logs().get(0)).getInt("code"));
    }

    @Test
    public void secondCreditOfOnePurchaseIsRefused() throws Exception {
        login();
        Store.setPaying(true);
        Answer a = new Answer();
        GooglePlayChannel.payAfterLogin(app, ORDER, a);
        // Stepping the main looper one task at a time, instead of settling, stops the flow after
        // the purchase is sent for verification and before its answer is handled.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.runOneTask(); // the product's details: the buy dialog opens and the user pays
        main.runOneTask(); // the purchase goes to the server for verification
        GooglePlayChannel.onDestroy(app); // closed before the answer: the purchase can't be consumed
        Host.settle();
        // The credit still reaches the Answer, but the purchase stays owned because consumption
        // never ran.
        assertEquals("gem_100", a.only().getString("productId"));
        assertEquals(1, Store.owned().size());

        GooglePlayChannel.onResume(app); // the next start finds it unconsumed and sends it again
        Host.settle();
        // The same Answer gets a second entry: the server refuses to credit the purchase again
        // with code 3, and the item is still owned.
        assertEquals(2, a.got.size());
        assertEquals("fail 3 purchase already credited", a.got.get(1));
        assertEquals(1, Store.owned().size());
    }
}
