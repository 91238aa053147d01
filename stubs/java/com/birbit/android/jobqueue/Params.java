// Stand-in for the job queue's Params.
package com.birbit.android.jobqueue;

public class Params {
    String singleId;
    long delay;

    /**
     * Priority is ignored here; the library's JobManager runs higher priorities first.
     */
    public Params(int priority) {
    }

    public Params do__7(String singleId) {
        this.singleId = singleId;
        return this;
    }

    public Params do__8(String... tags) {
        return this;
    }

    public Params if__4() {
        return this;
    }

    public Params do__6(long delay) {
        this.delay = delay;
        return this;
    }

    public Params do__5() {
        return this;
    }
}
