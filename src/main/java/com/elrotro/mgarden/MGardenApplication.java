/*
 * Sets up process-wide state when the app starts. It keeps itself in a static field for code that
 * has no Context, such as LocationUtil. It stores the device's Android ID in DeviceIdStore, adds
 * an Android log adapter to Logger and creates the SyncJobManager singleton bound to this context.
 */
package com.elrotro.mgarden;

import android.app.Application;
import android.provider.Settings;

import com.elrotro.mgarden.job.SyncJobManager;
import com.elrotro.mgarden.utils.DeviceIdStore;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class MGardenApplication extends Application {

    public static MGardenApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DeviceIdStore.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.addLogAdapter(new AndroidLogAdapter());
        SyncJobManager.getInstance(this);
    }
}
