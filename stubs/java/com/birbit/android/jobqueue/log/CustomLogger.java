// Stand-in for the job queue's CustomLogger.
package com.birbit.android.jobqueue.log;

public interface CustomLogger {
    boolean isDebugEnabled();

    void do__5(String text, Object... args);

    void e(Throwable t, String text, Object... args);

    void if__4(String text, Object... args);

    void for__4(String text, Object... args);
}
