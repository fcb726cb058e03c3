// Stand-in for the OpenMediation SDK's RewardedVideoAd (state in standin.Ads).
package com.openmediation.sdk.video;

import standin.Ads;

public class RewardedVideoAd {
    public static void setAdListener(RewardedVideoListener listener) {
        Ads.setListener(listener);
    }

    public static boolean isReady() {
        return Ads.ready();
    }

    public static void showAd(String placementId) {
        Ads.show(placementId);
    }
}
