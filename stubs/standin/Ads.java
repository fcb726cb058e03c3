// Host side of the OpenMediation stand-in: the ad network's fill, what the user does with a rewarded video (hooks), and the SDK state.
package standin;

import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;
import com.openmediation.sdk.video.RewardedVideoListener;

import java.util.function.Consumer;

public final class Ads {
    private static boolean initialised, available, paused;
    private static RewardedVideoListener listener;
    private static Scene playing;

    /** SDK side: an app key starts the SDK, which then loads its first ad. */
    public static void init(String appKey, InitCallback callback) {
        ForResult.post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                callback.onError(new Error(1, "no app key"));
                return;
            }
            initialised = true;
            callback.onSuccess();
            setAvailable(true);
        });
    }

    public static void setListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean ready() {
        return initialised && available;
    }

    /** SDK side: showAd plays the loaded ad. */
    public static void show(String placement) {
        Scene scene = new Scene(placement);
        if (!ready()) {
            fire(l -> l.onRewardedVideoAdShowFailed(scene, new Error(2, "no ad ready")));
            return;
        }
        playing = scene;
        fire(l -> {
            l.onRewardedVideoAdShowed(scene);
            l.onRewardedVideoAdStarted(scene);
        });
        setAvailable(false);
    }

    public static void setPaused(boolean activityPaused) {
        paused = activityPaused;
    }

    /** The network fills another rewarded video, after init. */
    public static void adLoaded() {
        if (!initialised) throw new IllegalStateException("OmAds is not initialised");
        setAvailable(true);
    }

    /** The user watches the playing ad to its end, earns the reward and closes it. */
    public static void userWatchesToEnd() {
        Scene scene = take();
        fire(l -> {
            l.onRewardedVideoAdEnded(scene);
            l.onRewardedVideoAdRewarded(scene);
            l.onRewardedVideoAdClosed(scene);
        });
    }

    /** The user closes the playing ad before its end: no reward. */
    public static void userClosesEarly() {
        Scene scene = take();
        fire(l -> l.onRewardedVideoAdClosed(scene));
    }

    /** Whether the SDK was last told the activity paused. */
    public static boolean paused() {
        return paused;
    }

    public static void reset() {
        initialised = available = paused = false;
        listener = null;
        playing = null;
    }

    private static Scene take() {
        Scene scene = playing;
        if (scene == null) throw ForResult.notOpen("rewarded video");
        playing = null;
        return scene;
    }

    private static void setAvailable(boolean now) {
        if (available == now) return;
        available = now;
        fire(l -> l.onRewardedVideoAvailabilityChanged(now));
    }

    private static void fire(Consumer<RewardedVideoListener> event) {
        ForResult.post(() -> {
            if (listener != null) event.accept(listener);
        });
    }
}
