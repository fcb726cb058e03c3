/*
 * A process-wide singleton keeps the LocationManager and at most one pending LocationListener
 * between calls. getMyLocation first removes any listener from an earlier call, then tries cached
 * fixes, and only registers a new listener when no cached fix exists. stopGetLocation unregisters
 * that listener and is also called by the listener itself after its first update, so each request
 * reports at most once.
 */
package com.pridarel.socialsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridarel.socialsdk.im.callback.JXSocialGPSCallBack;

import java.util.List;

/**
 * Gets one location fix: the newest last known location of the enabled providers, or else the
 * first update. Without location permission it asks for it with the caller's request code and
 * reports nothing; the caller asks again once the permission is granted.
 */
public class GPSUtils {

    /**
     * Created lazily; getInstance is synchronized so that concurrent first calls cannot build two
     * instances.
     */
    private static GPSUtils instance;

    private LocationManager locationManager;
    private LocationListener listener;

    private GPSUtils() {
    }

    public static synchronized GPSUtils getInstance() {
        if (instance == null) {
            instance = new GPSUtils();
        }
        return instance;
    }

    /**
     * The callback may never fire: not when permission is missing, and not when no usable provider
     * is enabled. onSuccess receives longitude first and latitude second.
     */
    public void getMyLocation(Activity activity, int requestCode, final JXSocialGPSCallBack callBack) {
        boolean fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Either fine or coarse permission is enough to continue; only when both are missing is
        // the request made.
        if (!fine && !coarse) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
            return;
        }
        // Drops a listener left from a previous call, whose callback will then never be told, so
        // only one listener is ever registered.
        stopGetLocation();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, so disabled ones are neither read nor
        // listened to.
        List<String> providers = locationManager.getProviders(true);

        Location best = null;
        for (String provider : providers) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest fix by getTime. For example, a network fix at time 1000 and a
                // GPS fix at time 2000 give the GPS fix; on equal times the first one found stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // A provider this permission does not cover (GPS with coarse only) is skipped.
            }
        }
        if (best != null) {
            callBack.onSuccess(best.getLongitude(), best.getLatitude());
            return;
        }

        // Network is preferred; GPS is used only with fine permission, because coarse permission
        // alone does not cover it.
        String provider = null;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (fine && providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        // With no suitable provider, the method returns silently and no listener is left
        // registered.
        if (provider == null) {
            return;
        }
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregisters before reporting, so only the first update reaches the callback even
                // though updates are requested continuously.
                stopGetLocation();
                callBack.onSuccess(location.getLongitude(), location.getLatitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // A minimum time of 0 and a minimum distance of 0 ask for updates as soon as possible; the
        // main looper makes onLocationChanged run on the main thread.
        locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
    }

    public void stopGetLocation() {
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        // The listener is cleared even when locationManager is null, so a later call always starts
        // without a stale listener.
        listener = null;
    }
}
