package com.garvolor.emoji;

import e.j.b.JobIntentService;

/**
 * Runs the work that AppIndexingUpdateReceiver enqueues.
 */
public class AppIndexingUpdateService extends JobIntentService {
    public static final int jobId;

    static {
        jobId = 0;
    }
}
