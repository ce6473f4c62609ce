/*
 * Starts a Firestore query for the TextStickers collection, newest createDate first, and hands the
 * asynchronous result to UpdateTextStickersResultListener together with this worker.
 */
package com.garvolor.emoji.wrk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import app.emoji.tasks.UpdateTextStickersResultListener

class UpdateTextStickersWorker (context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {

    /**
     * Success is returned as soon as the query has been started, before its result arrives, and
     * the listener receives the outcome afterwards. Errors inside fetchTextStickers are caught
     * there, so failure is reached only if the log call throws.
     */
    override fun doWork(): Result {
        try {
            fetchTextStickers()
            val analytics = FirebaseCrashlytics.getInstance()
            analytics.log("Start UpdateTextStickersWorker")
            return Result.success()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Result.failure()
    }

    private fun fetchTextStickers() {
        try {
            val db: FirebaseFirestore = FirebaseFirestore.getInstance()
            val collectionReference = db.collection("TextStickers")
                .orderBy("createDate", Query.Direction.DESCENDING)
                .get()
            collectionReference.addOnCompleteListener(UpdateTextStickersResultListener(this))
        } catch (ex: Exception) {
            try {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
