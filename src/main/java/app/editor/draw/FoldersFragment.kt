/*
 * Lets the user browse the device's images grouped into folders and either send one image to the
 * crop editor or pick several to build or extend a sticker pack. When the view is created,
 * LoadAllImagesTask builds images, folders and allItems on a background thread, then fills the
 * grid and the folder list on the main thread. Adapter callbacks arrive in selectItem, which
 * toggles picks and mirrors them into selectedItems, with selectedCounter recording pick order.
 * nextClick then routes the picks to SaveImageTask, UploadPathsTask or SavePackActivity. The
 * nested AsyncTasks reach the fragment through a WeakReference and bracket their work with
 * showProgressDialog and dismissProgressDialog.
 */
package app.editor.draw

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.agrawalsuneet.dotsloader.loaders.LazyLoader
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.garvolor.emoji.MyStickerPack
import com.garvolor.emoji.R
import com.garvolor.emoji.activities.EditorCropActivity
import com.garvolor.emoji.activities.MainActivity
import com.garvolor.emoji.activities.SavePackActivity
import com.garvolor.emoji.models.BlankModel
import com.garvolor.emoji.models.LocalFolderModel
import com.garvolor.emoji.models.LocalImageModel
import com.garvolor.emoji.models.TextGifModel
import com.garvolor.emoji.wrk.UploadPackWorker
import app.photoeditor.utils.BitmapLoader
import app.sticker.AppPreferences
import app.sticker.ListItem
import app.sticker.PackManager
import app.sticker.SpacingDecoration
import app.sticker.StickerFileUtils
import app.sticker.StickerListAdapter
import app.sticker.PackSelectionListener
import app.sticker.storage.StickerHelper
import app.stickers.util.StickerPackUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap

/**
 * Acts as the PackSelectionListener for filesAdapter only; the selected strip and the folder list
 * are given their own listener objects in onViewCreated.
 */
class FoldersFragment : Fragment(), PackSelectionListener {
    /**
     * Created lazily the first time a pick would exceed the limit, then reused; hideSnackbar
     * dismisses it whenever a pick or unpick succeeds.
     */
    private var maxPhotosSnackbar: Snackbar? = null

    /**
     * Shared by every task in this class; each showProgressDialog call builds a new dialog and
     * overwrites this reference, so dismissProgressDialog only reaches the latest one.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Public so the nested tasks can notify it; it is backed by allItems, so positions it reports
     * are indices into allItems.
     */
    var filesAdapter: StickerListAdapter? = null
    private var filesLayoutManager: GridLayoutManager? = null
    private var dirLayoutManager: GridLayoutManager? = null
    private var selectedImagesView: RecyclerView? = null
    private var filesListView: RecyclerView? = null
    private var selectedLayoutManager: RecyclerView.LayoutManager? = null
    private var dirAdapter: StickerListAdapter? = null
    /**
     * Backed by selectedItems and shown in the horizontal strip of picked images.
     */
    var selectedAdapter: StickerListAdapter? = null
    /**
     * Holds the UploadPackTask most recently started by createStickerPackFromFolder.
     */
    private var uploadTask: UploadPackTask? = null
    /**
     * Starts false and is switched on by the first long press (code 4) in selectItem; nothing in
     * this class sets it back to false.
     */
    private var selectionMode: Boolean = false
    /**
     * Folder entries for the folder list, refilled from folders each time LoadAllImagesTask
     * finishes.
     */
    val dirItems: ArrayList<ListItem> = ArrayList()
    /**
     * Preview copies of the picked images, in pick order; unpicking finds the copy by path, not by
     * object identity.
     */
    val selectedItems: ArrayList<ListItem> = ArrayList()

    /**
     * Content of the image grid. After loading, index 0 holds a TextGifModel (the camera tile), so
     * image positions are shifted by one.
     */
    val allItems: ArrayList<ListItem> = ArrayList()
    /**
     * Read from the SHOW_ADD extra (default true) and copied into every folder's show_add during
     * loading.
     */
    private var showAddItem: Boolean = true
    /**
     * Built once: the recent folder comes first, then any camera folder, then the remaining
     * folders sorted by name.
     */
    private val folders: ArrayList<LocalFolderModel> = ArrayList()
    /**
     * Acts as a cache. When it is non-empty, LoadAllImagesTask reuses it instead of reading
     * AppPreferences again.
     */
    private val images: ArrayList<LocalImageModel> = ArrayList()

    /**
     * Part of PackSelectionListener; it has no effect in this fragment.
     */
    override fun updateItem(i2: Int, i22: Int, data: String) {
    }

    /**
     * The Activity Result API only accepts registrations made before the fragment is created,
     * which is why this is done in the initializer; both result callbacks are empty.
     */
    init {
        registerForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { result: Boolean ->

        }
        registerForActivityResult(ActivityResultContracts.GetContent()) {
        }
    }

    /**
     * Wires the buttons, binds three adapters to dirItems, allItems and selectedItems, sets up
     * their layout managers and spacing, then starts the background load. The host activity's
     * intent must be non-null, or the `!!` throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val launchIntent = activity?.intent!!
        // Must be read before LoadAllImagesTask starts, because the task copies it into each
        // folder it creates.
        showAddItem = launchIntent.getBooleanExtra("SHOW_ADD", true)

        StickerHelper.logBreadcrumb("Start FilesFragment")

        view.findViewById<MaterialButton>(R.id.dir_button)
            .setOnClickListener(DirectoryPanelToggleListener(this))
        view.findViewById<TextView>(R.id.next_btn).setOnClickListener(NextClickListener(this))
        view.findViewById<TextView>(R.id.folder_name2).setOnClickListener(FolderNameClickListener(this))
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener(BackClickListener(this))

        filesListView = view.findViewById<RecyclerView?>(R.id.files_list)
        selectedImagesView = view.findViewById<RecyclerView?>(R.id.selected_images)

        // Grid taps and long presses come back to this fragment through selectItem.
        filesAdapter = StickerListAdapter().also {
            it.setImageLoader(null)
            it.setItems(allItems)
            it.setListener(this)
        }
        selectedAdapter = StickerListAdapter().also {
            it.setItems(selectedItems)
            it.setListener(SelectedImageSyncListener(this))
        }
        selectedImagesView?.adapter = selectedAdapter

        // The picked-image strip scrolls horizontally, so new picks are appended to the right.
        val anyLayoutManagerInstance: RecyclerView.LayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        selectedLayoutManager = anyLayoutManagerInstance
        selectedImagesView?.isHorizontalScrollBarEnabled = true
        selectedImagesView?.layoutManager = anyLayoutManagerInstance

        dirAdapter = StickerListAdapter().also {
            it.setItems(dirItems)
            it.setListener(FolderClickListener(this))
        }
        filesListView?.adapter = filesAdapter

        view.findViewById<RecyclerView>(R.id.dir_list).adapter = dirAdapter

        // The column count comes from resources, so it can differ between configurations.
        val iconsPerRow = resources.getInteger(R.integer.details_row_icons)
        filesLayoutManager = GridLayoutManager(requireContext(), iconsPerRow)

        dirLayoutManager = GridLayoutManager(requireContext(), 1)

        // A fixed size and a cache of 20 views cut down on rebinding while the image grid scrolls.
        filesListView?.setHasFixedSize(true)
        filesListView?.setItemViewCacheSize(20)
        filesListView?.isDrawingCacheEnabled = true
        filesListView?.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

        filesListView?.layoutManager = filesLayoutManager

        view.findViewById<RecyclerView>(R.id.dir_list).layoutManager = dirLayoutManager

        // The same spacing decoration is applied to all three lists.
        val itemMargin = resources.getDimensionPixelSize(R.dimen.spacing_1)

        selectedImagesView?.addItemDecoration(SpacingDecoration(itemMargin))
        filesListView?.addItemDecoration(SpacingDecoration(itemMargin))
        view.findViewById<RecyclerView>(R.id.dir_list)
            .addItemDecoration(SpacingDecoration(itemMargin))

        // The loader stays visible until LoadAllImagesTask.onPostExecute hides it. The task holds
        // only a weak reference, so a destroyed fragment makes it return early.
        try {
            view.findViewById<LazyLoader>(R.id.loading_item).visibility = View.VISIBLE

            LoadAllImagesTask(WeakReference(this)).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * i is an index into allItems and i2 is an action code: 1 for a tap and 4 for a long press on
     * an image, 40 for the camera tile. Any other code, or a BlankModel item, does nothing. An
     * index of -1 is ignored.
     */
    override fun selectItem(i: Int, i2: Int) {
        if (i == -1) {
            return
        }
        val item = allItems[i]
        if (item is LocalImageModel) {
            val img = allItems[i] as LocalImageModel
            when (i2) {
                1 -> {
                    // In selection mode a tap toggles the pick; outside it, a tap sends this
                    // single image to the crop editor.
                    if (selectionMode) {
                        // When unpicking, every pick numbered after this one moves down by one.
                        // Example: A=1, B=2, C=3; unpicking B makes C=2 and leaves A=1.
                        if (img.isSelected) {
                            val current_num = img.selectedCounter
                            val last_count = allItems.size
                            for (j in 0 until last_count) {
                                val m = allItems[j]
                                if (m is LocalImageModel && m.isSelected && m.selectedCounter > current_num) {
                                    m.selectedCounter = m.selectedCounter - 1
                                    filesAdapter?.notifyItemChanged(j, true)
                                }
                            }
                            // The strip holds copies, so the match is by path. Notification is
                            // sent before removal, and the loop stops at the first match, so only
                            // one copy is removed.
                            val path = img.path
                            for (k in selectedItems.indices) {
                                val selected_img = selectedItems[k]
                                if (selected_img is LocalImageModel && selected_img.path == path) {
                                    selectedAdapter?.notifyItemRemoved(k)
                                    selectedItems.removeAt(k)
                                    break
                                }
                            }
                            img.isSelected = false
                            img.selectedCounter = 0
                            filesAdapter?.notifyItemRangeChanged(i, 1, true)

                            // The Next button stays visible only while at least one image is still
                            // picked.
                            var has_selected_images = false
                            for (l in allItems) {
                                if (l is LocalImageModel && l.isSelected && l.selectedCounter > 0) {
                                    has_selected_images = true
                                    break
                                }
                            }
                            requireView().findViewById<TextView>(R.id.next_btn).visibility =
                                if (has_selected_images) View.VISIBLE else View.INVISIBLE

                            hideSnackbar()

                        } else {
                            // counter is one more than the number already picked, i.e. the number
                            // this image would get. Example: two picked already gives counter 3.
                            var counter = 1
                            for (k in allItems) {
                                if (k is LocalImageModel && k.isSelected) {
                                    counter++
                                }
                            }
                            val intent: Intent = requireActivity().intent
                            // total counts items already present elsewhere, taken from the intent.
                            // Example: total 27 rejects counter 4, so only 3 new picks are
                            // allowed; total 0 allows 30 picks and rejects the 31st.
                            var shown_count = intent.getIntExtra("total", 0)
                            // at most 30 images together with the given total
                            if (counter > 30 - shown_count) {
                                val parent = requireView().findViewById<View>(R.id.dir_list)
                                if (maxPhotosSnackbar == null) {
                                    maxPhotosSnackbar = Snackbar.make(
                                        parent,
                                        parent.resources.getText(R.string.max_photos_selected),
                                        Snackbar.LENGTH_INDEFINITE
                                    )

                                    val colorBg = ColorStateList.valueOf(
                                        resources.getColor(R.color.snack_bg)
                                    )
                                    maxPhotosSnackbar?.view?.backgroundTintList = colorBg
                                }
                                val toast = Toast.makeText(
                                    requireContext(),
                                    R.string.max_photos_selected, Toast.LENGTH_LONG
                                )

                                // Places the toast above the selection panel: its y offset is the
                                // panel's height plus 20 pixels.
                                toast.setGravity(
                                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0,
                                    requireView().findViewById<RelativeLayout>(
                                        R.id.select_panel
                                    ).height + 20 // 20px bottom margin
                                )
                                toast.show()
                                requireView().findViewById<TextView>(R.id.next_btn).visibility =
                                    View.VISIBLE

                                // Returning here skips the count and title update below, so the
                                // pick count shown is unchanged.
                                return
                            } else {
                                hideSnackbar()
                                img.isSelected = true
                                img.selectedCounter = counter
                                requireView().findViewById<TextView>(R.id.next_btn).visibility =
                                    View.VISIBLE
                                filesAdapter?.notifyItemRangeChanged(i, 1, true)
                                // A separate preview object carries the strip-only flags isPreview
                                // and isShowClose. It shares path, uri and folder with the grid
                                // item so the item can be matched on unpick.
                                val model = LocalImageModel().apply {
                                    isPreview = true
                                    this.path = img.path
                                    this.uri = img.uri
                                    isShowClose = true
                                    folder = img.folder
                                }

                                selectedItems.add(model)
                                // The new pick is inserted at the last index, and the strip
                                // scrolls so it is visible.
                                selectedAdapter?.notifyItemRangeInserted(selectedItems.size - 1, 1)
                                selectedImagesView?.scrollToPosition(selectedItems.size - 1)
                            }
                        }
                        // The count shown comes from selectedItems, not from the counters in the
                        // grid.
                        requireView().findViewById<TextView>(R.id.select_photos).text =
                            getString(R.string.select_photos, "${selectedItems.size}")
                        requireView().findViewById<TextView>(R.id.multi_select_title).text = ""
                        requireView().findViewById<TextView>(R.id.next_btn).visibility =
                            if (selectedItems.isEmpty()) View.INVISIBLE else View.VISIBLE
                    } else {
                        // Outside selection mode the image goes straight to the crop editor, after
                        // being re-saved as a PNG in the cache.
                        SaveImageTask(this).execute(img.uri)
                    }
                }
                // The first long press enters selection mode and clears all counters, then picks
                // the pressed image through the code-1 path, which now takes the selection branch.
                // Later long presses only pick an image that is not already picked.
                4 -> {
                    if (!selectionMode) {
                        selectionMode = true
                        // selectionMode was just set to true, so these expressions always take
                        // their selection-mode branch.
                        requireView().findViewById<ConstraintLayout>(R.id.multiConstraintLayout).visibility =
                            if (selectionMode) View.VISIBLE else View.INVISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).visibility =
                            if (selectionMode) View.INVISIBLE else View.VISIBLE
                        requireView().findViewById<TextView>(R.id.next_btn).visibility =
                            View.INVISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.select_panel).visibility =
                            if (selectionMode) View.VISIBLE else View.GONE
                        for (k in allItems) {
                            if (k is LocalImageModel) {
                                // This replaces the -1 that LoadAllImagesTask gives images loaded
                                // outside selection mode.
                                k.isSelected = false
                                k.selectedCounter = 0
                            }
                        }

                        // The true payload asks the adapter for a partial rebind of every row.
                        filesAdapter?.notifyItemRangeChanged(0, allItems.size, true)
                    }
                    if (!img.isSelected) {
                        selectItem(i, 1)
                    }
                }
            }
        } else if (item is TextGifModel && i2 == 40) {
            // requireActivity would throw if the fragment were detached, so the intent is only
            // built while it is added.
            if (isAdded && !isDetached) {
                val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // If no app can handle the capture intent, nothing happens.
                if (camera_intent.resolveActivity(requireActivity().packageManager) != null) {
                    // Create the File where the photo should go
                    var photo_file: File? = null
                    try {
                        // If the file cannot be created, photo_file stays null and the camera is
                        // not launched.
                        photo_file = createImageFile()
                    } catch (ex: IOException) {

                    }
                    if (photo_file != null) {
                        try {
                            // The camera app gets a FileProvider content URI, not a file path, so
                            // it can write into this app's pictures directory.
                            val photoURI = FileProvider.getUriForFile(
                                requireContext(),
                                "com.garvolor.emoji.provider",
                                photo_file
                            )
                            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            // The request is started from the activity with request code 1, so the
                            // result goes to the activity rather than to this fragment.
                            requireActivity().startActivityForResult(camera_intent, 1)
                        } catch (ex: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects picked images in grid order, not in selectedCounter order, stopping once picks plus
     * total reach 30. Example: total 28 stops after 2 images. One image goes to the crop editor;
     * with an identifier extra the images are added to that pack; otherwise SavePackActivity
     * receives the paths and the total.
     */
    fun nextClick(view: View?) {
        try {
            val intent = requireActivity().intent
            val total = intent.getIntExtra("total", 0)
            val paths = ArrayList<String>()
            val uris = ArrayList<Uri>()
            for (k in allItems) {
                if (k is LocalImageModel) {
                    if (k.isSelected && k.selectedCounter > 0) {
                        paths.add(k.path)
                        uris.add(k.uri)
                        // The check runs after adding, so at most 30 − total paths are kept, and
                        // at least one is kept even when total is 30 or more.
                        if (paths.size + total >= 30) {
                            break
                        }
                    }
                }
            }
            if (paths.isEmpty()) {
                return
            }
            // A single pick takes the same route as a plain tap outside selection mode.
            if (paths.size == 1) {
                SaveImageTask(this).execute(uris[0])
                return
            }
            if (activity?.intent != null) {
                if (requireActivity().intent.hasExtra("identifier")) {
                    // An identifier extra means the images extend an existing pack rather than
                    // starting a new one.
                    UploadPathsTask(this).execute(paths)
                    return
                }
                val tmp = Intent(requireContext(), SavePackActivity::class.java)
                tmp.putStringArrayListExtra("paths", paths)
                if (requireActivity().intent.hasExtra("total")) {
                    tmp.putExtra(
                        "total",
                        requireActivity().intent.getIntExtra("total", 0)
                    )
                }
                requireActivity().startActivity(tmp)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a new pack from a whole folder, capped the same way as nextClick. The check runs
     * after each add, so at least one image goes in. Any image with a null uri makes the `!!`
     * throw.
     */
    fun createStickerPackFromFolder(folder: LocalFolderModel) {
        val total: Int? = activity?.intent?.getIntExtra("total", 0)
        val uris = ArrayList<Uri>()

        for (image in folder.pictureContentList) {
            uris.add(image.uri!!)

            if (total != null && uris.size + total >= 30) {
                break
            }
        }
        val pack = MyStickerPack()
        // The pack gets a new identifier from PackManager; the name is the folder name.
        pack.identifier = PackManager.createPackId()
        pack.name = folder.name
        try {
            // Names of exactly 128 characters are kept; longer ones are cut to their first 127. A
            // null name throws inside the try and stays null.
            if (pack.name!!.length > 128) {
                pack.name = pack.name!!.substring(0, 127)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        pack.androidPlayStoreLink = "https://play.google.com/store/apps/details?id=org.sample.stickers"
        pack.imageDataVersion = "1"

        pack.publisher = getString(R.string.default_publisher)
        // Only the tray file name is set here; no tray file is written by this method.
        pack.trayImageFile = "tray.webp"

        try {
            // The stickers are added and the create-pack worker is scheduled in the background; on
            // success the pack is opened in MainActivity.
            uploadTask = UploadPackTask(this, uris)
            uploadTask!!.execute(pack)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.activity_folders_list, viewGroup, false)
    }

    /**
     * The timestamped prefix plus the random digits added by createTempFile give each photo a
     * unique name in the app's external pictures directory. The absolute path is stored on the
     * host, which must be a MainActivity or the cast throws. A null external files directory makes
     * the `!!` throw.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val file_name = "JPEG_" + timeStamp + "_"
        val store_dir =
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        val image = File.createTempFile(
            file_name,  /* prefix */
            ".jpg",  /* suffix */
            store_dir /* directory */
        )

        // Save a file: path for use with ACTION_VIEW intents
        val mainActivity = requireActivity() as MainActivity
        mainActivity.currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Resets the arrow icon, hides the folder panel and calls onCollapsed at once. The animation
     * listener repeats the same steps when its animation starts and ends.
     */
    fun collapseFolderPanel(listener: FolderPanelListener?) {
        requireView().findViewById<MaterialButton>(R.id.dir_button)
            .setIconResource(R.drawable.ic_arrow_drop_down_24px)
        requireView().findViewById<FrameLayout>(R.id.dir_list_panel).visibility = View.INVISIBLE
        listener?.onCollapsed()

        val anim_slide_down = AnimationUtils.loadAnimation(requireContext(), R.anim.fall_up)
        anim_slide_down.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<FrameLayout>(R.id.dir_list_panel).visibility =
                    View.INVISIBLE
                listener?.onCollapsed()
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {
                requireView().findViewById<MaterialButton>(R.id.dir_button)
                    .setIconResource(R.drawable.ic_arrow_drop_down_24px)
            }
        })
    }

    /**
     * Safe to call before any snackbar exists; it dismisses only one that is shown or queued.
     */
    fun hideSnackbar() {
        if (maxPhotosSnackbar != null) {
            if (maxPhotosSnackbar!!.isShownOrQueued) {
                maxPhotosSnackbar!!.dismiss()
            }
        }
    }

    /**
     * Builds a non-cancelable dialog from the progress layout and shows it only while attached to
     * an activity. Failures are printed, not thrown.
     */
    fun showProgressDialog() {
        try {
            val tmp = MaterialAlertDialogBuilder(requireContext())
            tmp.setView(layoutInflater.inflate(R.layout.dialog_download_progress, null))
            tmp.setCancelable(false)
            progressDialog = tmp.create()
            if (activity != null) {
                progressDialog!!.show()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Does nothing when detached or when the dialog is absent or already hidden.
     */
    fun dismissProgressDialog() {
        try {
            if (activity != null) {
                if (progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * With a uri, opens the crop editor on that image and forwards the identifier and total extras
     * so the editor can continue the same pack flow. With null, opens the editor with
     * show_add_text set. The progress dialog is closed first in both cases.
     */
    fun openCropEditor(uri: Uri?) {
        dismissProgressDialog()
        val intent: Intent
        if (uri != null) {
            intent = Intent(activity, EditorCropActivity::class.java)
            if (activity?.intent != null) {
                if (requireActivity().intent.hasExtra("identifier")) {
                    intent.putExtra(
                        "identifier",
                        requireActivity().intent.getStringExtra("identifier")
                    )
                }
                if (requireActivity().intent.hasExtra("total")) {
                    intent.putExtra(
                        "total",
                        requireActivity().intent.getIntExtra("total", 0)
                    )
                }
            }
            intent.setData(uri)
        } else {
            intent = Intent(activity, EditorCropActivity::class.java)
            intent.putExtra("show_add_text", true)
        }
        requireActivity().startActivity(intent)
    }

    /**
     * Loads the image rotated, saves it as a PNG in the cache, and passes the resulting content
     * URI to openCropEditor. The dialog is shown before the work and dismissed after it.
     */
    class SaveImageTask(fin: FoldersFragment) : AsyncTask<Uri?, Void?, Uri?>() {

        private val context: Context? = fin.context
        private val activityRef: WeakReference<FoldersFragment> = WeakReference(fin)

        /**
         * Returns null if there is no context, the fragment is gone, no uri was given, or loading
         * or saving fails.
         */
        override fun doInBackground(vararg uris: Uri?): Uri? {
            val fragment = try {
                if (context == null) {
                    return null
                }
                activityRef.get() ?: return null
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
            return try {
                saveBitmapToTempFile(
                    fragment,
                    uris[0] ?: throw NullPointerException()
                )
            } catch (ex: Exception) {
                null
            }
        }

        override fun onPreExecute() {
            val activity = activityRef.get()
            activity?.showProgressDialog()
        }

        /**
         * On a null result the `!!` throws after the dialog is dismissed; the exception is
         * swallowed and no editor opens.
         */
        override fun onPostExecute(uri: Uri?) {
            try {
                val activity = activityRef.get() ?: return
                activity.dismissProgressDialog()
                activity.openCropEditor(uri!!)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Adds the given images to the existing pack named by the intent's identifier extra, schedules
     * an update of that pack, then broadcasts refreshes and finishes the activities MainActivity
     * reports as open.
     */
    class UploadPathsTask(a: FoldersFragment) : AsyncTask<ArrayList<String>, Void?, MyStickerPack?>() {
        private val activityRef: WeakReference<FoldersFragment> = WeakReference(a)

        override fun onPreExecute() {
            val activity = activityRef.get()
            activity?.showProgressDialog()
        }

        /**
         * Loads the pack by identifier and takes the first converted pack; a missing pack returns
         * null, which leads to the failure toast.
         */
        override fun doInBackground(vararg pathsArrayLists: ArrayList<String>): MyStickerPack? {
            var result: MyStickerPack? = null
            try {
                val activity = activityRef.get() ?: return null
                val stickerPack = StickerFileUtils.loadStickerPack(
                    activity.requireContext(),
                    activity.requireActivity().intent.getStringExtra("identifier")
                )

                val stickerPacks = StickerPackUtil.toMyStickerPacks(
                    listOfNotNull(stickerPack),
                    true
                )
                if (stickerPacks.isEmpty()) {
                    return null
                }
                val pack = stickerPacks[0]
                val uris = ArrayList<Uri>()

                val paths = pathsArrayLists[0]
                for (path in paths) {
                    // Each path was set from the stored uriPath during loading, so parsing the
                    // string gives back the content URI.
                    val uri = Uri.parse(path)
                    uris.add(uri)
                }

                try {
                    val ctx = activity.requireContext()
                    // The singleton gets the application context rather than the fragment's
                    // activity; an existing context is left as it is.
                    if (PackManager.INSTANCE.context == null) {
                        PackManager.INSTANCE.context = ctx.applicationContext
                    }
                    PackManager.INSTANCE.addStickersFromUris(uris, pack)
                    UploadPackWorker.scheduleUpdatePack(activity.requireContext(), pack.identifier)
                    result = pack
                } catch (ex: Exception) {
                    // OutOfMemoryError is caught separately because it is an Error, not an
                    // Exception. Either way result stays null.
                    System.gc()
                    ex.printStackTrace()
                } catch (err: OutOfMemoryError) {
                    System.gc()
                    err.printStackTrace()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return result
        }

        /**
         * A null pack shows the failure toast. Otherwise the two local broadcasts tell listeners
         * to reload their pack data before the open activities are finished.
         */
        override fun onPostExecute(pack: MyStickerPack?) {
            val activity = activityRef.get() ?: return
            activity.dismissProgressDialog()
            if (pack == null) {
                Toast.makeText(
                    activity.requireActivity(),
                    R.string.toast_upload_sticker_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            val broadcastManager =
                LocalBroadcastManager.getInstance(activity.requireContext())
            broadcastManager.sendBroadcast(Intent("UPDATE_MY_PACKS"))
            broadcastManager.sendBroadcast(Intent("UPDATE_MY_PACK"))
            activity.requireContext()
            StickerPackUtil.finishActivities((activity.requireActivity() as MainActivity).getOpenActivities())
        }
    }

    /**
     * Fills a new pack with the given uris and schedules its creation. A missing context or a
     * failure while adding stickers returns null, which leads to the failure toast. A gone
     * fragment or a failed PackManager init returns the pack without adding stickers.
     */
    class UploadPackTask(fileList: FoldersFragment, val uris: List<Uri>): AsyncTask<MyStickerPack?, Void?, MyStickerPack?>() {
        private val context: Context? = fileList.context
        private val activityRef: WeakReference<FoldersFragment> = WeakReference(fileList)

        override fun onPreExecute() {
            val list_activity = activityRef.get()
            list_activity?.showProgressDialog()
        }

        override fun doInBackground(vararg packs: MyStickerPack?): MyStickerPack? {
            val ctx = context ?: return null
            if (activityRef.get() == null) {
                // The fragment is gone.
                return packs[0]
            }
            try {
                PackManager.INSTANCE.init(ctx)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return packs[0]
            }

            try {
                PackManager.INSTANCE.addStickersFromUris(uris, packs[0]!!)
            } catch (ex_out: Exception) {
                return null
            }

            try {
                // A scheduling failure is only printed; the pack is still returned as a success.
                UploadPackWorker.scheduleCreatePack(ctx, packs[0]?.identifier)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            return packs[0]
        }

        /**
         * On success MainActivity opens the pack by identifier and name; any exception here,
         * including a null fragment, is swallowed.
         */
        override fun onPostExecute(pack: MyStickerPack?) {
            try {
                val fragment = activityRef.get()
                fragment?.dismissProgressDialog()
                if (pack == null) {
                    Toast.makeText(
                        fragment?.context,
                        R.string.toast_upload_sticker_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    (fragment?.activity as MainActivity).openStickerPack(
                        pack.identifier,
                        pack.name
                    )
                }
            } catch (ex: java.lang.Exception) {
            }
        }
    }

    /**
     * collapseFolderPanel calls onCollapsed; onExpanded is not called from this class.
     */
    interface FolderPanelListener {
        fun onCollapsed()
        fun onExpanded()
    }

    /**
     * On the first run, builds one LocalImageModel per image stored in AppPreferences and groups
     * them into folders by parent directory name. Later runs reuse the images cache. The list is
     * returned as Any? and cast back in onPostExecute.
     */
    class LoadAllImagesTask(fin: WeakReference<FoldersFragment>) : AsyncTask<Void?, Void?, Any?>() {
        private val activityRef: WeakReference<FoldersFragment> = fin

        override fun doInBackground(vararg params: Void?): Any? {
            val activity = activityRef.get() ?: return null

            val temp_map: HashMap<String?, LocalFolderModel> = HashMap()
            val new_items = ArrayList<ListItem>()
            var cameraDir: LocalFolderModel? = null
            try {
                if (activity.images.isEmpty()) {
                    val imagesMaps = AppPreferences.getAllImages(activity.requireContext())
                    // The recent folder holds every image, whatever its directory.
                    val allFolder = LocalFolderModel().apply {
                        name = activity.getString(R.string.recent_dir)
                        show_add = activity.showAddItem
                    }

                    for (imageMap in imagesMaps) {
                        val img = LocalImageModel()
                        // uriPath serves as both path and uri. The folder name is the
                        // second-to-last segment of filePath. Example: …/DCIM/Camera/a.jpg gives
                        // Camera. With fewer than two segments the lookup throws, and folder is
                        // left as it was.
                        val imgPath = imageMap.uriPath
                        img.path = imgPath
                        img.uri = Uri.parse(imgPath)
                        try {
                            val parts = Uri.parse(imageMap.filePath).pathSegments
                            img.folder = parts[parts.size - 2]
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // New images get counter 0 in selection mode and -1 otherwise; selectItem
                        // sets 0 again when selection mode starts.
                        if (activity.selectionMode) {
                            img.selectedCounter = 0
                        } else {
                            img.selectedCounter = -1
                        }
                        new_items.add(img)
                        allFolder.pictureContentList.add(img)
                        // Folders are keyed by name alone, so two directories with the same last
                        // segment are merged into one folder. The folder path comes from its first
                        // image's uriPath, up to the last slash.
                        if (temp_map.containsKey(img.folder)) {
                            val dir = temp_map[img.folder]
                            dir!!.pictureContentList.add(img)
                            temp_map[dir.name] = dir
                        } else {
                            val dir = LocalFolderModel()
                            dir.name = img.folder
                            val imgdir = imgPath.substring(0, imgPath.lastIndexOf("/"))
                            dir.path = imgdir
                            dir.uri = Uri.parse(imgdir)
                            dir.show_add = activity.showAddItem
                            temp_map[dir.name] = dir
                            dir.pictureContentList.add(img)
                        }
                        activity.images.add(img)
                    }

                    // Any folder whose name is camera, ignoring case, is kept aside so it can be
                    // placed right after the recent folder.
                    for (name in temp_map.keys) {
                        val dir = temp_map[name] ?: continue
                        try {
                            val dirName = dir.name ?: continue
                            // the camera folder is put first after sorting
                            if (dirName.lowercase() == "camera") {
                                cameraDir = dir
                                continue
                            }
                            activity.folders.add(dir)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            continue
                        }
                    }
                    // The sort uses case-sensitive String.compareTo, so uppercase names come
                    // first. Example: Zoo sorts before abc.
                    Collections.sort(activity.folders, FolderNameComparator())
                    if (cameraDir != null) {
                        activity.folders.add(0, cameraDir)
                    }
                    activity.folders.add(0, allFolder)
                } else {
                    // With the cache filled, the grid simply shows every cached image again.
                    new_items.addAll(activity.images)
                }
            } catch (ex: Exception) {
            }
            return new_items
        }

        /**
         * Inserts the camera tile at index 0, replaces allItems, refreshes the grid, hides the
         * loader and refreshes the folder list.
         */
        override fun onPostExecute(result: Any?) {
            val items = result as ArrayList<ListItem>? ?: return
            val activity = activityRef.get() ?: return
            try {
                items.add(0, TextGifModel())
                activity.allItems.clear()
                activity.allItems.addAll(items)
                activity.filesAdapter?.notifyDataSetChanged()
                activity.view?.findViewById<LazyLoader>(R.id.loading_item)?.visibility =
                    View.GONE
                try {
                    // The lists are rebuilt, so a view created again does not repeat its items.
                    activity.dirItems.clear()
                    activity.dirItems.addAll(activity.folders)
                    activity.dirAdapter?.notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } catch (ex: Exception) { }
        }
    }

    /**
     * Copies one folder's images. onPostExecute adds the camera tile before them and a BlankModel
     * after them. allItems is not cleared here, so a caller that wants only this folder's images
     * must empty it first.
     */
    class LoadFolderImagesTask(fin: FoldersFragment) : AsyncTask<LocalFolderModel, Void?, ArrayList<ListItem>?>() {
        private val activityRef: WeakReference<FoldersFragment> = WeakReference(fin)

        override fun doInBackground(vararg dirs: LocalFolderModel): ArrayList<ListItem>? {
            activityRef.get() ?: return null

            val folder = dirs[0]
            val new_items: ArrayList<ListItem>? = ArrayList()
            try {
                new_items?.addAll(folder.pictureContentList)
            } catch (ex: Exception) {

            }
            return new_items
        }

        override fun onPostExecute(result: ArrayList<ListItem>?) {
            val items = result ?: return

            items.add(0, TextGifModel())
            val blank_image = BlankModel()
            try {
                items.add(blank_image)
                val activity = activityRef.get() ?: return
                activity.allItems.addAll(items)

                activity.view?.findViewById<LazyLoader>(R.id.loading_item)?.visibility =
                    View.GONE
                activity.filesAdapter?.notifyItemRangeInserted(0, items.size)
            } catch (ex: Exception) {

            }
        }
    }

    companion object {
        const val INITIAL_COUNT = 0

        /**
         * Writes the rotated bitmap as a PNG into cacheDir/images. The quality argument has no
         * effect for lossless PNG. The bitmap is recycled after writing, and the method returns a
         * FileProvider URI. Write failures return null, but failures while loading the bitmap
         * happen outside the try and reach the caller.
         */
        @Throws(IOException::class)
        fun saveBitmapToTempFile(fragment: FoldersFragment, uri: Uri): Uri? {
            val buffer: Bitmap = BitmapLoader.loadRotatedBitmap(fragment.activity, uri)
            try {
                var tempStorageDirectory =
                    File(fragment.activity?.cacheDir, "images")
                // mkdirs is harmless when the directory already exists.
                tempStorageDirectory.mkdirs()

                val tempImage = File.createTempFile("TEMP_", ".png", tempStorageDirectory)
                val fos = FileOutputStream(tempImage)
                buffer.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
                try {
                    buffer.recycle()
                } catch (ex2: Exception) {
                    ex2.printStackTrace()
                }
                return FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "com.garvolor.emoji.provider", tempImage
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                return null
            }
        }

        /**
         * Orders folders by case-sensitive name. A null first name throws through the `!!`; a null
         * second name is compared as the text null.
         */
        class FolderNameComparator :  Comparator<LocalFolderModel?> {
            override fun compare(img: LocalFolderModel?, that: LocalFolderModel?): Int {
                return img?.name?.compareTo(that?.name.toString())!!
            }
        }
    }
}
