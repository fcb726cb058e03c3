/*
 * Gives one shared source for device details: a lazily created instance caches the device ID on
 * first request, while country and language are read from the current locale on every call.
 */
package com.pridarel.socialsdk.util;

import android.text.TextUtils;

public class DeviceInfoManager {
    private String deviceId;

    private DeviceInfoManager() {}

    private static DeviceInfoManager instance = null;

    /**
     * Creates the instance under a class lock with a second null check, so concurrent first calls
     * still end up sharing one object.
     */
    public static DeviceInfoManager getInstance() {
        if(instance != null) {
            return instance;
        }
        synchronized (DeviceInfoManager.class) {
            if(instance == null) {
                instance = new DeviceInfoManager();
            }
        }
        return instance;
    }

    public String getDeviceId() {
        // A null or empty ID triggers a fresh lookup, so an empty result is looked up again on the
        // next call.
        if(TextUtils.isEmpty(deviceId)) {
            deviceId = DevicesUtils.getDeviceId(Utils.getContext());
        }
        return deviceId;
    }

    /**
     * Not cached, so a locale change shows up on the next call.
     */
    public String getCountry() {
        return Utils.getContext().getResources().getConfiguration().locale.getCountry();
    }

    public String getLanguage() {
        return Utils.getContext().getResources().getConfiguration().locale.getLanguage();
    }
}
