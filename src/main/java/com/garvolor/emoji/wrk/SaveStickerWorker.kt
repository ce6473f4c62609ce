/*
 * Copies one sticker image into the shared Pictures directory as a PNG from a WorkManager job.
 * doWork reads the pack id and sticker file name from the input data and opens the sticker through
 * the content resolver. It decodes the sticker to a Bitmap and writes it to a file named after the
 * current time in milliseconds. It then asks the media scanner to index the file. Any exception,
 * including a missing input key, yields Result.failure(). On success the output data carries a
 * KEY_IMAGE_URI entry.
 */
package com.garvolor.emoji.wrk

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.sticker.StickerFileUtils
import app.emoji.tasks.NoOpMediaScanListener
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class SaveStickerWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result  {

        return try {
        val resolver = applicationContext.contentResolver
        // The name is the epoch milliseconds plus ".png", so two saves in the same millisecond get
        // the same file name.
        val title = "${System.currentTimeMillis()}.png"
        // !! makes a missing key throw, and the catch turns that into Result.failure().
        val packId=inputData.getString(packIdKey)!!
        val pngFile=inputData.getString(stickerFileKey)!!
        val fileStream = resolver.openInputStream(
          StickerFileUtils.getStickerAssetUri(
              packId,pngFile
        ))
        // decodeStream returns null for a null stream or undecodable data. compress then throws on
        // the null bitmap, and the job fails.
        val picture = BitmapFactory.decodeStream(fileStream)

            val imageCollection =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        val newImageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }



            val output_file: File =
                File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    , title)

            val scan_path = arrayOfNulls<String>(1)
            scan_path[0] = output_file.toString()

            val fileOutputStream = FileOutputStream(output_file)
            // use closes the stream after compress. PNG is lossless, so the quality value 80 has
            // no effect.
            fileOutputStream.use { fOut ->
                picture.compress(Bitmap.CompressFormat.PNG, 80, fOut)
            }
            fileOutputStream.close()


            // The scan adds the new file to the media index so that gallery apps can list it. It
            // runs asynchronously, and doWork does not wait for its result.
            MediaScannerConnection.scanFile(
                applicationContext, scan_path,
                null,
                NoOpMediaScanListener.INSTANCE
            )


        val outputData=workDataOf(imageUriKey to imageTitle)
        Result.success(outputData)
        }catch (ex: Exception) {
              Result.failure()
        }
    }
    val imageTitle = "Blurred Image"
    private val dateFormatter = SimpleDateFormat(
        "yyyy.MM.dd 'at' HH:mm:ss z",
        Locale.getDefault()
    )
    /**
     * These are the input keys that callers must set; a missing one fails the job.
     */
    val packIdKey= "PACK_ID"
    val stickerFileKey= "STICKER_FILE"
    val imageUriKey = "KEY_IMAGE_URI"

}
