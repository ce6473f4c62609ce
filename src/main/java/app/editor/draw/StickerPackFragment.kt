/*
 * Shows one sticker pack in a grid and, when the pack's files are not on the device yet, downloads
 * the pack archive and unpacks it. onViewCreated reads the pack from the fragment arguments and
 * checks whether it is downloaded by counting entries in its local directory. It then sets up the
 * RecyclerView and either lists the local files or shows a sample preview image. The download
 * button leads to downloadPack, which fetches the archive into a cache temp file. StickerLoadTask
 * then extracts it off the main thread, trims each image and appends the items to stickerItems,
 * the list the adapter shows.
 */
package app.editor.draw

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.request.DownloadRequestBuilder
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.views.DrawImageDraweeView
import com.garvolor.emoji.models.MoreModel
import com.garvolor.emoji.models.StickersPacks2
import app.sticker.AppPreferences
import app.sticker.PackDecoder
import app.sticker.PreviewStickerModel
import app.sticker.PackSelectionListener
import app.sticker.StickerListAdapter
import app.sticker.ListItem
import app.sticker.SpacingDecoration
import app.photoeditor.utils.BitmapLoader
import app.sticker.storage.StickerFiles
import app.sticker.storage.StickerHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class StickerPackFragment : Fragment(), PackSelectionListener {
    /**
     * Built in setupRecyclerView, which must run before loadPackContent or StickerLoadTask touch
     * it, since both dereference it with !!.
     */
    var stickerAdapter: StickerListAdapter? = null
    var recyclerView: RecyclerView? = null
    @JvmField var downloadButton: MaterialButton? = null
    @JvmField var stickerPack: StickersPacks2? = null
    @JvmField var progressBar: ProgressBar? = null
    var previewImage: DrawImageDraweeView? = null
    @JvmField var listener: PackSelectionListener? = null
    /**
     * Replaced by the pack's rootUrl in onViewCreated, then used as the prefix for both the
     * archive URL and sample image paths.
     */
    var baseUrl: String? = "https://stickers.example/"
    /**
     * The adapter is given this same list instance, so it must be changed in place and never
     * reassigned, or the grid would stop reflecting it.
     */
    var stickerItems = ArrayList<ListItem>()

    /**
     * The order matters here: views are bound before unlockPack touches downloadButton, and
     * setupRecyclerView runs before loadPackContent uses the adapter. Any exception, such as
     * missing "PacksStickers" arguments, is printed and leaves the screen without a list.
     */
    override fun onViewCreated(view: View, args: Bundle?) {
        recyclerView = view.findViewById(R.id.stickerpacks_list)
        downloadButton = view.findViewById(R.id.download_free_btn)
        previewImage = view.findViewById(R.id.sticker_pack_preview_image)
        progressBar = view.findViewById(R.id.stickers_packs_progress)
        previewImage?.setLoadImageListener(StickerReadyListener(this))
        downloadButton?.setOnClickListener(PackDownloadClickListener(this))
        try {
            val arg = arguments
            stickerPack = arg!!.getParcelable<StickersPacks2>("PacksStickers")
            if (stickerPack != null) {
                // Any parceled pack is marked unlocked here, and unlockPack then stamps an unlock
                // date one day ahead and hands the pack to PacksPreloadTask.
                stickerPack!!.isLocked = false
                unlockPack()
            }
            // This dereference throws when no pack was passed, and the outer catch then ends
            // setup.
            baseUrl = stickerPack!!.rootUrl
            if (stickerPack != null) {
                val packageID = stickerPack!!.packageID

                // check sticker pack downloaded or not
                try {
                    val context = requireContext()
                    val stickerDir = StickerFiles.getStickerPackDir(
                        context, packageID
                    )
                    // A pack counts as downloaded when its directory holds at least count entries
                    // of any kind: with count 30, a directory of 30 entries passes and one of 29
                    // does not.
                    if (stickerDir != null) stickerPack!!.isDownloaded =
                        stickerDir.list().size >= stickerPack!!.count
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // checkUnlockStatus may lock the pack again; a locked pack with activeType 1 then
                // shows the unlock label instead of the download label.
                checkUnlockStatus()
                if (stickerPack!!.activeType.toInt() == 1) {
                    if (stickerPack!!.isLocked) {
                        downloadButton?.setText(R.string.unlock_for_free_btn)
                    }
                }
                setupRecyclerView()
                loadPackContent(stickerPack!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards to the outer listener unless resultCode is -1; with no listener attached, the call
     * is dropped.
     */
    override fun updateItem(resultCode: Int, isGif: Int, data: String?) {
        if (listener != null) {
            if (resultCode != -1) listener!!.updateItem(resultCode, isGif, data)
        }
    }

    /**
     * Only rows holding a PreviewStickerModel are passed on, with index being the row's position
     * in stickerItems.
     */
    override fun selectItem(index: Int, sticker_position: Int) {
        if (listener != null) {
            if (stickerItems[index] is MoreModel) {
                val item = stickerItems[index] as MoreModel
            } else if (stickerItems[index] is PreviewStickerModel) {
                if (index != -1) {
                    listener!!.selectItem(index, sticker_position)
                }
            }
        }
    }

    /**
     * Writes at most one Firestore document per pack per install, using a boolean preference keyed
     * by packageID as the guard. document() with no path creates an auto-ID document. The flag is
     * stored as soon as set() is called, without waiting for the write's result.
     */
    fun recordUsage(packageID: String?) {
        try {
            val key = "stickerpack_user_$packageID"
            val yet = AppPreferences.getBoolean(key, false)
            if (!yet) {
                val reference = FirebaseFirestore.getInstance().collection("stickerspacks_use")
                    .document()
                val map = HashMap<String, Any>()
                map["packageID"] = packageID!!
                reference.set(map)
                AppPreferences.putBoolean(key, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * hoursLeft uses integer division, which truncates toward zero. For example, 90 minutes left
     * gives 1 and the pack stays unlocked, 59 minutes gives 0 and it locks, and a past date gives
     * a negative value and it locks. So an unlocked pack locks during its last hour.
     */
    fun checkUnlockStatus() {
        if (stickerPack!!.activeType.toInt() != 1) return

        // an unlocked pack gets locked again once its unlock time has passed
        if (stickerPack!!.isLocked) return
        val now = Calendar.getInstance().timeInMillis
        val diff = stickerPack!!.unlockDate!! - now
        val hoursLeft = diff / (1000 * 60 * 60)
        val oldLocked = stickerPack!!.isLocked
        stickerPack!!.isLocked = hoursLeft <= 0
        // The pack is handed to PacksPreloadTask only when the lock state actually changed.
        if (oldLocked != stickerPack!!.isLocked) {
            StickerHelper.PacksPreloadTask().execute(stickerPack)
        }
    }

    /**
     * Creates an empty temp file in the cache dir, then downloads the archive over it.
     * StickerFiles.status records why temp-file creation failed: 2 for a SecurityException, 3 for
     * an IOException, and it stays 1 otherwise.
     */
    fun downloadPack() {
        val context = context
        var file: File? = null
        // status: 1 ok, 2 storage permission denied, 3 no storage
        StickerFiles.status = 1
        if (context != null) {
            try {
                // A null suffix makes createTempFile use ".tmp", and the file name is unique
                // within the cache dir.
                file = File.createTempFile(
                    "pack", null, context.cacheDir
                ) // creates an empty file
            } catch (e: SecurityException) {
                StickerHelper.logAndRecord("getTempFile", e)
                StickerFiles.status = 2
            } catch (e: IOException) {
                StickerHelper.logAndRecord("getTempFile", e)
                StickerFiles.status = 3
            } catch (e: Exception) {
                StickerHelper.logAndRecord("getTempFile", e)
            }
        }
        val tempFile = file
        // The file is null when the fragment has no context or when creation failed. Either way,
        // the failure toast is shown and nothing is downloaded.
        if (tempFile == null) {
            Toast.makeText(
                context, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG
            ).show()
            return
        }
        try {
            recordUsage(stickerPack!!.packageID)
            val packageID = stickerPack!!.packageID
            // The button is disabled so that a second tap cannot start another download; the error
            // paths enable it again.
            downloadButton!!.isClickable = false
            // The download targets the temp file's own directory and name, so the archive replaces
            // the empty file.
            val request = DownloadRequestBuilder(
                baseUrl + stickerPack!!.packageURL, tempFile.parent, tempFile.name
            )
            val task = request.build()
            task.setOnProgressListener(DownloadProgressListener(this))
            task.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    try {
                        // Completion can arrive after the fragment has left or saved its state; in
                        // that case the archive is left in the cache and not unpacked.
                        if (!isAdded) return
                        if (isStateSaved) return
                        if (isRemoving) return
                        StickerLoadTask(this@StickerPackFragment).execute(tempFile)
                    } catch (e: Exception) {
                        downloadButton!!.isClickable = true
                        downloadButton!!.setText(R.string.free_download_btn)
                        e.printStackTrace()
                    }
                }

                // requireContext throws if the fragment is detached, and the catch then swallows
                // it, so the button is not reset.
                override fun onError(error: Error) {
                    try {
                        Toast.makeText(
                            requireContext(),
                            R.string.toast_upload_sticker_failed,
                            Toast.LENGTH_LONG
                        ).show()
                        downloadButton!!.isClickable = true
                        downloadButton!!.setText(R.string.free_download_btn)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            Toast.makeText(
                context, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The progress bar is shown and the button hidden up front. Only the downloaded branch hides
     * the progress bar again; the preview branch leaves it visible.
     */
    fun loadPackContent(packs: StickersPacks2) {
        try {
            progressBar!!.visibility = View.VISIBLE
            downloadButton!!.visibility = View.GONE
            // Local files are listed only for a pack that is both downloaded and unlocked; any
            // other pack falls through to the sample preview.
            if (packs.isDownloaded && !packs.isLocked) {
                val files = StickerFiles.getStickerPackDir(
                    requireContext(), packs.packageID
                )!!.listFiles()
                val stickerModels = ArrayList<ListItem>()
                for (file in files!!) {
                    // Only non-.json files become sticker items.
                    if (file.name.endsWith(".json")) continue
                    val uri = Uri.fromFile(file).toString()
                    val stickerModel = PreviewStickerModel()
                    stickerModel.imageFile = uri
                    stickerModel.name = file.name
                    stickerModel.packId = packs.packageID
                    stickerModels.add(stickerModel)
                }
                // The list is rebuilt, so a view created again does not repeat its stickers.
                stickerItems.clear()
                stickerItems.addAll(stickerModels)
                stickerAdapter!!.notifyDataSetChanged()
                previewImage!!.visibility = View.GONE
                progressBar!!.visibility = View.GONE
            } else if (packs.sampleImages != null && !packs.sampleImages!!.isEmpty()) {
                val imageUri = packs.sampleImages!![0]
                previewImage!!.visibility = View.VISIBLE
                previewImage!!.setImageURI(baseUrl + imageUri)
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * The column count comes from an integer resource. Each call adds another SpacingDecoration,
     * so calling it twice on the same RecyclerView doubles the spacing.
     */
    fun setupRecyclerView() {
        stickerAdapter = StickerListAdapter()
        stickerAdapter!!.items = stickerItems
        stickerAdapter!!.listener = this
        recyclerView!!.adapter = stickerAdapter
        val column = resources.getInteger(R.integer.decoration_details_row_icons)
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, column)
        recyclerView!!.layoutManager = layoutManager
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.spacing2)
        recyclerView!!.addItemDecoration(SpacingDecoration(horizontalSpacing))
    }

    /**
     * Sets the unlock date to the current time plus one calendar day; checkUnlockStatus compares
     * against this value later. It needs downloadButton bound already.
     */
    fun unlockPack() {
        downloadButton!!.setText(R.string.free_download_btn)
        stickerPack!!.isLocked = false
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        stickerPack!!.unlockDate = calendar.timeInMillis
        val task = StickerHelper.PacksPreloadTask()
        task.execute(stickerPack)
    }

    /**
     * Keeps only a weak reference to the fragment, so a long extraction does not hold it in
     * memory. The fragment's context is captured once when the task is built.
     */
    class StickerLoadTask(stickerPackFragment: StickerPackFragment) :
        AsyncTask<File, Void, List<ListItem>?>() {
        var contextRef: WeakReference<StickerPackFragment>?
        var appContext: Context?
        override fun onPreExecute() {
            val stickerPackFragment = contextRef?.get()
            if (stickerPackFragment != null) {
                stickerPackFragment.downloadButton!!.visibility = View.GONE
            }
        }

        /**
         * Extracts params[0] into the pack directory, then rewrites every non-.json image in place
         * as a PNG with transparent edges trimmed. It returns null when there is no context, no
         * directory, or any exception, and onPostExecute treats null as a failure.
         */
        override fun doInBackground(vararg params: File): List<ListItem>? {
            val tmpFiles = params
            var newStickerItems: MutableList<ListItem>? = null
            try {
                if (appContext != null) {
                    try {
                        val stickerPackFragment = contextRef?.get()
                        val stickerDir = try {
                            val packageID = stickerPackFragment!!.stickerPack!!.packageID
                            // A SecurityException from the storage lookup yields a null directory,
                            // so no extraction happens and the result stays null.
                            StickerFiles.getStickerPackDir(appContext!!, packageID)
                        } catch (e: SecurityException) {
                            e.printStackTrace()
                            null
                        }

                        if (stickerDir != null) {
                            PackDecoder(
                                tmpFiles[0].absolutePath, stickerDir.absolutePath
                            ).extractAll()
                            val stickerModels: MutableList<ListItem> = ArrayList()
                            val files = stickerDir.listFiles()
                            for (file in files!!) {
                                if (file.name.endsWith(".json")) continue
                                // A file that cannot be decoded is not rewritten, but it still
                                // becomes a list item below.
                                val bitmap = BitmapLoader.loadRotatedBitmap(appContext, Uri.fromFile(file))
                                if (bitmap != null) {
                                    val processedBMP = BitmapLoader.trimTransparentEdges(bitmap)
                                    processedBMP.compress(
                                        Bitmap.CompressFormat.PNG, 100, FileOutputStream(file)
                                    )
                                    // Both bitmaps are recycled right after compressing, which
                                    // frees their pixel memory before the next file is decoded.
                                    processedBMP.recycle()
                                    bitmap.recycle()
                                }
                                val uri = Uri.fromFile(file).toString()
                                val stickerModel = PreviewStickerModel()
                                stickerModel.imageFile = uri
                                stickerModel.name = file.name
                                stickerModel.packId =
                                    stickerPackFragment!!.stickerPack!!.packageID
                                stickerModels.add(stickerModel)
                            }
                            newStickerItems = stickerModels
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return newStickerItems
        }

        /**
         * Runs on the main thread. A null result picks the message by StickerFiles.status: a
         * permission alert for 2, a no-storage alert for 3, and otherwise a toast with the
         * download button re-enabled.
         */
        override fun onPostExecute(result: List<ListItem>?) {
            val newStickerItems = result
            try {
                val stickerPackFragment = contextRef?.get()
                if (stickerPackFragment != null) {
                    if (newStickerItems == null) { // download error will appear
                        if (StickerFiles.status == 2) {
                            showAlert(
                                stickerPackFragment,
                                R.string.alert_something_wrong,
                                R.string.alert_permission_storage_denied1
                            )
                        } else if (StickerFiles.status == 3) {
                            showAlert(
                                stickerPackFragment,
                                R.string.alert_no_storage1,
                                R.string.alert_no_storage2
                            )
                        } else {
                            try {
                                stickerPackFragment.downloadButton!!.isClickable = true
                                stickerPackFragment.downloadButton!!.setText(R.string.free_download_btn)
                                Toast.makeText(
                                    appContext, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG
                                ).show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // Insertion is reported at positions 0 to size-1, which matches the list
                        // only when stickerItems was empty before this append.
                        stickerPackFragment.stickerItems.addAll(newStickerItems)
                        stickerPackFragment.stickerAdapter!!.notifyItemRangeInserted(
                            0, newStickerItems.size
                        )
                        stickerPackFragment.previewImage!!.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
            }
        }

        init {
            // appContext is null when the fragment is not attached at construction, and
            // doInBackground then skips all work.
            contextRef = WeakReference<StickerPackFragment>(stickerPackFragment)
            appContext = contextRef!!.get()?.context
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The positive button has no listener, so pressing OK just dismisses the dialog.
         * requireContext throws if the fragment is detached.
         */
        fun showAlert(fragment: StickerPackFragment, title: Int, message: Int) {
            val context: Context = fragment.requireContext()
            MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    fragment.getString(R.string.ok),
                    null
                )
                .create().show()
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_stickers_list, container, false)
    }
}
