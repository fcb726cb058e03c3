package com.belvenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the application's SharedPreferences of a given name. The application context is kept by
 * init(), which BaseChannel calls with the host activity; before that nothing can have been stored,
 * so reads give the default.
 */
public class SPUtils {
    private static Context appContext;
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = appContext == null ? null : appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public String getString(String key, String defValue) {
        return sp == null ? defValue : sp.getString(key, defValue);
    }
}
