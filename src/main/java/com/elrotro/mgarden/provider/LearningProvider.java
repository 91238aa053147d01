package com.elrotro.mgarden.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class LearningProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("learning.db", Context.MODE_PRIVATE, null);
        for (String table : new String[]{"rec_class", "rec_ch", "rec_wrong", "update_class", "update_ch", "ch_coin", "analyze_data"}) {
            // IF NOT EXISTS keeps earlier rows when the provider starts again. Only rec_wrong gets
            // the extra column u_study_wrong_times.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (uid TEXT, u_time TEXT" + (table.equals("rec_wrong") ? ", u_study_wrong_times TEXT)" : ")"));
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No groupBy or having; the last path segment is used directly as the table name.
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 on failure, and that id is appended to the URI,
        // e.g. .../rec_class/5.
        Uri row = ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        notifyChange(uri);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(uri.getLastPathSegment(), selection, selectionArgs);
        // Observers are notified even when count is 0.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
        // An update on .../update_class notifies .../update_class/update, the URI SyncTest raises
        // to see SqljetDatabaseOpenHelper's observers receive update_class.
        notifyChange(uri.buildUpon().appendPath("update").build());
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
