/*
 * Background job that queries up to 1000 documents of the Packs_v3 collection, newest create_date
 * first, and completes its future through listeners handed the query and the completer.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import app.emoji.tasks.DocsDeleteListener;
import app.emoji.tasks.FailureResultListener;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.concurrent.Executor;

public class CallableWorker extends ListenableWorker {
    public CallableWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // CallbackToFutureAdapter passes a completer; the future stays pending until a listener or
        // the catch below resolves it.
        return CallbackToFutureAdapter.getFuture(completer -> {

            try {
                Task<QuerySnapshot> query =
                        FirebaseFirestore.getInstance().collection("Packs_v3")
                                .orderBy("create_date", Query.Direction.DESCENDING).limit(1000L).get();
                DocsDeleteListener successListener = new DocsDeleteListener(query, completer);
                // Both listeners run on the main thread, not on the worker's thread.
                Executor executor = TaskExecutors.MAIN_THREAD;
                query.addOnCompleteListener(executor, successListener);
                query.addOnFailureListener(executor, new FailureResultListener(completer));
                // The adapter uses the returned object only as a debug label for the future.
                return query;
            } catch (Exception e) {
                completer.setException(e);
            }

            return null;
        });

    }


}
