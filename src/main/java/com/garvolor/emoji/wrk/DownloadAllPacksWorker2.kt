/*
 * Sets up sticker packs as a WorkManager job, either from a JSON asset bundled with the app or
 * from a zip downloaded from Firebase Storage. doWork initializes PRDownloader, then takes the
 * local path when the input PACK_ID is "0" and the cloud path otherwise. The cloud path needs a
 * signed-in user, and its download finishes asynchronously. On success it goes to
 * DownloadAllCompleteListener, built with this worker, the temp file and the origin; on failure
 * FailureListener falls back to readLocalPacks. readLocalPacks parses three arrays from the asset
 * and hands each non-empty parsed list to a StickerHelper task. Any exception there logs analytics
 * and broadcasts SETUP_FAILURE locally.
 */
package com.garvolor.emoji.wrk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.sticker.storage.StickerFiles
import app.sticker.storage.StickerHelper
import app.sticker.storage.StickerPackParser
import app.sticker.storage.StickerContentProvider
import app.emoji.tasks.DownloadAllCompleteListener
import app.emoji.tasks.NoOpValueListener
import app.emoji.tasks.TaskCompleteNoOp
import app.stickers.util.StickerPackUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.garvolor.emoji.StickerPack
import com.garvolor.emoji.models.PacksList
import com.garvolor.emoji.models.StickersPacks2
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException

class DownloadAllPacksWorker2(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
         val configFileName = "config.data"


    override fun doWork(): Result {
        try {
                // Both timeouts are in milliseconds, so 30000 means 30 seconds, and the
                // downloader's database is turned off.
                val builder = PRDownloaderConfig.newBuilder()
                builder.setReadTimeout(30000)
                builder.setDatabaseEnabled(false)
                builder.setConnectTimeout(30000)
                val fresco: PRDownloaderConfig = builder.build()
                PRDownloader.initialize(applicationContext, fresco)


                // A missing PACK_ID makes getString return null, and Kotlin's null-safe equals
                // gives false, so the cloud path is taken.
                if (inputData.getString("PACK_ID").equals("0")) {
                    readLocalPacks()
                } else {
                    downloadPacksFromCloud(null)
                }
            } catch (ex:Exception){
                try {
                    ex.printStackTrace()
                } catch (exx: Exception) {
                    exx.printStackTrace()
                    return Result.failure()
                }
            }
        // doWork does not wait for the Firebase download task, so success here means only that
        // setup ran or was started. Exceptions from setup are only printed; failure is returned
        // only if printing itself throws.
        return try {
            Result.success()
        }catch (ex:Exception){
            ex.printStackTrace()
            Result.failure()
        }
    }
    /**
     * Either reads the bundled packs or creates a temp file in the cache directory and starts
     * downloading the pack zip into it. It returns right after the listeners are registered.
     * origin is not read here and is only passed on to DownloadAllCompleteListener.
     */
    fun downloadPacksFromCloud(origin: JSONObject?) {
        val auth: FirebaseAuth = FirebaseAuth.getInstance()


        // When there is no signed-in user, the bundled packs are read instead of downloading.
        if (auth.currentUser == null) {
            readLocalPacks()
        } else {
            StickerHelper.logBreadcrumb("start downloadAll")
            StickerHelper.logBreadcrumb("create temp file")
            val context: Context? = applicationContext
            // A null file means getTempFile failed. StickerFiles.status then records why, and
            // nothing is downloaded.
            val localFile: File? = getTempFile(context)
            if (localFile != null) {
                val storage: FirebaseStorage = FirebaseStorage.getInstance("gs://sample-bucket.example")
                val storageRef: StorageReference = storage.reference
                val imagesRef: StorageReference = storageRef.child("p6.zip")

                // The download starts at once. Listeners added below still receive its result even
                // if the task has already finished.
                val task: FileDownloadTask = imagesRef.getFile(localFile)

                StickerHelper.logBreadcrumb("run download p5")

                task.addOnSuccessListener(DownloadAllCompleteListener(this, localFile,origin))
                task.addOnProgressListener(NoOpValueListener.INSTANCE)
                task.addOnFailureListener(FailureListener())
                task.addOnCompleteListener(TaskCompleteNoOp.INSTANCE as OnCompleteListener<FileDownloadTask.TaskSnapshot>)


            } else {
                StickerHelper.logBreadcrumb("temp file is null")
            }
        }
        return
    }

    /**
     * StickerFiles.status records the outcome. It is 1 once an attempt starts, 2 after a
     * SecurityException and 3 after an IOException. A null context or any other exception returns
     * null and leaves it at 1.
     */
    private fun getTempFile(context: Context?): File? {
        StickerFiles.status = 1
        if (context == null) return null
        return try {
            // With a null suffix the name is "pack", then random digits, then ".tmp", inside
            // cacheDir.
            File.createTempFile("pack", null, context.cacheDir)
        } catch (ex: SecurityException) {
            StickerHelper.logAndRecord("getTempFile", ex)
            StickerFiles.status = 2
            null
        } catch (ex: IOException) {
            StickerHelper.logAndRecord("getTempFile", ex)
            StickerFiles.status = 3
            null
        } catch (ex: Exception) {
            StickerHelper.logAndRecord("getTempFile", ex)
            null
        }
    }



    /**
     * Reads the bundled local_packs_v3.json asset and parses three arrays in turn: Tabs into
     * PacksList, Packs into StickerPack, and StickerPacks into StickersPacks2. Each non-empty
     * result goes to its own StickerHelper task. Any exception, from a missing asset or array to a
     * bad entry, skips the remaining steps and ends in the failure report at the bottom.
     */
    fun readLocalPacks() {
        StickerHelper.logBreadcrumb("start readAll")
        StickerHelper.logBreadcrumb("create temp file")
        try {
            // !! turns a null asset read into a NullPointerException, which the outer catch
            // handles.
            val obj: JSONObject = StickerContentProvider.readJsonAsset("local_packs_v3.json", applicationContext)!!
            val saved: JSONArray = obj.
            getJSONArray("Packs")
            val myExclusiveState: JSONArray = obj.
            getJSONArray("Tabs")
            var stickerPacks: JSONArray = obj.
            getJSONArray("StickerPacks")
            saved.length()
            myExclusiveState.length()
            stickerPacks.length()

            var mPacksList: PacksList? = null
            val list = ArrayList<PacksList>()
            // The loop visits indices 0 to length()-1; for example, length()=3 visits 0, 1 and 2. The first
            // entry that fails to parse ends the loop, and the entries already parsed are kept.
            val length = myExclusiveState.length() - 1
            if (length >= 0) {
                var i = 0
                do {
                    ++i
                    mPacksList = StickerPackUtil.parsePacksList(myExclusiveState.getJSONObject(i - 1))
                    if (mPacksList == null) {
                        // getString throws JSONException when the entry has no id. That skips
                        // every later step and ends in the SETUP_FAILURE broadcast. When the id is
                        // present, only this loop stops.
                        myExclusiveState.getJSONObject(i - 1).getString("id")
                        break
                    } else
                        list.add(mPacksList)
                } while (i < length + 1)
            }
            if (!list.isEmpty()) {
                // Runs only when at least one tab parsed, so an empty Tabs array or a failing
                // first entry skips the migration.
                val migrateDbTask = StickerHelper.MigrateDbTask()
                migrateDbTask.context=(applicationContext)
                migrateDbTask.execute(list)
            }

            var stickerPack: StickerPack? = null
            val packList=ArrayList<StickerPack>()
            val be = saved.length() - 1
            if (be >= 0) {
                var i = 0
                do {
                    ++i
                    stickerPack = StickerPackUtil.parseStickerPackJson(saved.getJSONObject(i - 1))
                    // Unlike the Tabs loop there is no break, so an unparsable pack is skipped and
                    // later ones still load. For example, with 3 packs and the second unparsable,
                    // packList holds the first and third. A missing identifier still throws to the
                    // outer catch.
                    if (stickerPack == null) {
                        saved.getJSONObject(i - 1).getString("identifier")
                    } else {
                        packList.add(stickerPack)
                    }
                } while (i < be + 1)
            }

            if (!packList.isEmpty()) {
                val savePacksTask = StickerHelper.SavePacksTask()
                savePacksTask.context=applicationContext
                savePacksTask.execute(packList)
            }

            val stickersPacksList = ArrayList<StickersPacks2>()
            // Works like the Tabs loop: the first null from parseStickerPack stops it and keeps
            // the earlier packs, while a missing packageID throws to the outer catch.
            val locked1 = stickerPacks.length() - 1
            if (locked1 >= 0) {
                var i  = 0
                do {
                    ++i
                    val sticker: JSONObject = stickerPacks.getJSONObject(i - 1)
                    val context: Context = applicationContext
                    val stickersPacks2: StickersPacks2? = StickerPackParser.parseStickerPack(sticker, context )
                    if (stickersPacks2 == null) {
                        stickerPacks.getJSONObject(i - 1).getString("packageID")
                        break
                    } else
                        stickersPacksList.add(stickersPacks2)

                } while (i < locked1 + 1)
            }
            if (!stickersPacksList.isEmpty()) {
                val lockStateTask = StickerHelper.LockStateTask()
                lockStateTask.context=applicationContext
                lockStateTask.execute(stickersPacksList)
                // The SETUP_BY analytics event is logged only when at least one StickersPacks2
                // parsed, and a failure while logging it is only printed.
                try {
                    val params = Bundle()
                    params.putString("SETUP_BY", "LOCAL")
                    FirebaseAnalytics.getInstance(applicationContext).logEvent( "SETUP_BY", params)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


            }
        } catch (ex: Exception) {

            // Reports the failure to analytics and crash logging, then broadcasts SETUP_FAILURE
            // with ERROR_CODE 6. The broadcast goes through LocalBroadcastManager, so only
            // receivers registered in this process get it.
            val params = Bundle()

            StickerHelper.logBreadcrumb("ReadAll Error")
            params.putString("message",ex.message)


            FirebaseAnalytics.getInstance(applicationContext).logEvent( "ReadAllFailure", params)
            StickerHelper.logAndRecord("ReadAll EXCEPTION_ERROR", ex);
            ex.printStackTrace()
            val intent = Intent()
            intent.action = "SETUP_FAILURE"
            intent.putExtra("ERROR_CODE", 6)
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }

        return
    }

    /**
     * Reports the failure and then falls back to the bundled packs. Any error while reporting,
     * including a failed cast to StorageException, is swallowed, so the fallback always runs.
     */
    inner class FailureListener : OnFailureListener {
        override fun onFailure(exception: Exception) {
            try {
                val bundle = Bundle()
                val errorCode = (exception as StorageException).errorCode
                val errorMessage = exception.message
                bundle.putString("errorMessage",errorMessage)
                bundle.putInt("errorCode",errorCode)
                StickerHelper.logAndRecord("downloadAll", exception)
                FirebaseAnalytics.getInstance(applicationContext).logEvent("DownloadAllFailure", bundle)
           }catch (ex:Exception){}
            // Task listeners added without an executor run on the main thread, so this fallback
            // parsing happens there rather than on the worker's thread.
            readLocalPacks()
        }

    }
}
