/*
 * Deletes, as a queued job, the rows of the provider's ch_coin table whose u_time matches an entry
 * in the "cls_coin" list it was given; a null map, or one without that key, makes the run do
 * nothing.
 */
package com.elrotro.mgarden.job;

import android.content.ContentResolver;
import android.net.Uri;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.RetryConstraint;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeleteCoinJob extends Job {


    Map<String, List<Map<String, String>>> coinData;

    protected DeleteCoinJob(Map<String, List<Map<String, String>>> coinData) {
        // A new random UUID string goes into the params on every construction, so no two
        // DeleteCoinJob instances share it, unlike SyncStudyLogJob's per-uid string.
        super(new Params(0).do__7(UUID.randomUUID().toString()).
                if__4());
        this.coinData = coinData;
    }

    @Override
    public void do__17() {
    }

    @Override
    public void if__8() throws Throwable {
        if (null != coinData && coinData.containsKey("cls_coin")) {
            ContentResolver resolver = do__15().getContentResolver();
            for (Map<String, String> coin : coinData.get("cls_coin")) {
                // Each row is deleted by its own call with no transaction, so an exception partway
                // through leaves the earlier coins already deleted.
                resolver.delete(Uri.parse("content://com.example.learning.provider/ch_coin"), "u_time = ?", new String[]{coin.get("u_time")});
            }
        }
    }

    /**
     * 失败重试次数
     */
    @Override
    protected int if__5() {
        return 1;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }

}
