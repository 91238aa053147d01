/*
 * Holds the device's Android ID; it stays null until MGardenApplication.onCreate sets it.
 */
package com.elrotro.mgarden.utils;

public class DeviceIdStore {

    public static String deviceId;
}
