/*
 * Runs the crop step before the sticker editor. It loads the image named by the launching intent's
 * data URI into a CropImageView and offers free-hand outline drawing (manual), a free rectangle,
 * preset shapes, automatic segmentation, or skipping. Each tool's click method first resets every
 * tool icon to the back button's tint, then recolours its own icon with the skip button's tint,
 * and shows or hides the drawing layer, crop overlay and next button to suit the tool. openEditor
 * and openCropAdjust hand the image on, forwarding selected extras from the incoming intent, and
 * the overridden startActivity adds the APP_STACK list to every launch. The companion `instance`
 * and the `segmentationAnalyzer` field are filled during onCreate and the background
 * SegmentationTask.
 */
package com.garvolor.emoji.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting
import com.theartofdev.edmodo.cropper.CropImageView
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.views.DrawPaintViewLayer

import app.sticker.AppPreferences
import app.sticker.storage.StickerHelper
import app.colorpicker.ShapeAdapter
import app.photoeditor.utils.BitmapLoader
import app.editor.callbacks.AutoCropClickListener
import app.editor.callbacks.BackClickListener
import app.editor.callbacks.CloseShapesListener
import app.editor.callbacks.CropActivityListener
import app.editor.callbacks.CropClickListener
import app.editor.callbacks.CropCompleteListener
import app.editor.callbacks.CropImageLoadListener
import app.editor.callbacks.HelpDialogDismissTask
import app.editor.callbacks.ManualClickListener
import app.editor.callbacks.NextClickListener
import app.editor.callbacks.SegmentFrameListener
import app.editor.callbacks.SegmentResultHandler
import app.editor.callbacks.ShapeSelectListener
import app.editor.callbacks.ShapesClickListener
import app.editor.callbacks.SkipClickListener
import app.stickers.util.StickerPackUtil

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.ArrayList

class EditorCropActivity : AppCompatActivity() {
    @JvmField var savedUri: Uri? = null
    /**
     * Assigned only inside SegmentationTask.doInBackground and read in its onPostExecute, so
     * reading it before auto crop has run throws UninitializedPropertyAccessException.
     */
    lateinit var segmentationAnalyzer: MLImageSegmentationAnalyzer
    /**
     * Stays null until the first shapesClick builds it, and that adapter is then reused. cropClick
     * checks for null before changing its selection.
     */
    var shapesAdapter: ShapeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StickerPackUtil.applyTheme(this)
        // Reassigned on every onCreate, so the companion property points at the most recently
        // created instance of this screen.
        instance = this
        setContentView(R.layout.activity_editor_crop)
        try {
            // Kotlin's toString on a null Uri yields "null", and the catch keeps any logging
            // failure from stopping screen setup.
            StickerHelper.logWithDetail("Crop File", intent.data.toString())
        } catch (ignored: Exception) { }
        findViewById<View>(R.id.btn_shapes).isSelected = true
        findViewById<View>(R.id.btn_manual).isSelected = true
        findViewById<View>(R.id.btn_crop).isSelected = true
        findViewById<View>(R.id.btn_auto_crop).isSelected = true
        findViewById<MaterialButton>(R.id.btn_shapes).setOnClickListener(ShapesClickListener(this))
        findViewById<MaterialButton>(R.id.btn_manual).setOnClickListener(ManualClickListener(this))
        findViewById<MaterialButton>(R.id.btn_auto_crop).setOnClickListener(AutoCropClickListener(this))
        findViewById<MaterialButton>(R.id.btn_crop).setOnClickListener(CropClickListener(this))
        findViewById<MaterialButton>(R.id.skip_button).setOnClickListener(SkipClickListener(this))
        findViewById<MaterialButton>(R.id.btn_close_shapes).setOnClickListener(CloseShapesListener(this))
        findViewById<MaterialButton>(R.id.next_button).setOnClickListener(NextClickListener(this))
        findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(BackClickListener(this))
        findViewById<CropImageView>(R.id.cropImageView).setMultiTouchEnabled(true)
        // The load-complete listener is registered before setImageUriAsync below starts the load.
        findViewById<CropImageView>(R.id.cropImageView).setOnSetImageUriCompleteListener(CropImageLoadListener(this))
        // The outline is drawn in the skip button's text colour, so it follows the applied theme.
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).setCroppingColor(
            findViewById<MaterialButton>(R.id.skip_button).currentTextColor)
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).manualCropListener = CropActivityListener(this)
        findViewById<CropImageView>(R.id.cropImageView).setImageUriAsync(intent.data)
        // Receives the asynchronous result requested by getCroppedImageAsync in nextClick.
        findViewById<CropImageView>(R.id.cropImageView).setOnCropImageCompleteListener(CropCompleteListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen clears any drawn outline and re-enters manual mode. That
        // path can also show the one-time help dialog.
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).reset()
        manualClick(findViewById(R.id.sticker_draw_view))
    }

    /**
     * Save the bitmap to cache dir
     *
     * @param bitmap
     * the bitmap
     * @return Uri saved bitmap uri
     */
    fun saveBitmap(bitmap: Bitmap): Uri? {
        // Writes the bitmap as PNG to a new uniquely named TEMP_*.png file under cacheDir/images.
        // It returns a content URI for the file from FileProvider, or null on any exception or
        // OutOfMemoryError. The quality value 100 has no effect because PNG is lossless. The
        // authority string must match a provider declared for the app whose paths cover that
        // folder, otherwise getUriForFile throws and null is returned.
        try {
            var imagePath = File(cacheDir, "images")
            imagePath.mkdirs()
            val tempFile = File.createTempFile("TEMP_", ".png", imagePath)
            val stream = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            return FileProvider.getUriForFile(
                applicationContext, "com.garvolor.emoji.provider", tempFile)

        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // Asks for a collection after running out of memory. The method still returns null.
            System.gc()
        }

        return null
    }

    override fun startActivity(intent: Intent) {
        // Copies APP_STACK from this screen's intent, appends this class's simple name and
        // attaches the list to the outgoing intent. For example, ["MainActivity"] becomes
        // ["MainActivity", "EditorCropActivity"]. When the extra is absent or null, an empty list
        // is sent and this class's name is not added.
        var appStack: ArrayList<String>? = null
        if (getIntent().hasExtra("APP_STACK")) {
            appStack = getIntent().getStringArrayListExtra("APP_STACK")
        }
        if (appStack != null) {
            appStack.add(EditorCropActivity::class.java.simpleName)
            appStack.size
        } else {
            appStack = arrayListOf()
        }
        intent.putStringArrayListExtra("APP_STACK", appStack)
        super.startActivity(intent)
        // Runs after the launch is requested, so the forward transition applies to the new screen.
        StickerPackUtil.playForwardTransition(this)
    }

    fun skipClick(view: View) {
        StickerHelper.logBreadcrumb("skipCropClick")
        // Passes the original, uncropped URI on. The `!!` throws if the screen was started without
        // data.
        openEditor(intent.data!!)
    }

    /**
     * Opens the shapes panel with the crop overlay visible and the drawing layer hidden and
     * untouchable.
     */
    fun shapesClick(view: View) {
        StickerHelper.logBreadcrumb("shapesClick")
        syncToolbarTints()
        findViewById<MaterialButton>(R.id.btn_shapes).iconTint = findViewById<MaterialButton>(R.id.skip_button).iconTint
        hideStickerDrawView()
        findViewById<ConstraintLayout>(R.id.shapes_panel).visibility = View.VISIBLE
        findViewById<MaterialButton>(R.id.next_button).visibility = View.VISIBLE
        findViewById<CropImageView>(R.id.cropImageView).setShowCropOverlay(true)
        try {
            // The adapter is built once, using the skip button's text colour and the next button's
            // icon tint. A failure is only printed, and the adapter stays null so a later tap
            // retries.
            if (shapesAdapter == null) {
                val recyclerView = findViewById<RecyclerView>(R.id.shapes_recycler_view)
                val layoutManager = LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false)
                val currentColor = findViewById<MaterialButton>(R.id.skip_button).currentTextColor
                val nextColor = findViewById<MaterialButton>(R.id.next_button).iconTint.defaultColor
                shapesAdapter = ShapeAdapter(this, currentColor, nextColor)
                recyclerView.layoutManager = layoutManager
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = shapesAdapter
                shapesAdapter!!.listener = ShapeSelectListener(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The aspect ratio is locked only when the current crop shape is neither OVAL nor
        // RECTANGLE. For those two shapes the frame can be stretched freely.
        findViewById<CropImageView>(R.id.cropImageView).setFixedAspectRatio(findViewById<CropImageView>(R.id.cropImageView).cropShape != CropImageView.CropShape.OVAL && findViewById<CropImageView>(R.id.cropImageView).cropShape != CropImageView.CropShape.RECTANGLE)
    }

    fun autoCropClick(view: View) {
        StickerHelper.logBreadcrumb("autoCropClick")
        hideStickerDrawView()
        syncToolbarTints()
        findViewById<MaterialButton>(R.id.btn_auto_crop).iconTint = findViewById<MaterialButton>(R.id.skip_button).iconTint
        findViewById<MaterialButton>(R.id.next_button).visibility = View.GONE
        findViewById<CropImageView>(R.id.cropImageView).setShowCropOverlay(false)
        // The weak reference lets the activity be collected while segmentation runs. Each task
        // step checks for that and stops.
        val activityReference = WeakReference(this@EditorCropActivity)
        SegmentationTask(activityReference).execute()
    }

    fun manualClick(view: View) {
        StickerHelper.logBreadcrumb("manualClick")
        syncToolbarTints()
        findViewById<MaterialButton>(R.id.btn_manual).iconTint = findViewById<MaterialButton>(R.id.skip_button).iconTint
        findViewById<MaterialButton>(R.id.next_button).visibility = View.GONE
        findViewById<CropImageView>(R.id.cropImageView).setShowCropOverlay(false)
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).reset()
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).visibility = View.VISIBLE
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).touchEnabled = true
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).invalidate()
        val tapMessage = getString(R.string.coachmark_manual)
        val gestureTapKey = "gesture_tap2"
        // The preference defaults to true and is cleared before the dialog appears, so the hint
        // shows at most once per install. It is skipped while the activity is finishing or
        // destroyed, because a dialog cannot be attached to such a window.
        if (AppPreferences.getBoolean(gestureTapKey, true) && !(isFinishing || isDestroyed)) {
            AppPreferences.putBoolean(gestureTapKey, false)
            val mBuilder = MaterialAlertDialogBuilder(this)
            val mDialog = mBuilder.create()
            val dialogViewHelp = layoutInflater.inflate(R.layout.add_sticker_details_help_dialog, null)
            val title = dialogViewHelp.findViewById<TextView>(R.id.t2)
            val icon = dialogViewHelp.findViewById<ImageView>(R.id.imageView8)
            title.text = tapMessage
            icon.setImageResource(R.drawable.gesture_tap)
            mDialog.setView(dialogViewHelp)
            mDialog.setCancelable(true)
            mDialog.show()
            // The no-argument Handler binds to the calling thread's looper, here the main thread.
            // After 2000 ms it runs HelpDialogDismissTask with this dialog.
            Handler().postDelayed(HelpDialogDismissTask(this, mDialog), 2000L)
        }
    }

    fun rotateClick(view: View) {
        // Each tap turns the image a further 90 degrees.
        findViewById<CropImageView>(R.id.cropImageView).rotateImage(90)
    }

    fun flipHClick(view: View) {
        findViewById<CropImageView>(R.id.cropImageView).flipImageHorizontally()
    }

    fun flipVClick(view: View) {
        findViewById<CropImageView>(R.id.cropImageView).flipImageVertically()
    }

    fun cropClick(view: View) {
        StickerHelper.logBreadcrumb("cropClick")
        syncToolbarTints()
        findViewById<MaterialButton>(R.id.btn_crop).iconTint = findViewById<MaterialButton>(R.id.skip_button).iconTint
        // Forces a free rectangular crop.
        findViewById<CropImageView>(R.id.cropImageView).setCropShape(CropImageView.CropShape.RECTANGLE)
        if (shapesAdapter != null) {
            try {
                // The adapter's selection is moved to the rounded-square entry so the shapes list
                // matches the rectangle now in use. Nothing changes if the adapter was never
                // built.
                shapesAdapter!!.selectedColor = R.drawable.square_rounded
                shapesAdapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<CropImageView>(R.id.cropImageView).setShowCropOverlay(true)
        findViewById<CropImageView>(R.id.cropImageView).setFixedAspectRatio(false)
        findViewById<MaterialButton>(R.id.next_button).visibility = View.VISIBLE
        hideStickerDrawView()
    }

    fun backClick(view: View) {
        // Routes through onBackPressed, so an open shapes panel is closed instead of leaving the
        // screen.
        onBackPressed()
    }

    fun closeShapes(view: View) {
        findViewById<ConstraintLayout>(R.id.shapes_panel).visibility = View.GONE
    }

    /**
     * Apply crop and continue
     */
    fun nextClick(view: View) {
        StickerHelper.logBreadcrumb("nextClick")
        closeShapes(findViewById(R.id.btn_close_shapes))
        // Only requests the crop. The result arrives later in the CropCompleteListener registered
        // in onCreate.
        findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync()
    }

    fun hideStickerDrawView() {
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).touchEnabled = false
        // INVISIBLE keeps the layer's layout space. Disabling touch stops it from taking gestures
        // meant for the crop view underneath.
        findViewById<DrawPaintViewLayer>(R.id.sticker_draw_view).visibility = View.INVISIBLE
    }

    fun syncToolbarTints() {
        // The back button's tint serves as the neutral colour for every tool icon. Callers then
        // recolour the active tool with the skip button's tint.
        val tint = findViewById<MaterialButton>(R.id.btn_back).iconTint
        findViewById<MaterialButton>(R.id.btn_crop).iconTint = tint
        findViewById<MaterialButton>(R.id.btn_manual).iconTint = tint
        findViewById<MaterialButton>(R.id.btn_auto_crop).iconTint = tint
        findViewById<MaterialButton>(R.id.btn_shapes).iconTint = tint
    }

    /**
     * Opens the editor with the given image.
     */
    fun openEditor(uri: Uri) {
        // Measures the image at `uri` and starts EditorV2Activity on it. Only the listed extras
        // that exist on the incoming intent are copied, so missing ones stay missing rather than
        // getting defaults. On any failure it logs, shows a toast and calls onBackPressed. If the
        // shapes panel is open at that moment, that call closes the panel instead of leaving the
        // screen.
        syncToolbarTints()
        try {
            val options = BitmapLoader.readImageOptions(contentResolver, uri)

            val intent = Intent(this@EditorCropActivity, EditorV2Activity::class.java)
            intent.data = uri
            if (getIntent().hasExtra("identifier"))
                intent.putExtra("identifier", getIntent().getStringExtra("identifier"))
            if (getIntent().hasExtra("total"))
                intent.putExtra("total", getIntent().getIntExtra("total", 0))
            if (getIntent().hasExtra("show_add_text"))
                intent.putExtra("show_add_text", getIntent().getBooleanExtra("show_add_text", false))
            if (getIntent().hasExtra("EXTRA_IS_STICKER"))
                intent.putExtra("EXTRA_IS_STICKER", getIntent().getBooleanExtra("EXTRA_IS_STICKER", false))
            if (getIntent().hasExtra("EXTRA_REQUEST_READ"))
                intent.putExtra("EXTRA_REQUEST_READ", getIntent().getBooleanExtra("EXTRA_REQUEST_READ", false))

            // The measured width and height from the loaded options are sent as "w" and "h".
            intent.putExtra("w", options.outWidth)
            intent.putExtra("h", options.outHeight)
            // Goes through the overridden startActivity, which adds APP_STACK.
            startActivity(intent)
        } catch (ex: Exception) {
            // handle error
            StickerHelper.logAndRecord("OpenEditor", ex)
            Toast.makeText(this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show()
            onBackPressed()
        }

    }

    fun openCropAdjust(uri: Uri, maskFile: Uri) {
        // `uri` is used only for the "w" and "h" measurements. The adjust screen gets this
        // screen's own data URI as its data and the mask URI as a string extra. For example, if
        // `uri` is a processed file, the size sent is that file's size while the image sent is the
        // original.
        syncToolbarTints()
        try {
            val options = BitmapLoader.readImageOptions(contentResolver, uri)

            val intent = Intent(this@EditorCropActivity, EditorCropAdjustActivity::class.java)
            intent.data = getIntent().data
            intent.putExtra("mask", maskFile.toString())
            if (getIntent().hasExtra("identifier"))
                intent.putExtra("identifier", getIntent().getStringExtra("identifier"))
            if (getIntent().hasExtra("total"))
                intent.putExtra("total", getIntent().getIntExtra("total", 0))
            if (getIntent().hasExtra("show_add_text"))
                intent.putExtra("show_add_text", getIntent().getBooleanExtra("show_add_text", false))
            if (getIntent().hasExtra("EXTRA_IS_STICKER"))
                intent.putExtra("EXTRA_IS_STICKER", getIntent().getBooleanExtra("EXTRA_IS_STICKER", false))
            if (getIntent().hasExtra("EXTRA_REQUEST_READ"))
                intent.putExtra("EXTRA_REQUEST_READ", getIntent().getBooleanExtra("EXTRA_REQUEST_READ", false))

            intent.putExtra("w", options.outWidth)
            intent.putExtra("h", options.outHeight)
            startActivity(intent)
        } catch (ex: Exception) {
            // handle error
            StickerHelper.logAndRecord("OpenEditor", ex)
            Toast.makeText(this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show()
            onBackPressed()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three request codes are handled the same way: an OK result that carries a data URI
        // opens the editor on that URI. Any other result, or an OK result without data, is
        // ignored.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data?.data != null) {
                openEditor(data.data!!)
            }
        } else if (requestCode == 3003 && resultCode == Activity.RESULT_OK) {
            if (data?.data != null) {
                openEditor(data.data!!)
            }
        } else if (requestCode == 4004 && resultCode == Activity.RESULT_OK) {
            if (data?.data != null) {
                openEditor(data.data!!)
            }
        }
    }

    override fun onBackPressed() {
        // Close the shapes panel first if it is open.
        if (findViewById<ConstraintLayout>(R.id.shapes_panel).visibility == View.VISIBLE) {
            closeShapes(findViewById(R.id.btn_close_shapes))
            return
        }
        super.onBackPressed()
        // Runs only when the screen is actually leaving, not when the back press merely closed the
        // panel.
        StickerPackUtil.playBackTransition(this)
    }

    /**
     * Background task: load selected image URI to Bitmap.
     */
    class SegmentationTask(val activityRef: WeakReference<EditorCropActivity>) :
        AsyncTask<Void, Void, Any?>() {

        override fun doInBackground(vararg voids: Void): Any? {
            // Returns early, with nothing to do, when the activity has already been collected.
            val activity = activityRef.get() ?: return null
            val current = instance

            val setting = MLImageSegmentationSetting.Factory()
                .setExact(false)
                .setAnalyzerType(0)
                .setScene(0)
                .create()
            // Created on the worker thread and stored on the activity before returning. AsyncTask
            // runs onPostExecute only after doInBackground finishes, so the field is set by the
            // time it is read there.
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting)
            try {
                // The image is loaded through BitmapLoader.loadRotatedBitmap. Any exception it
                // throws is swallowed, and the task returns null, which leads to the failure
                // toast.
                val bitmap = BitmapLoader.loadRotatedBitmap(activity, activity.intent.data)
                return bitmap
            } catch (e: Exception) {
            }

            return null
        }

        override fun onPreExecute() {
            val activity = activityRef.get()
            if (activity != null) {
                // Shows the progress text and overlay on the main thread before the background
                // work starts.
                activity.findViewById<TextView>(R.id.crop_progress_text).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(R.id.auto_crop_load_progress).visibility = View.VISIBLE
            }
        }

        override fun onPostExecute(bitmap: Any?) {
            val activity = activityRef.get() ?: return

            if (bitmap is Bitmap) {
                val current = instance

                try {
                    // Segmentation runs asynchronously. Success goes to SegmentFrameListener
                    // together with the source bitmap, and failure goes to SegmentResultHandler.
                    // This path leaves the progress overlay visible.
                    val mlFrame = MLFrame.fromBitmap(bitmap)
                    val task = activity.segmentationAnalyzer.asyncAnalyseFrame(mlFrame)
                    task.addOnSuccessListener(SegmentFrameListener(bitmap, activity))
                    task.addOnFailureListener(SegmentResultHandler(activity))
                } catch (e: Exception) {
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG)
                        .show()
                }

            } else {
                // Load failure: the user sees the toast, and the loading overlay is hidden.
                Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show()
                activity.findViewById<ConstraintLayout>(R.id.auto_crop_load_progress).visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Set in onCreate, so reading it before any instance of this screen has been created
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: EditorCropActivity
    }
}
