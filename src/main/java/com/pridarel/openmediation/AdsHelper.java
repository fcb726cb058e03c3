/*
 * Wraps the OpenMediation SDK so an Activity can start it, forward its resume and pause, and learn
 * the outcome of a rewarded video through an Android Handler. Callers run init first, then
 * register a Handler with listener before calling showAd; the SDK callbacks and showAd all reach
 * that one Handler through the shared static field. The Handler gets message what 1 when the
 * reward callback fires, 2 when the ad closes, and 3 when showAd finds no ad ready.
 */
package com.pridarel.openmediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.openmediation.sdk.InitCallback;
import com.openmediation.sdk.InitConfiguration;
import com.openmediation.sdk.OmAds;
import com.openmediation.sdk.utils.error.Error;
import com.openmediation.sdk.utils.model.Scene;
import com.openmediation.sdk.video.RewardedVideoAd;
import com.openmediation.sdk.video.RewardedVideoListener;

public class AdsHelper {
    public static final String TAG = "AdsHelper";

    /**
     * The one Handler that receives results; it is set back to null after a reward or close
     * message, so each registration gets at most one of those two codes.
     */
    private static Handler handler;

    public static void init(Activity activity) {
        // The app key comes from the string resource openmediation_appkey; success and failure are
        // only logged, so the caller is not told whether init worked.
        OmAds.init(activity, new InitConfiguration.Builder()
                .appKey(activity.getString(R.string.openmediation_appkey))
                .logEnable(true)
                .build(), new InitCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "onSuccess: ");
            }

            @Override
            public void onError(Error error) {
                Log.i(TAG, "onError: " + error);
            }
        });
    }

    public static void onResume(Activity activity) {
        OmAds.onResume(activity);
    }

    public static void onPause(Activity activity) {
        OmAds.onPause(activity);
    }

    public static void listener(Handler handler) {
        // Clearing the old Handler's queued messages keeps a result sent for an earlier request
        // from being handled after that Handler is replaced.
        if (AdsHelper.handler != null) {
            AdsHelper.handler.removeCallbacksAndMessages(null);
            AdsHelper.handler = null;
        }
        AdsHelper.handler = handler;
        RewardedVideoAd.setAdListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
                Log.i(TAG, "onRewardedVideoAvailabilityChanged: " + b);
            }

            @Override
            public void onRewardedVideoAdShowed(Scene scene) {
                Log.i(TAG, "onRewardedVideoAdShowed: " + scene.toString());
            }

            @Override
            public void onRewardedVideoAdShowFailed(Scene scene, Error error) {
                Log.i(TAG, "onRewardedVideoAdShowFailed: " + scene.toString() + error.toString());
            }

            @Override
            public void onRewardedVideoAdClicked(Scene scene) {
                Log.i(TAG, "onRewardedVideoAdClicked: " + scene.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(Scene scene) {
                Log.i(TAG, "onRewardedVideoAdClosed: " + scene.toString());
                // Whichever of rewarded or closed fires first sends its code and clears the
                // Handler; for example, reward then close delivers only message 1, while closing
                // before any reward delivers only 2.
                if (AdsHelper.handler != null) {
                    Message message = new Message();
                    message.what = 2;
                    AdsHelper.handler.sendMessage(message);
                    AdsHelper.handler = null;
                }
            }

            @Override
            public void onRewardedVideoAdStarted(Scene scene) {
                Log.i(TAG, "onRewardedVideoAdStarted: " + scene.toString());
            }

            @Override
            public void onRewardedVideoAdEnded(Scene scene) {
                Log.i(TAG, "onRewardedVideoAdEnded: " + scene.toString());
            }

            @Override
            public void onRewardedVideoAdRewarded(Scene scene) {
                Log.i(TAG, "onRewardedVideoAdRewarded: " + scene.toString());
                if (AdsHelper.handler != null) {
                    Message message = new Message();
                    message.what = 1;
                    AdsHelper.handler.sendMessage(message);
                    AdsHelper.handler = null;
                }
            }

        });
    }

    public static void showAd(String placementName) {
        if (RewardedVideoAd.isReady()) {
            RewardedVideoAd.showAd(placementName);
        } else if (AdsHelper.handler != null) {
            Message message = new Message();
            message.what = 3;
            AdsHelper.handler.sendMessage(message);
        }
    }
}
