/*
 * Reads device facts and gives null whenever one cannot be read: the CHANNEL meta-data value from
 * the app's manifest entry, the MAC address of the wlan0 interface as colon-separated hex, and the
 * IMEI.
 */
package com.elrotro.mgarden.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.HexFormat;

public class DeviceUtil {

    public static String getChannel(Context context) {
        try {
            // Any failure, including missing meta-data, where metaData is null, gives null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMacAddress() {
        try {
            // With no wlan0 interface getByName returns null and the resulting exception is
            // caught. Six bytes 0x0A, 0xFF, … are formatted as lower-case pairs: "0a:ff:…".
            return HexFormat.ofDelimiter(":").formatHex(NetworkInterface.getByName("wlan0").getHardwareAddress());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            // Only SecurityException is caught, e.g. without the phone-state permission; other
            // failures propagate to the caller.
            return context.getSystemService(TelephonyManager.class).getImei();
        } catch (SecurityException e) {
            return null;
        }
    }
}
