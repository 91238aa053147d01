// Stand-in for the job queue's RetryConstraint.
package com.birbit.android.jobqueue;

/**
 * Empty here; the library's class offers RETRY and CANCEL constants.
 */
public class RetryConstraint {
}
