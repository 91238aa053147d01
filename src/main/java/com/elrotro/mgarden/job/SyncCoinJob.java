/*
 * Uploads one user's ch_coin rows to the class-coin endpoint and, only when the server answers
 * result 1, queues a DeleteCoinJob for the same rows. It reuses loadRows and upload from
 * SyncCourseRecordJob, so the same login and empty-data checks apply.
 */
package com.elrotro.mgarden.job;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.Job;

import java.util.List;
import java.util.Map;

public class SyncCoinJob extends Job {

    private String uid;

    public SyncCoinJob(String uid) {
        // The single id is the class name plus uid, e.g. SyncCoinJob@u1, so a second job for the
        // same user is dropped while the first still waits.
        super(new Params(0).do__7(SyncCoinJob.class.getSimpleName() + "@" + uid)
                .do__8(SyncCoinJob.class.getSimpleName(), uid).if__4()
                .do__6(600L).do__5());
        this.uid = uid;
    }

    @Override
    public void if__8() throws Throwable {
        // Map.of gives an immutable one-entry map keyed cls_coin. With no rows the list is empty,
        // and upload then returns false without a request.
        Map<String, List<Map<String, String>>> data = Map.of("cls_coin", SyncCourseRecordJob.loadRows(do__15(), "ch_coin", uid));
        if (SyncCourseRecordJob.upload(do__15(), uid, "http://api.example:80/app_das/gradeMarketAction_uploadClassCoin.do", data)) {
            // DeleteCoinJob gets exactly the rows that were sent, not a fresh query, so rows added
            // during the upload stay. A failed upload or an IOException deletes nothing.
            SyncJobManager.getInstance(do__15()).do__6(new DeleteCoinJob(data));
        }
    }

    @Override
    protected int if__5() {
        return 3;
    }
}
