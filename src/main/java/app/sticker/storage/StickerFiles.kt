/*
 * Stores sticker data as files: app-private folders for brushes and sticker packs, "pack"-prefixed
 * temp files in the cache directory, and album folders under the shared Pictures directory, plus
 * helpers that read a content Uri fully into memory. Most methods reset the shared status field to
 * 1 and then overwrite it with an error code from its comment when something fails. Every method
 * writes the same field, so a caller must read it right after the call it cares about.
 * CacheManager removes day-old "pack" temp files, which are the files the temp-file helpers
 * create.
 */
package app.sticker.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.garvolor.emoji.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

object StickerFiles

{
	// Resolves to Pictures/albumName and creates any missing levels, such as both "<app_dir>" and
	// "save" for "<app_dir>/save". The result of mkdirs is not checked, so the File comes back
	// whether or not the folder exists.
	@JvmStatic
	fun getAlbumDirectory(context: Context, albumName: String): File?
	{
		val sharedPicturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
		val storageDir = File(sharedPicturePath, albumName)
		storageDir.mkdirs()
		return storageDir
	}

	// Result of the last file operation: 1 ok, 2 security error, 3 I/O error, 4 storage not mounted, 6 other error
	@JvmField
	var status = 1

	// Builds filesDir/brush/fileName and creates it as a directory. Status is set in the finally
	// block, so it records the outcome even when the try block returns early.
	@JvmStatic
	fun getBrushFile(context: Context?, fileName: String?): File?
	{
		var ret = 1
		var pack: File? = null
		try
		{
			if (context != null)
			{
				pack = File(context.filesDir.absolutePath + "/brush", fileName)
			}
			// a missing context ends in the generic error path below
			ret = if (!pack!!.mkdirs()) 2 else 1
			return pack
		}
		catch (ex: SecurityException)
		{
			StickerHelper.logAndRecord("getPrivateDataDir", ex)
			ret = 2
		}
		catch (iox: IOException)
		{
			StickerHelper.logAndRecord("getPrivateDataDir", iox)
			ret = 3
		}
		catch (ex: Exception)
		{
			StickerHelper.logAndRecord("getPrivateDataDir", ex)
			ret = 6
		}
		finally
		{
			status = ret
		}
		return pack
	}

	// Copies the stream into memory in 16 KiB chunks until read returns -1, so the whole asset is
	// held in one array. A null stream from the resolver becomes an IOException.
	@JvmStatic
	@Throws(IOException::class)
	fun readUriBytes(context: Context?, uri: Uri, contentResolver: ContentResolver): ByteArray?
	{
		val out = ByteArrayOutputStream()

		val inputStream = contentResolver.openInputStream(uri)
				?: throw IOException("cannot read sticker asset:" + uri)

		inputStream.use { ins ->
			val buffer = ByteArray(16 * 1024)
			var n: Int
			while (ins.read(buffer, 0, buffer.size).also { n = it } != -1)
			{
				out.write(buffer, 0, n)
			}
		}

		return out.toByteArray()
	}


	// Uses filesDir/stickerpacks/fileName. A null fileName throws at the non-null assertion and
	// lands in the generic handler, which returns null and leaves status at 1.
	@Throws(SecurityException::class)
	@JvmStatic
	fun getStickerPackDir(context: Context, fileName: String?): File?
	{
		status = 1
		var file: File? = null
		try
		{
			val pack = context.filesDir.absolutePath + "/stickerpacks"
			val dir = File(pack, fileName!!)
			dir.mkdirs()
			file = dir
		}
		catch (ex: SecurityException)
		{
			status = 2
		}
		catch (ex: Exception)
		{
			ex.printStackTrace()
		}
		return file
	}

	// The temp name starts with "pack" so that clearOldCache can later delete it. With a null
	// context nothing is created, and the method returns null with status 1.
	@JvmStatic
	fun createCacheTempFile(context: Context?): File?
	{
		status = 1
		var result: File? = null
		try
		{
			if (context != null)
			{
				result = File.createTempFile("pack", null, context.cacheDir)
			}
		}
		catch (ex: SecurityException)
		{
			StickerHelper.logAndRecord("getTempFile", ex)
			status = 2
		}
		catch (iox: IOException)
		{
			StickerHelper.logAndRecord("getTempFile", iox)
			status = 3
		}
		catch (ex: Exception)
		{
			StickerHelper.logAndRecord("getTempFile", ex)
		}
		return result
	}

	// Creates a cache temp file and writes data into it. On success it returns the file with
	// status 1. On a write error it returns null with status 3.
	@JvmStatic
	@Throws(IOException::class)
	fun writeCacheTempFile(data: ByteArray, context: Context): File?
	{
		status = 1
		var file: File? = null
		val stream: FileOutputStream
		try
		{
			file = File.createTempFile("pack", null, context.cacheDir)
		}
		catch (ex: SecurityException)
		{
			StickerHelper.logAndRecord("getTempFile", ex)
			status = 2
		}
		catch (ex: IOException)
		{
			StickerHelper.logAndRecord("getTempFile", ex)
			status = 3
		}
		catch (ex: Exception)
		{
			StickerHelper.logAndRecord("getTempFile", ex)
		}
		try
		{
			stream = FileOutputStream(file)
		}
		catch (ex: SecurityException)
		{
			status = 2
			return null
		}

		// Returning from inside use closes the stream before the value leaves the method, on both
		// the success and the error branch.
		return try
		{
			stream.use{
				try
				{
					stream.write(data)
					status = 1
					file
				}
				catch (ex: IOException)
				{
					status = 3
					null
				}
			}
		}
		catch (ex: SecurityException)
		{
			status = 2
			null
		}
	}

	// Example: createShareFiles true saves to Pictures/<app_dir>/share/filename, and false saves
	// to Pictures/<app_dir>/save/filename. If external storage is not mounted, it returns null
	// with status 4 before touching any path.
	@JvmStatic
	@Throws(IOException::class)
	fun saveToAlbum(filename: String, data: ByteArray, createShareFiles: Boolean, context: Context): File?
	{
		status = 1
		val state = Environment.getExternalStorageState()
		if (state != Environment.MEDIA_MOUNTED)
		{
			status = 4
			return null
		}
		var albumName = context.getString(R.string.app_dir)
		albumName += if (createShareFiles) "/share" else "/save"
		val directory = getAlbumDirectory(context, albumName)
		var file: File? = File(directory, filename)
		try
		{
			val `out` = FileOutputStream(file)
			`out`.use {
				try
				{
					`out`.write(data)
				}
				catch (ex: IOException)
				{
					status = 3
					// This return leaves saveToAlbum itself, and use still closes the stream
					// first.
					return null
				}
				`out`.close()
			}
			status = 1
		}
		catch (ex: SecurityException)
		{
			status = 2
			file = null
		}
		return file
	}

	object CacheManager
	{
		@Throws(SecurityException::class)
		fun clearOldCache(context: Context)
		{
			// The cutoff is now minus one day. A file last changed 30 hours ago is older and may
			// be deleted, but one changed 2 hours ago is kept.
			status = 1
			val newk = Calendar.getInstance()
			newk.add(Calendar.DATE, -1)
			for (f in context.cacheDir.listFiles()!!)
			{
				// Each entry has its own try, so one failure does not stop the rest of the loop.
				try
				{
					if (f.isFile)
					{
						if (f.lastModified() > newk.timeInMillis)
						{
							continue
						}

						// Only "pack"-prefixed files are deleted, so other old cache files stay.
						if (f.name.startsWith("pack"))
						{
							var ll = "Cache File ${f.name}"
							f.delete()
						}
					}
					else
					{
						deleteOldFilesIn(f)
					}
				}
				catch (ex: Exception)
				{
				}
			}
		}

		// Applies the same one-day cutoff and "pack" prefix inside a directory and recurses into
		// subfolders. It has no per-entry catch, so an exception here ends the current
		// clearOldCache entry.
		fun deleteOldFilesIn(fl: File)
		{
			if (fl.isDirectory)
			{
				val newk = Calendar.getInstance()
				newk.add(Calendar.DATE, -1)
				for (f in fl.listFiles()!!)
				{
					if (f.isFile)
					{
						if (f.lastModified() > newk.timeInMillis)
						{
							continue
						}
						if (f.name.startsWith("pack"))
						{
							var ll = "Cache File ${f.name}"
							f.delete()
						}
					}
					else
					{
						deleteOldFilesIn(f)
					}
				}
			}
		}

		@Throws(IOException::class)
		fun readUriBytes(uri: Uri, contentResolver: ContentResolver): ByteArray?
		{
			val out = ByteArrayOutputStream()

			// use accepts the nullable stream, so the null check happens inside it.
			contentResolver.openInputStream(uri).use { `in` ->
				if (`in` == null)
				{
					throw IOException("cannot read sticker asset:$uri")
				}
				val buffer = ByteArray(16 * 1024)
				var n: Int
				while ((`in`.read(buffer, 0, buffer.size).also { n = it }) != -1)
					out.write(buffer, 0, n)
			}

			return out.toByteArray()
		}

		fun createTempFile(context: Context): File?
		{
			status = 1
			var file: File? = null
			try
			{
				file = File.createTempFile("pack", null, context.cacheDir)
			}
			catch (ex: SecurityException)
			{
				StickerHelper.logAndRecord("getTempFile", ex)
				status = 2
			}
			catch (iox: IOException)
			{
				StickerHelper.logAndRecord("getTempFile", iox)
				status = 3
			}
			catch (ex: Exception)
			{
				StickerHelper.logAndRecord("getTempFile", ex)
			}
			return file
		}

		// Gets its file from createTempFile, which resets status first. A later write error then
		// changes status to 3.
		@Throws(IOException::class)
		fun writeTempFile(data: ByteArray, context: Context): File?
		{
			status = 1
			val file = createTempFile(context)
			val `out` = try
			{
				FileOutputStream(file)
			}
			catch (sx: SecurityException)
			{
				status = 2
				return null
			}

			return try
			{
				`out`.use {
					try
					{
						`out`.write(data)
						status = 1
						file
					}
					catch (ex: IOException)
					{
						status = 3
						null
					}
				}
			}
			catch (sx: SecurityException)
			{
				status = 2
				null
			}
		}
	}
}
