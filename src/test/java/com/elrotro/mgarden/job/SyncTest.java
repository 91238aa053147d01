package com.elrotro.mgarden.job;

import static org.junit.Assert.*;

import android.net.Uri;

import cn.ayogame.algorithm.SqljetDatabaseOpenHelper;

import com.elrotro.mgarden.MGardenApplication;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private MGardenApplication app;
    private volatile Object told;

    // Restarts the app: the job manager of an earlier test watches an earlier app
    @Before
    public void start() throws Exception {
        app = (MGardenApplication) RuntimeEnvironment.getApplication();
        app.getContentResolver().unregisterContentObserver(SyncJobManager.getInstance(app).dataObserver);
        ReflectionHelpers.setStaticField(SyncJobManager.class, "instance", null);
        app.onCreate();
        SqljetDatabaseOpenHelper.getInstance().addObserver((o, arg) -> told = arg);
    }

    private static Uri uri(String table) {
        return Uri.parse("content://com.example.learning.provider/" + table);
    }

    @Test
    public void startWatchesTheProvider() {
        app.getContentResolver().notifyChange(uri("update_class/update"), null);
        ShadowLooper.idleMainLooper();
        assertEquals("update_class", told);
    }
}
