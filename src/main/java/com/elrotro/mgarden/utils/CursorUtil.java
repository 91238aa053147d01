/*
 * Closes a cursor if there is one, so callers can pass a null query result without a check.
 */
package com.elrotro.mgarden.utils;

import android.database.Cursor;

public class CursorUtil {

    public static void closeQuietly(Cursor cursor) {
        if (null != cursor) {
            cursor.close();
        }
    }
}
