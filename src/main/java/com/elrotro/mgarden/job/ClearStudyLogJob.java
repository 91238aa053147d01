/*
 * Job that deletes already uploaded study records from the learning provider. The cls, ch and errs
 * lists in studyData map to the rec_class, rec_ch and rec_wrong tables, and every record's u_time
 * picks the rows to remove.
 */
package com.elrotro.mgarden.job;

import android.net.Uri;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.Job;

import java.util.List;
import java.util.Map;

public class ClearStudyLogJob extends Job {

    Map<String, List<Map<String, String>>> studyData;

    protected ClearStudyLogJob(Map<String, List<Map<String, String>>> studyData) {
        // No single id and no delay are set, so each instance queued is scheduled on its own.
        super(new Params(0).if__4());
        this.studyData = studyData;
    }

    @Override
    public void if__8() throws Throwable {
        for (String[] keyTable : new String[][]{{"cls", "rec_class"}, {"ch", "rec_ch"}, {"errs", "rec_wrong"}}) {
            // studyData must hold all three keys: a missing key gives null from get and makes the
            // loop throw.
            for (Map<String, String> record : studyData.get(keyTable[0])) {
                // Rows are matched on u_time alone; uid is not part of the filter.
                do__15().getContentResolver().delete(Uri.parse("content://com.example.learning.provider/" + keyTable[1]), "u_time = ?", new String[]{record.get("u_time")});
            }
        }
    }

    @Override
    protected int if__5() {
        return 1;
    }
}
