// Stand-in for the job queue's Configuration.
package com.birbit.android.jobqueue.config;

import android.content.Context;

import com.birbit.android.jobqueue.log.CustomLogger;

public class Configuration {
    public Context context;
    public CustomLogger logger;

    public static class Builder extends Configuration {
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder customLogger(CustomLogger logger) {
            this.logger = logger;
            return this;
        }

        public Configuration do__6() {
            return this;
        }
    }
}
