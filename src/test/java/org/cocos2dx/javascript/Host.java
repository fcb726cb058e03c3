// Host-side plumbing for the launcher, examples and tests: fresh state, servers, permissions, location, AppActivity
// under Robolectric, settle(), and what the app told JS ("evalString: " lines) or posted as notifications.
package org.cocos2dx.javascript;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.belvenor.sdk.FaceBookChannel;
import com.belvenor.sdk.GooglePlayChannel;
import com.belvenor.sdk.pay.BillingClientHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import standin.Ads;
import standin.ChannelServer;
import standin.Facebook;
import standin.GoogleAccounts;
import standin.Im;
import standin.Review;
import standin.SocialServer;
import standin.Store;
import standin.Voice;

public final class Host {
    public static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION, RECORD_AUDIO};
    /** The device's last known position (Paris) until location() changes it. */
    public static final double LAT = 48.8566, LNG = 2.3522;
    private static final String PREFIX = "evalString: ";
    private static final List<String> JS = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private static PrintStream tee;

    private Host() {}

    /** Fresh state, servers up, permissions granted (or denied), a location; AppActivity built and settled. */
    public static AppActivity start(boolean grantPermissions) {
        capture();
        Im.reset(); // also ImTeams and ImRooms
        SocialServer.reset();
        ChannelServer.reset();
        Store.reset();
        Voice.reset();
        Facebook.reset();
        GoogleAccounts.reset();
        Review.reset();
        Ads.reset();
        AppActivity.ins = null;
        SocialSDK.ins = null;
        GetLocal.ins = null;
        AdjustSDK.ins = null;
        BillingClientHelper.mBillingClient = null;
        FaceBookChannel.callbackManager = null;
        FaceBookChannel._fbShareDialog = null;
        FaceBookChannel.isShare = false;
        GooglePlayChannel.mactivity = null;
        com.belvenor.wx.Config.login_info = "";
        System.setProperty("socialsdk.host", SocialServer.start());
        System.setProperty("channel.host", ChannelServer.start());
        Application app = RuntimeEnvironment.getApplication();
        if (grantPermissions) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        } else {
            shadowOf(app).denyPermissions(PERMISSIONS);
        }
        shadowOf(app).grantPermissions(INTERNET); // granted at install; Adjust won't start without it
        location(LAT, LNG);
        clearJs();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The network and gps providers are on, and both last saw the device at lat/lng. */
    public static void location(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(lat);
            l.setLongitude(lng);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
    }

    /** Runs the main looper until idle and waits for network threads, until several rounds in a row change nothing. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 3; ) {
            boolean busy = !main.isIdle() || SocialServer.inFlight() + ChannelServer.inFlight() > 0 || working();
            main.idle();
            quiet = busy ? 0 : quiet + 1;
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("settle: still busy after 30 s");
            }
            LockSupport.parkNanos((busy ? 2 : 10) * 1000000L);
        }
    }

    /** Another thread is running the project's or a stand-in's code, or was just started by it. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) {
                continue;
            }
            if (e.getValue().length == 0 && e.getKey().getName().startsWith("Thread-")) {
                return true;
            }
            for (StackTraceElement f : e.getValue()) {
                String c = f.getClassName();
                if (c.startsWith("com.pridarel.") || c.startsWith("com.belvenor.") || c.startsWith("standin.")
                        || c.startsWith("org.cocos2dx.") || c.startsWith("com.netease.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user answers the open permission screen, one result a permission it asked for; the app then holds them so. */
    public static void answerPermissions(Activity a, int... results) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        for (int i = 0; i < names.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names[i]);
            }
        }
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    /** Every line printed since the last clearJs() (e.g. the Firebase stand-in's "FirebaseAnalytics logEvent: ..."). */
    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }

    /** The JS strings the app evaluated since the last clearJs(), oldest first. */
    public static List<String> js() {
        return new ArrayList<>(JS);
    }

    /** The last JS string starting with prefix (e.g. "cc.platform.initSocialSDKCallBack"), or null. */
    public static String lastJs(String prefix) {
        List<String> all = js();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).startsWith(prefix)) {
                return all.get(i);
            }
        }
        return null;
    }

    public static void clearJs() {
        JS.clear();
        PRINTED.clear();
    }

    /** The notifications the app has posted (active ones, in the order the NotificationManager keeps). */
    public static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /** Tees System.out, keeping each "evalString: " line for js(). */
    private static void capture() {
        if (System.out == tee) {
            return;
        }
        final PrintStream out = System.out;
        tee = new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                for (int i = off; i < off + len; i++) {
                    if (b[i] != '\n') {
                        line.write(b[i]);
                        continue;
                    }
                    String s = line.toString().replace("\r", "");
                    line.reset();
                    PRINTED.add(s);
                    if (s.startsWith(PREFIX)) {
                        JS.add(s.substring(PREFIX.length()));
                    }
                }
            }

            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void flush() {
                out.flush();
            }
        }, true);
        System.setOut(tee);
    }
}
