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

import app.emoji.tasks.UpdatePackResultListener;

/**
 * Looks up one pack document whose "identifier" field equals the PACK_ID input. The result is
 * handled by UpdatePackResultListener, not by this worker.
 */
public class UpdatePackWorker extends Worker {
    public UpdatePackWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            FirebaseApp.initializeApp(getApplicationContext());
            String packIdentifier = getInputData().getString("PACK_ID");
            try {
                Task<QuerySnapshot> packs = FirebaseFirestore.getInstance().collection("Packs_v3")
                        .whereEqualTo("identifier", packIdentifier).get();

                // The listener fires later on the main thread, so the success returned below only
                // means the query was started.
                packs.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UpdatePackResultListener(this, packIdentifier));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            FirebaseCrashlytics.getInstance().log("Start UpdatePackWorker Worker");
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}
