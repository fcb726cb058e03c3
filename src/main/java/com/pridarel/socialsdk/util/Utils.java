package com.pridarel.socialsdk.util;

import android.content.Context;

/**
 * Holds the application context for the SDK. JXSocialManager.initConfiguration sets it first.
 */
public class Utils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
