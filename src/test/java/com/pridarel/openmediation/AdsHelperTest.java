/*
 * Checks which message codes AdsHelper posts to a listener handler on the main looper when the
 * rewarded ad is watched to the end, closed early or not loaded. The handler records only each
 * message's what value into got.
 */
package com.pridarel.openmediation;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.javascript.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Ads;

/** The rewarded ad and the handler's one-shot rule. */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private final List<Integer> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(m.what));

    @Before
    public void start() {
        Host.start(true); // AppActivity ran AdsHelper.init: an ad is loaded
    }

    private void show() {
        AdsHelper.showAd("reward_coins");
        Host.settle();
    }

    @Test
    public void watchedAdRewardsOnce() {
        // The listener is set before the ad is shown; an ad watched to the end sends what 1
        // exactly once.
        AdsHelper.listener(handler);
        show();
        Ads.userWatchesToEnd();
        Host.settle();
        assertEquals(Arrays.asList(1), got);
    }

    @Test
    public void closedFirstWinsThenTheHandlerIsClearedAndNotReadyIsSent() {
        AdsHelper.listener(handler);
        show();
        Ads.userClosesEarly();
        Host.settle();
        // After the early close has sent 2, the handler is dropped. The next ad, watched to the
        // end, sends nothing until listener is called again.
        Ads.adLoaded();
        show();
        Ads.userWatchesToEnd();
        Host.settle();
        assertEquals(Arrays.asList(2), got);

        AdsHelper.listener(handler);
        show(); // the last ad was used up
        // With no ad loaded, the handler registered again gets 3, appended after the earlier 2.
        assertEquals(Arrays.asList(2, 3), got);
    }
}
