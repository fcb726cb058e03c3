// Stand-in for Firebase Analytics (the real one needs Play services resources and classes): prints each event and the user id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        System.out.println("FirebaseAnalytics logEvent: " + name + " " + values);
    }

    public void setUserId(String id) {
        System.out.println("FirebaseAnalytics setUserId: " + id);
    }
}
