/*
 * Keeps one process-wide job manager that logs through Android's Log under the tag "Job" and
 * watches the learning content provider, including its descendant URIs. When a study-record,
 * course-record or coin table reports a change, the observer queues the matching upload job on the
 * main thread, for the uid stored under SP_UID_KEY; analytics changes are only logged. The
 * observer is registered once, in the private constructor, and is never unregistered here.
 */
package com.elrotro.mgarden.job;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ayogame.algorithm.SqljetDatabaseOpenHelper;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.elrotro.mgarden.utils.PrefsUtil;
import com.orhanobut.logger.Logger;

public class SyncJobManager extends JobManager {

    private static SyncJobManager instance;
    private Context context;


    /**
     * Synchronized so that concurrent first calls build a single manager; later calls ignore their
     * context and return the existing instance, which keeps the first caller's context for the
     * life of the process.
     */
    public static synchronized SyncJobManager getInstance(Context context) {
        if (null == instance) {
            instance = new SyncJobManager(context);
        }
        return instance;
    }

    /**
     * Each method formats with String.format, which throws IllegalFormatException when the text's
     * specifiers don't match the arguments.
     */
    static CustomLogger jobLogger = new CustomLogger() {
        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public void do__5(String text, Object... args) {
            Log.d("Job", String.format(text, args));
        }

        @Override
        public void e(Throwable t, String text, Object... args) {
            Log.e("Job", t + "  " + String.format(text, args));
        }

        @Override
        public void if__4(String text, Object... args) {
            Log.e("Job", String.format(text, args));
        }

        @Override
        public void for__4(String text, Object... args) {
            Log.v("Job", String.format(text, args));
        }
    };

    private SyncJobManager(Context ctx) {
        super(new Configuration.Builder(ctx)
                .customLogger(jobLogger)
                .do__6());
        this.context = ctx;
        // The true flag also delivers changes to descendant URIs, which is how the per-table URIs
        // tested in onChange arrive. dataObserver is already set here because field initializers
        // run after super() and before the constructor body.
        context.getContentResolver().registerContentObserver(Uri.parse("content://com.example.learning.provider"), true, dataObserver);
    }

    // Queues the matching sync job whenever a table of the provider changes
    ContentObserver dataObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Matching uses Uri.equals on whole URIs, so a URI with an extra segment such as a row
            // id falls through every branch and queues nothing.
            if (uri.equals(Uri.parse("content://com.example.learning.provider/analyze_data"))) {
                Logger.i("统计数据变化");
            } else if (uri.equals(Uri.parse("content://com.example.learning.provider/rec_ch")) ||
                    uri.equals(Uri.parse("content://com.example.learning.provider/rec_class")) ||
                    uri.equals(Uri.parse("content://com.example.learning.provider/rec_wrong"))) {
                Logger.i("学习记录数据变化");
                getInstance(context).do__6(new SyncStudyLogJob(PrefsUtil.getString(context, "SP_UID_KEY")));
            } else if (uri.equals(Uri.parse("content://com.example.learning.provider/update_class").buildUpon().appendPath("update").build()) ||
                    uri.equals(Uri.parse("content://com.example.learning.provider/update_ch").buildUpon().appendPath("update").build())) {
                Logger.i("关卡课程记录数据变化");
                // Only the child URIs ending in /update match. The table name, update_class or
                // update_ch, is passed to the SqljetDatabaseOpenHelper observers before the
                // course-record sync is queued.
                if (uri.equals(Uri.parse("content://com.example.learning.provider/update_class").buildUpon().appendPath("update").build())) {
                    SqljetDatabaseOpenHelper.getInstance().notifyObservers("update_class");
                } else {
                    SqljetDatabaseOpenHelper.getInstance().notifyObservers("update_ch");
                }
                getInstance(context).do__6(new SyncCourseRecordJob(PrefsUtil.getString(context, "SP_UID_KEY")));
            } else if (uri.equals(Uri.parse("content://com.example.learning.provider/ch_coin"))) {
                Logger.i("课程获取麦币记录变化");
                getInstance(context).do__6(new SyncCoinJob(PrefsUtil.getString(context, "SP_UID_KEY")));
            }
        }
    };
}
