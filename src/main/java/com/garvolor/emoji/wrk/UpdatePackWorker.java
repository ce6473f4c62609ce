/*
 * Looks up the "Packs_v3" Firestore documents whose "identifier" equals the PACK_ID input and
 * hands the result to UpdatePackResultListener on the main thread. The worker thread then blocks
 * until the query ends. A query that throws or ends unsuccessfully yields retry, so WorkManager
 * runs the work again later, and a successful query yields success. Failure comes only from an
 * exception outside the query block, such as one from initializing Firebase or from the
 * Crashlytics log.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import app.emoji.tasks.UpdatePackResultListener;

public class UpdatePackWorker extends Worker {
    public UpdatePackWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            FirebaseApp.initializeApp(getApplicationContext());
            // getString returns null when the key is absent, and that null goes unchecked into
            // both the query and the listener.
            String packIdentifier = getInputData().getString("PACK_ID");
            try {
                Task<QuerySnapshot> packs = FirebaseFirestore.getInstance().collection("Packs_v3")
                        .whereEqualTo("identifier", packIdentifier).get();

                // The listener fires on the main thread; the worker waits for the query to finish
                // before returning its result.
                packs.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UpdatePackResultListener(this, packIdentifier));
                // Tasks.await refuses the main thread; a finished query needs no wait.
                if (!packs.isComplete()) {
                    // If the task failed, Tasks.await throws ExecutionException, which the catch
                    // below turns into retry.
                    Tasks.await(packs);
                }
                // Covers a finished task that did not throw while waiting but still failed or was
                // cancelled.
                if (!packs.isSuccessful()) {
                    return Result.retry();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return Result.retry();
            }
            // Reached only after the query has completed successfully.
            FirebaseCrashlytics.getInstance().log("Start UpdatePackWorker Worker");
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}
