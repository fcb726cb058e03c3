package com.pridarel.socialsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this installation: a random UUID made on first use and kept in SPUtils.
 */
public class PhoneIdHelper {

    private static final String KEY_UNIQUE_ID = "social_sdk_unique_id";

    public static synchronized String getUniqueID(Context context) {
        String id = SPUtils.get(context, KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPUtils.put(context, KEY_UNIQUE_ID, id);
        }
        return id;
    }
}
