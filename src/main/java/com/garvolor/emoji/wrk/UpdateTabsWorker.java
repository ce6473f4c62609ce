/*
 * Starts a Firestore query over "Tabs_v3", sorted by "order", and passes its completion to
 * UpdateTabsResultListener on the main thread. doWork does not wait for the query, so it returns
 * success as soon as the query is started. An exception while starting the query is printed and
 * still ends in success. Only an error from Firebase initialization or the Crashlytics log gives
 * failure.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import app.emoji.tasks.UpdateTabsResultListener;

public class UpdateTabsWorker extends Worker {
    public UpdateTabsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            FirebaseApp.initializeApp(getApplicationContext());
            try {
                Task<QuerySnapshot> tabs = FirebaseFirestore.getInstance().collection("Tabs_v3").orderBy("order").get();

                // The listener gets the worker itself, and its handling may run after doWork has
                // already returned.
                tabs.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UpdateTabsResultListener(this));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            FirebaseCrashlytics.getInstance().log("Start UpdateTabsWorker Worker");
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}
