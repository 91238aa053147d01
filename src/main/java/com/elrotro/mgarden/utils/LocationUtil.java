/*
 * Returns the network provider's last known location as text. It reaches the system service
 * through the application instance, so callers need no Context.
 */
package com.elrotro.mgarden.utils;

import android.location.Location;
import android.location.LocationManager;

import com.elrotro.mgarden.MGardenApplication;

public class LocationUtil {

    // "longitude,latitude", null when none is known
    public static String getLocation() {
        try {
            // Needs MGardenApplication.onCreate to have run, as instance is null before that.
            // Without location permission the SecurityException gives null.
            Location location = MGardenApplication.instance.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            return null == location ? null : location.getLongitude() + "," + location.getLatitude();
        } catch (SecurityException e) {
            return null;
        }
    }
}
