package com.pridarel.socialsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DevicesUtils {

    /**
     * ANDROID_ID, or the installation id from PhoneIdHelper when the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PhoneIdHelper.getUniqueID(context);
        }
        return id;
    }
}
