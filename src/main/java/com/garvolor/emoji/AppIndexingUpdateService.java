package com.garvolor.emoji;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Runs the work that AppIndexingUpdateReceiver enqueues.
 */
public class AppIndexingUpdateService extends JobIntentService {
    public static final int jobId;

    static {
        jobId = 0;
    }

    // No job of the app asks for an index: App Indexing is not served, so there is no index to update.
    @Override
    protected void onHandleWork(Intent intent) {
    }
}
