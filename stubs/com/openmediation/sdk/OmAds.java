// Stand-in for the OpenMediation SDK's OmAds: init and the activity lifecycle (state in standin.Ads).
package com.openmediation.sdk;

import android.app.Activity;

import standin.Ads;

public class OmAds {
    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        Ads.init(configuration.getAppKey(), callback);
    }

    public static void onResume(Activity activity) {
        Ads.setPaused(false);
    }

    public static void onPause(Activity activity) {
        Ads.setPaused(true);
    }
}
