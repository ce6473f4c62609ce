/*
 * Runs as a background WorkManager job that clears caches: first the app's old sticker cache, then
 * the Fresco and Glide disk caches. Fresco is initialized here when it has not been set up yet, so
 * that its disk cache can be reached. It uses a Java-only pipeline configuration with native code
 * disabled, the Java transcoder and downsampling. Errors from each step are caught and printed
 * rather than failing the job, so the later steps still run.
 */
package com.garvolor.emoji.wrk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.sticker.storage.StickerFiles
import com.facebook.drawee.backends.pipeline.Fresco
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Util
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType

class CleaningWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        // Do the work here--in this case, clearing the cache

        try {
            val context=applicationContext
            // Any exception here is swallowed, so the Fresco and Glide steps still run.
            StickerFiles.CacheManager.clearOldCache(context)
        } catch (e:Exception){}
        var isError=false
        var e:java.lang.Exception? = null
        try {
            // This check keeps Fresco from being initialized a second time when the app has
            // already set it up.
            if (!Fresco.hasBeenInitialized()) {
                val builder = ImagePipelineConfig.newBuilder(applicationContext)
                builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                val experiments = builder.experiment()
                val configBuilder = experiments.setNativeCodeDisabled(true)
                configBuilder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                configBuilder.setDownsampleEnabled(true)
                val config: ImagePipelineConfig = configBuilder.build()
                Fresco.initialize(applicationContext, config);
            }
        } catch (ex:Exception) {
            try {
                ex.printStackTrace()
            }catch (exx:Exception){
                e=exx
                isError=true
            } }
        // isError is set only if printing the init exception itself throws, so a failed Fresco
        // init alone still lets the clearing go ahead.
        if (!isError ){
            try {
            // Fresco may still be uninitialized here if Fresco.initialize threw, and in that case
            // only Glide is cleared.
            if (Fresco.hasBeenInitialized()) {
                val imagePipeline: ImagePipeline = Fresco.getImagePipeline()
                imagePipeline.clearDiskCaches()
            }
            val glide: Glide = Glide.get(applicationContext)
            // The disk cache may only be cleared off the main thread
            if (!Util.isOnBackgroundThread()) {
                // Worker.doWork normally runs off the main thread, so this check passes. If it
                // throws, the exception is kept in e and printed below instead of failing the job.
                throw IllegalArgumentException("You must call this method on a background thread")
            }
            glide.clearDiskCache()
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
        return try {
            Result.success()
        }catch (ex:Exception){
            ex.printStackTrace()
            Result.failure()
        }
    }
}
