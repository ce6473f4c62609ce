/*
 * Imports a shared sticker archive, named by a content URI, as a new pack. The archive is unpacked
 * into a working directory, and non-WebP images are converted to 512x512 WebP files. Files that
 * pass the tray and sticker size rules are then copied into an output directory under
 * filesDir/stickerpacks named by the pack id. exportPack drives the whole sequence and is the only
 * caller of the private helpers: readPackFile supplies any metadata shipped in the archive,
 * saveWebpImage does the conversion, and copyFile and copyTrayAsset fill the output directory. The
 * pack metadata is then serialized with Gson to contents.json in the output directory, and the
 * worker's Result reports whether that write completed.
 */
package com.garvolor.emoji.wrk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.OpenableColumns
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.sticker.AppPreferences
import app.sticker.PackDecoder
import app.sticker.PackManager
import app.photoeditor.utils.BitmapLoader
import app.sticker.storage.StickerFiles
import app.sticker.storage.StickerHelper
import com.google.gson.Gson
import com.garvolor.emoji.R
import com.garvolor.emoji.models.Icon
import com.garvolor.emoji.models.PackFile
import com.garvolor.emoji.models.StickerPacks
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import kotlin.math.max

class ShareZipPackWorker (appContext: Context, workerParams: WorkerParameters)
    : CoroutineWorker(appContext, workerParams) {

    /**
     * Input key holding the archive's content URI string; the failure-with-data path in exportPack
     * also writes BLURED_IMAGE_NAME under this same key in the output data.
     */
    private val PACK_URL_KEY: String = "PACK_URL"
    private val BLURED_IMAGE_NAME: String = "Blurred Image"

    /**
     * Runs the import on the worker's coroutine. exportPack catches nearly everything itself, so
     * this catch only turns an escaped exception into a plain failure.
     */
    override suspend fun doWork(): Result {
        return try {
            exportPack()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.failure()
        }
    }
    /**
     * Streams sourceFile into destFile through a 1024-byte buffer, creating or truncating the
     * destination. Both streams are closed by use even when a read or write throws, and that
     * exception propagates to the caller.
     */
    private fun copyFile(sourceFile: File, destFile: File) {
        val destPath: String = destFile.absolutePath
        val `in` = FileInputStream(sourceFile)
        `in`.use { fis ->
            FileOutputStream(destFile).use { fos ->
                val buf = ByteArray(1024)
                var i = 0
                while (fis.read(buf).also { i = it } > 0) {
                    fos.write(buf, 0, i)
                }
            }
        }
    }

    /**
     * Writes the bundled tray.webp asset into packDirectory. An IOException is logged and
     * swallowed, so the caller cannot tell whether the copy happened.
     */
    private fun copyTrayAsset (packDirectory: File) {
        try {
            applicationContext.assets.open("tray.webp").use { fromAsset ->
                FileOutputStream(
                    File(packDirectory, "tray.webp")
                ) .use { to ->
                    val buf = ByteArray(1024)
                    var bytesRead: Int
                    while (fromAsset.read(buf).also { bytesRead = it } > 0) to.write(
                        buf,
                        0,
                        bytesRead
                    )
                }
            }
        } catch (ex: IOException) {
            StickerHelper.logAndRecord(
                "ShareZipPackWorker copyAsset",
                ex,
            )
            ex.printStackTrace()
        }
    }

    /**
     * Returns success only after contents.json has been written. Every earlier exit returns
     * failure, either bare or, from the inner catch path, with output data.
     */
    private fun exportPack(): Result {
        try {
            val fileUri = inputData.getString(PACK_URL_KEY)
            val uri: Uri = Uri.parse(fileUri)
            // The cursor is only used to read the shared file's display name. A null cursor makes
            // the !! throw, which the outermost catch turns into a bare failure.
            val returnCursor = applicationContext.contentResolver.query(Uri.parse(fileUri), null, null, null, null)
            val nameIndex = returnCursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            returnCursor.moveToFirst()

            val parcelFileDescriptor = applicationContext.contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor

            // A fresh id names the working directory. If that directory already exists and holds
            // files, a second id is drawn once and its directory is used without checking it
            // again.
            var packId = PackManager.createPackId()
            var directoryOut = AppPreferences.getPackDirectory(applicationContext, packId)
            val files = ArrayList<String>()

            if (directoryOut == null) {
                returnCursor.close()
                return Result.failure()
            }
            try {
                if (directoryOut!!.exists()) {
                    val listFiles = directoryOut.listFiles()
                    if (listFiles.isNotEmpty()) {
                        packId = PackManager.createPackId()
                        directoryOut = AppPreferences.getPackDirectory(applicationContext, packId)
                        if (directoryOut == null) {
                            returnCursor .close()
                            return Result.failure()
                        }
                    }
                }
                val packDecoder = PackDecoder(fileDescriptor, directoryOut.absolutePath)
                val displayName = returnCursor.getString(nameIndex)
                // The display name picks the extraction routine: a name containing wemojipack goes
                // through extractStickers, and any other name goes through extractImages.
                if(displayName.contains("wemojipack")) {
                    packDecoder.extractStickers()
                } else {
                    packDecoder.extractImages()
                }

                try {
                    // Fewer than two entries after extraction counts as an unusable archive, so
                    // the import stops here.
                    if (!directoryOut!!.isDirectory || directoryOut!!.list().size <= 1) {
                        returnCursor.close()
                        return Result.failure()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    returnCursor.close()
                    return Result.failure()
                }
                var packFile: PackFile? = null
                try {
                    val packFilePath = directoryOut.absolutePath
                    // Metadata shipped inside the archive is reused when it parses. The working
                    // copy of contents.json is then deleted, so the later file scans never treat
                    // it as an image.
                    packFile = readPackFile(packFilePath)
                    if (packFile != null && packFile.sticker_packs != null && packFile.sticker_packs.size > 0) {
                        val packIdVal = packFile.sticker_packs[0].identifier
                    }
                    val behaviorFile = File(directoryOut, "contents.json")
                    behaviorFile.delete()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    packFile = null
                }
                // A missing or unreadable contents.json falls back to an empty PackFile. Either
                // way, the store link fields below are overwritten.
                if (packFile == null) {
                    packFile = PackFile()
                }
                packFile.android_play_store_link =
                    "https://play.google.com/store/apps/details?id=" + "com.example.stickers"
                packFile.ios_app_store_link = ""
                var packFile1 = StickerPacks()
                packFile1.stickers = java.util.ArrayList<Icon>()
                packFile1.identifier = packId
                // pack name defaults to the app name; an imported file name overrides it
                packFile1.name = applicationContext!!.getString(R.string.app_name)
                try {
                    // The extension is stripped to form the pack name, so Cats.istickers becomes
                    // Cats. A name with neither extension keeps the app name.
                    val parcelData = returnCursor.getString(nameIndex)
                    if (parcelData != null && parcelData.contains(".istickers")) {
                        packFile1.name =
                            returnCursor.getString(nameIndex).replace(".istickers", "")
                    } else if (returnCursor.getString(nameIndex) != null && returnCursor.getString(nameIndex)
                            .contains(".wemojipack")
                    ) {
                        packFile1.name =
                            returnCursor.getString(nameIndex).replace(".wemojipack", "")
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                packFile1.publisher = applicationContext.getString(R.string.default_publisher)
                packFile1.tray_image_file = null
                packFile1.avoid_cache = false;
                packFile1.image_data_version = "1";
                // This array is taken before any conversion, so the .webp files that saveWebpImage
                // adds are not revisited here. Each non-WebP original is queued for deletion
                // whether or not its conversion succeeded.
                val listStickerFiles = directoryOut.listFiles()
                for (stickerFile in listStickerFiles) {
                    val name = stickerFile.name
                    if (!name.endsWith(".webp")) {
                        val bitmapFile = BitmapLoader.decodeBitmapFile(stickerFile.absolutePath)
                        if (bitmapFile != null) {
                            try{
                                // The base name ends at the first dot, so party.hat.png is saved
                                // as party.webp. A name without a dot throws here, and that file
                                // is not converted.
                                val fileName = stickerFile.name.substring(0, stickerFile.name.indexOf("."))
                                saveWebpImage(bitmapFile, fileName, directoryOut)
                                bitmapFile.recycle()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        files.add(stickerFile.absolutePath)
                    }
                }
                for (filePath in files) {
                    val toDeleteFile = File(filePath)
                    toDeleteFile.delete()
                }
                files.clear()
                var file: File? = null
                // current pack place in the new dir
                StickerFiles.status = 1
                try {
                    // Output directory, separate from the working directory: accepted files are
                    // copied here and contents.json is written here.
                    file = File(applicationContext.filesDir.absolutePath + "/" + "stickerpacks", packId)
                    file.mkdirs()
                } catch (ex: SecurityException) {
                    StickerFiles.status = 2
                    file = null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    file = null
                }

                // Only the image bounds are decoded. The first 96x96 file of at most 51200 bytes
                // becomes tray.webp, and each 512x512 file under 102400 bytes is a sticker, with
                // at most 30 copied and listed. Anything else is queued for deletion. A qualifying
                // 512x512 file beyond the 30th stays in the working directory but is left out of
                // the pack.
                for (stickerFile in directoryOut.listFiles()) {
                    val stickerFilePath = stickerFile.absolutePath
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(stickerFilePath, options)
                    if (options.outWidth == 96 && options.outHeight == 96
                        && stickerFile.length() <= 51200L && packFile1.tray_image_file == null) {
                        copyFile(stickerFile, File(file, "tray.webp"))
                        packFile1.tray_image_file = "tray.webp"
                    } else if (options.outWidth == 512 && options.outHeight == 512
                        && stickerFile.length() < 102400L ) {
                        val icon = Icon()
                        icon.image_file = stickerFile.name
                        if (packFile1.stickers.size < 30) {
                            copyFile(stickerFile, File(file, stickerFile.name))
                            packFile1.stickers.add(icon)
                        }
                    } else {
                        files.add(stickerFile.absolutePath)
                    }
                    val stickerFileName = stickerFile.name
                    val stickerFileLength = stickerFile.length()
                }
                for (filePath in files) {
                    val toDeleteFile = File(filePath)
                    toDeleteFile.delete()
                }
                // Without a 96x96 candidate, each remaining working file of at most 51200 bytes is
                // copied over tray.webp in turn, so the last one in listing order is kept.
                if (packFile1.tray_image_file == null) {
                    val collectTryStickerFiles = directoryOut.listFiles()
                    for (stickerFile in collectTryStickerFiles) {
                        if (stickerFile.length() <= 51200L ) {
                            copyFile(stickerFile, File(file, "tray.webp"))
                            val stickerFileName = stickerFile.name
                            packFile1.tray_image_file = "tray.webp"
                        }
                    }
                }
                // As a final fallback the bundled asset is used. file!! throws if the output
                // directory could not be created, which ends in the failure-with-data path.
                if (packFile1.tray_image_file == null) {
                    copyTrayAsset(file!!)
                    packFile1.tray_image_file = "tray.webp"
                }
                // Any packs read from the archive are replaced, so the serialized PackFile holds
                // exactly one pack, the one built here.
                packFile.sticker_packs = java.util.ArrayList<StickerPacks>();
                packFile.sticker_packs.add(packFile1)
                val gson = Gson()
                val stickerPackAsStrings =
                    gson.toJson(packFile, PackFile::class.java)
                try {
                    val file2 = File(file, "contents.json")
                    val writer: FileWriter
                    writer = FileWriter(file2)
                    writer.write(stickerPackAsStrings)
                    writer.close()
                    return Result.success()
                } catch (ex: Exception) {
                    StickerHelper.logAndRecord("ShareZipPackWorker downloadPack", ex)
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Reached when anything in the inner block throws, including the contents.json write.
            // This path reports failure, with PACK_URL set to BLURED_IMAGE_NAME.
            returnCursor.close()
            val data  = Data.Builder()
            .putString(PACK_URL_KEY, BLURED_IMAGE_NAME)
            .build()
            return Result.failure(data)
        } catch (ex: Exception) {
            StickerHelper.logAndRecord("ShareZipPack", ex)
            return Result.failure()
        }
    }

    /**
     * Reads contents.json from the given directory by joining its lines without separators, which
     * leaves JSON meaning unchanged, and parses the result with Gson. Returns null when the file
     * is absent or when reading or parsing throws.
     */
    private fun readPackFile(packFilePath: String): PackFile? {
        try {
            if (File(packFilePath, "contents.json").exists()) {
                val initialBehaviorFile = StringBuilder()
                val br = java.io.BufferedReader(
                    java.io.InputStreamReader(java.io.FileInputStream(
                        File(packFilePath, "contents.json"))))
                var line: String?
                while ((br.readLine().also { line = it }) != null) {
                    initialBehaviorFile.append(line)
                }
                val gson = Gson()
                return gson.fromJson(
                    initialBehaviorFile.toString(),
                    PackFile::class.java
                )
            }
        } catch (ex: Exception) {
            StickerHelper.logAndRecord("ShareZipPackWorker getPackFile", ex)
        }
        return null
    }

    /**
     * Centers the bitmap on a transparent square whose side is its longer edge, scales that square
     * to 512x512 and writes recordId.webp into drawingDir. For a 300x200 input, the square is
     * 300x300, the image is drawn at (0, 50), and the result is stretched to 512x512 without
     * filtering.
     */
    private fun saveWebpImage(inputBitmap: Bitmap?, recordId: String, drawingDir: File?): File? {
        try {
            val bitmapWidth = inputBitmap!!.width
            val bitmapHeight = inputBitmap.height
            val size = max(bitmapHeight, bitmapWidth)
            var stream = ByteArrayOutputStream()
            val myBitmap = Bitmap.createBitmap(
                size,
                size, Bitmap.Config.ARGB_4444
            )
            val canvasOnBitmap = Canvas(myBitmap)
            canvasOnBitmap.drawBitmap(
                inputBitmap, ((size - bitmapWidth) / 2).toFloat(),
                ((size - bitmapHeight) / 2).toFloat(), null
            )
            val resizedBitmap = Bitmap.createScaledBitmap(
                myBitmap,
                512, 512, false
            )

            val compressFormat = Bitmap.CompressFormat.WEBP
            var quality = 100
            resizedBitmap.compress(
                compressFormat,
                quality, stream
            )
            var byteArray = stream.toByteArray()
            var imageSize = byteArray.size
            // Quality drops by 5 from 100 while the encoding is at least 102400 bytes, stopping at
            // 5 at the lowest. If even that is too large, the method returns null and writes
            // nothing.
            while (imageSize >= 102400 && quality > 5) {
                stream.close()
                stream = ByteArrayOutputStream()
                quality -= 5
                resizedBitmap.compress(
                    compressFormat,
                    quality, stream
                )
                byteArray = stream.toByteArray()
                imageSize = byteArray.size
                val currentSize = imageSize / 1024 // in KB
            }
            if (imageSize >= 102400) return null

            val resultFile = File(drawingDir, recordId + ".webp")
            // Any existing file with this name is replaced.
            resultFile.delete()
            resultFile.createNewFile()
            val fos = FileOutputStream(resultFile)
            fos.write(stream.toByteArray())
            fos.close()
            resultFile.length()
            try {
                myBitmap.recycle()
                resizedBitmap.recycle()
            } catch (ex2: Exception) {
            }
            return resultFile
        } catch (ex: Exception) {
            StickerHelper.logAndRecord("ShareZipPackWorker saveImage", ex)
            ex.printStackTrace()
        }
        return null
    }
}
