/*
 * Queries the Firestore "TextStickers" collection, newest "createDate" first, and passes the
 * outcome to UpdateTextStickersResultListener on the main thread. Unlike the other update workers,
 * it does not call FirebaseApp.initializeApp, so it relies on the default Firebase app already
 * being set up when FirebaseFirestore.getInstance runs.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import app.emoji.tasks.UpdateTextStickersResultListener;

public class UpdateTextStickersWorker2 extends Worker {
    public UpdateTextStickersWorker2(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Exceptions from building or starting the query are printed and swallowed here, so doWork
     * never sees them and still reports success.
     */
    public final void updateTextStickers() {
        try {
            Task<QuerySnapshot> packs = FirebaseFirestore.getInstance().collection("TextStickers")
                    .orderBy("createDate", Query.Direction.DESCENDING).get();
            packs.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new UpdateTextStickersResultListener(this));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // The query is still running when this returns, so success is reported before
            // UpdateTextStickersResultListener has any result.
            updateTextStickers();
            // Only an exception from this log call can turn the result into failure.
            FirebaseCrashlytics.getInstance().log("Start UpdateTextStickersWorker");
            return Result.success();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }
    }
}
