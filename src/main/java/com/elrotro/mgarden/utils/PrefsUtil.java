/*
 * Reads a string from the default shared preferences and gives an empty string for a missing key;
 * upload reads the stored login uid and token this way.
 */
package com.elrotro.mgarden.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtil {

    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
