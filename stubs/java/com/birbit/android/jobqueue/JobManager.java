// Stand-in for the job queue's JobManager: runs the jobs on one worker thread.
package com.birbit.android.jobqueue;

import com.birbit.android.jobqueue.config.Configuration;

import java.util.Set;
import java.util.concurrent.*;

public class JobManager {
    private final Configuration config;
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final Set<String> waiting = ConcurrentHashMap.newKeySet();

    public JobManager(Configuration config) {
        this.config = config;
    }

    public void do__6(Job job) {
        String id = job.params.singleId;
        if (id != null && !waiting.add(id)) {
            return;
        }
        job.context = config.context;
        job.do__17();
        worker.schedule(() -> run(job), job.params.delay, TimeUnit.MILLISECONDS);
    }

    private void run(Job job) {
        if (job.params.singleId != null) {
            waiting.remove(job.params.singleId);
        }
        int limit = job.if__5();
        for (int runs = 1; ; runs++) {
            try {
                job.if__8();
                return;
            } catch (Throwable t) {
                config.logger.e(t, "run %d of %d", runs, limit);
                // Any non-null constraint cancels here; the library reads the constraint, which
                // may ask for another run.
                if (runs >= limit || job.shouldReRunOnThrowable(t, runs, limit) != null) {
                    job.onCancel(0, t);
                    return;
                }
            }
        }
    }
}
