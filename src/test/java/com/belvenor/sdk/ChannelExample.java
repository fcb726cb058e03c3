// The channel SDK's example: its jobs once each through the library's public calls, from AppActivity started by Host,
// against the stand-ins (Facebook, Google sign-in, review, store, channel server, ads). The user's choices come from the
// standin hooks; the store answers unpaid. Run: mvn -q test -Dtest=ChannelExample
package com.belvenor.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenor.utils.ChannelCallback;
import com.pridarel.openmediation.AdsHelper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import standin.Ads;
import standin.ChannelServer;
import standin.Facebook;
import standin.GoogleAccounts;
import standin.Review;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    private static ChannelCallback print(String job) {
        return new ChannelCallback() {
            public void sucess(String data) {
                System.out.println(job + ": sucess " + data);
            }

            public void fail(int code, String msg) {
                System.out.println(job + ": fail " + code + " " + msg);
            }
        };
    }

    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void run() throws Exception {
        AppActivity app = Host.start(true);
        File png = File.createTempFile("trophy", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        ChannelServer.addMaterial("m-link", "url", "https://game.example/invite");
        ChannelServer.addMaterial("m-photo", "image", png.getPath());
        Store.addProduct("gem_100", "100 gems", "$0.99");
        Store.addProduct("gem_500", "500 gems", "$3.99");

        // Facebook login to the game server; fbfilter only reads the profile; fbIsLogin
        System.out.println("fbIsLogin before: " + FaceBookChannel.fbIsLogin());
        FaceBookChannel.onThridLogin(app, map(), print("Facebook login"));
        Host.settle();
        Facebook.userLogsIn("fb-1001", "Ann", "ann@example.com", "https://pics.example/ann.png");
        Host.settle();
        System.out.println("fbIsLogin after: " + FaceBookChannel.fbIsLogin());
        HashMap<String, Object> filter = map("fbfilter", 1);
        FaceBookChannel.onThridLogin(app, filter, print("fbfilter"));
        Host.settle();
        Facebook.userLogsIn("fb-1001", "Ann", "ann@example.com", "https://pics.example/ann.png");
        Host.settle();
        System.out.println("fbfilter profile: " + filter.get("ext"));

        // Share a link, then a photo; the user posts each
        FaceBookChannel.getdata(app, map("uuid", "s-1", "materialid", "m-link", "func", "invite", "type", 1), print("share link"));
        Host.settle();
        Facebook.userShares();
        Host.settle();
        FaceBookChannel.getdata(app, map("uuid", "s-2", "materialid", "m-photo", "func", "trophy", "type", 1), print("share photo"));
        Host.settle();
        Facebook.userShares();
        Host.settle();
        System.out.println("posted on Facebook: " + Facebook.shared());

        // Google sign-in, then bind (signs in again although the openid is known)
        GooglePlayChannel.onThridLogin(app, map(), print("Google sign-in"));
        Host.settle();
        GoogleAccounts.userSignsIn("g-2002", "bob@example.com", "Bob", "https://pics.example/bob.png");
        Host.settle();
        GooglePlayChannel.onThridLogin(app, map("bind", 1, "openid", "g-2002"), print("Google bind"));
        Host.settle();
        GoogleAccounts.userSignsIn("g-2002", "bob@example.com", "Bob", "https://pics.example/bob.png");
        Host.settle();

        // In-app review (nothing comes back to the caller)
        GooglePlayChannel.inAppReview(app);
        Host.settle();
        System.out.println("review cards shown: " + Review.shownCount());

        // Buy an item; the user closes the store's dialog unpaid. Then the next resume recovers unconsumed purchases.
        GooglePlayChannel.payAfterLogin(app, "{\"google_tag\":\"gem_100\",\"orderNo\":\"ord-1\"}", print("buy gem_100"));
        Host.settle();
        System.out.println("billing logs on the server: " + ChannelServer.logs());
        GooglePlayChannel.onResume(app);
        Host.settle();
        System.out.println("recovery: unconsumed purchases left " + Store.owned().size());

        // List products (an unknown SKU is left out)
        GooglePlayChannel.getAllProduct(app, Arrays.asList("gem_100", "gem_500", "gem_gone"), print("products"));
        Host.settle();

        // Rewarded ad (AppActivity ran AdsHelper.init), watched to the end; then the activity pauses and resumes
        AdsHelper.listener(new Handler(Looper.getMainLooper(), m -> {
            System.out.println("ad result: what=" + m.what + " (1 rewarded, 2 closed, 3 not ready)");
            return true;
        }));
        AdsHelper.showAd("reward_coins");
        Host.settle();
        Ads.userWatchesToEnd();
        Host.settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app);
        System.out.print("ads paused after onPause: " + Ads.paused());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app);
        System.out.println(", after onResume: " + Ads.paused());
    }
}
