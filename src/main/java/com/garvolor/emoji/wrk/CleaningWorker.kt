package com.garvolor.emoji.wrk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.sticker.CrashReporter.StickerFiles
import com.facebook.drawee.backends.pipeline.Fresco
import g.e.a.c_2
import g.e.a.u.j_2
import g.g.e.e.i_2
import g.g.e.e.k_2

class CleaningWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        // Do the work here--in this case, clearing the cache

        try {
            val context=applicationContext
            // Cleanup errors are swallowed so that the image caches below are still cleared.
            StickerFiles.CacheManager.clearOldCache(context)
        } catch (e:Exception){}
        var isError=false
        var e:java.lang.Exception? = null
        try {
            // Fresco is initialized only if it is not already set up, so that its pipeline caches
            // can be cleared below.
            if (!Fresco.hasBeenInitialized()) {
                val builder = k_2.F(applicationContext)
                builder.c(1)
                val experiments = builder.f
                experiments.b = true
                val configBuilder = experiments.a
                configBuilder.b(1)
                configBuilder.b = true
                val config: k_2 = configBuilder.a()
                Fresco.initialize(applicationContext, config);
            }
        } catch (ex:Exception) {
            // isError becomes true only if printStackTrace itself throws. An initialization
            // failure alone still lets the cache clearing below run.
            try {
                ex.printStackTrace()
            }catch (exx:Exception){
                e=exx
                isError=true
            } }
        if (!isError ){
            try {
            if (Fresco.hasBeenInitialized()) {
                val imagePipeline: i_2 = Fresco.getImagePipeline()
                imagePipeline.h.d()
                imagePipeline.i.d()
            }
            val glide: c_2 = c_2.c(applicationContext)
            // The disk cache may only be cleared off the main thread
            if (!j_2.h()) {
                throw IllegalArgumentException("You must call this method on a background thread")
            }
            glide.c.g_4.a().clear();
            }catch (ex:Exception){ e=ex }
        }
        try {
            if (e != null) {
                e.printStackTrace()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
            return Result.failure()
        }
        // The result is success unless printing the stored error throws. Errors from clearing the
        // caches are only logged.
        return try {
            Result.success()
        }catch (ex:Exception){
            ex.printStackTrace()
            Result.failure()
        }
    }
}
