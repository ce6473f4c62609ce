/*
 * Checks whether the pack whose id arrives under PACK_ID is installed, and offers a static helper
 * that enqueues that check as a one-time work request.
 */
package com.garvolor.emoji.wrk

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.sticker.PackInstallChecker

class WhiteListWorker (appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {
    private val packIdKey = "PACK_ID"
    /**
     * A missing PACK_ID makes the !! throw. That exception and any from the install check are
     * swallowed, so the result is failure unless the pack is reported installed.
     */
    override fun doWork(): Result {
        try {
            val packIdString = inputData.getString(packIdKey)!!
        if (PackInstallChecker.isPackInstalled(
                applicationContext,
                packIdString
            )
        ) {
            return Result.success()
        }
        } catch (ex: Exception) {
        }
        return Result.failure()
    }
    companion object {
        @JvmStatic
        fun enqueueWork(appContext: Context, pack_id: String): OneTimeWorkRequest {
            val whiteListWorker = WorkManager.getInstance(appContext)
            val workRequest =
                OneTimeWorkRequest.Builder(WhiteListWorker::class.java)
                    .setInputData(
                        Data.Builder()
                            .putString("PACK_ID", pack_id)
                            .build()
                    )
                    .addTag("WhiteListWorkerTAG")
                    .build()
            whiteListWorker.enqueue(workRequest)
            return workRequest;
        }
    }
}
