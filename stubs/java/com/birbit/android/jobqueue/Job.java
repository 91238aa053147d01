// Stand-in for the job queue's Job.
package com.birbit.android.jobqueue;

import android.content.Context;

public abstract class Job {
    final Params params;
    Context context;

    protected Job(Params params) {
        this.params = params;
    }

    public void do__17() {
    }

    public abstract void if__8() throws Throwable;

    public Context do__15() {
        return context;
    }

    protected abstract int if__5();

    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    /**
     * Defaults to null here; in the library it is abstract.
     */
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
