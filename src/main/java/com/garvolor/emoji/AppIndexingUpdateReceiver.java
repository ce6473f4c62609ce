/*
 * Reacts to the app-indexing update broadcast by queuing an empty work intent for
 * AppIndexingUpdateService through JobIntentService; a null intent or any other action is ignored.
 */
package com.garvolor.emoji;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class AppIndexingUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // The constant comes first in equals, so a null action simply fails to match.
        if ("com.google.firebase.appindexing.UPDATE_INDEX".equals(action)) {
            int jobId = AppIndexingUpdateService.jobId;
            Intent work = new Intent();
            ComponentName component = new ComponentName(context, AppIndexingUpdateService.class);
            // The work is enqueued with a fixed job id of 42
            JobIntentService.enqueueWork(context, component, 42, work);
        }
    }
}
