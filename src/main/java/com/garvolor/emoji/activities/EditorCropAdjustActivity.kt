/*
 * Lets the user paint a mask over an image and then opens the editor with the masked result. The
 * image is loaded from the intent's data URI. Brush strokes live as commands in the
 * AdjustCroppingView's undo and redo stacks; the undo and redo handlers move commands between them
 * and redraw. On confirm, the sticker view is captured as a bitmap and handed to
 * SaveCroppedImageTask. That task shows progressDialog, applies cropToMask in the background,
 * writes a PNG to the cache, and then starts EditorV2Activity with the file's content URI, the
 * image size and the forwarded extras.
 */
package com.garvolor.emoji.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.photoeditor.AdjustCroppingView
import com.garvolor.emoji.maker.views.DrawImageDraweeView
import com.garvolor.emoji.maker.views.DrawImageSizePreview
import app.editor.callbacks.BackClickListener2
import app.editor.callbacks.CropAdjustClickListener
import app.editor.callbacks.CropReadyListener
import app.editor.callbacks.DoneClickListener
import app.editor.callbacks.EraseClickListener
import app.editor.callbacks.HidePreviewRunnable2
import app.editor.callbacks.RedoClickListener
import app.editor.callbacks.ShowPreviewRunnable
import app.editor.callbacks.SliderChangeListener
import app.editor.callbacks.UndoClickListener
import app.photoeditor.utils.BitmapLoader
import app.photoeditor.utils.BitmapUtils
import app.sticker.storage.StickerHelper
import app.stickers.util.StickerPackUtil
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

class EditorCropAdjustActivity : AppCompatActivity() {

    /**
     * Created in SaveCroppedImageTask.onPreExecute and dismissed in onPostExecute; it stays null
     * until the first confirm.
     */
    var progressDialog: AlertDialog? = null

    // Undo/redo move commands between the brush view's stacks
    fun adjustEditorRedo(view: View) {
        val redoBtn = findViewById<ImageView>(R.id.adjust_redo_btn)
        val brush = findViewById<AdjustCroppingView>(R.id.adjust_brush2)

        if (!brush.redoStack.empty()) {
            val redoCommand = brush.redoStack.pop()
            brush.undoStack.push(redoCommand)
            brush.invalidate()
        }
        // Redo stays enabled only while commands remain on its stack. Undo is enabled afterwards
        // even when the redo stack was already empty and nothing moved.
        val enableRedo = !brush.redoStack.empty()
        redoBtn.isEnabled = enableRedo
        findViewById<ImageView>(R.id.adjust_undo_btn).isEnabled = true
    }

    /**
     * Pops the newest command from undoStack onto redoStack so a later redo can restore it. For
     * example, undo [A, B] and redo [] become undo [A] and redo [B], with both buttons enabled.
     */
    fun adjustEditorUndo(view: View) {
        val undoBtn = findViewById<ImageView>(R.id.adjust_undo_btn)
        val brush = findViewById<AdjustCroppingView>(R.id.adjust_brush2)

        if (!brush.undoStack.empty()) {
            val undoCommand = brush.undoStack.pop()
            brush.redoStack.push(undoCommand)
            brush.invalidate()
        }
        val enableUndo = !brush.undoStack.empty()
        undoBtn.isEnabled = enableUndo
        findViewById<ImageView>(R.id.adjust_redo_btn).isEnabled = true
    }

    /**
     * Only turns drawing mode on; the xfermode, stroke width and drawType set by clearclick are
     * left unchanged.
     */
    fun bruc(view: View) {
        val brush = findViewById<AdjustCroppingView>(R.id.adjust_brush2)
        brush.brushDrawingMode = true
    }

    /**
     * Returns RESULT_CANCELED to the caller; overridePendingTransition(0, 0) after finish
     * suppresses the exit animation.
     */
    fun cancelCropClick(view: View) {
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(0, 0)
    }

    fun clearclick(view: View) {
        val brush = findViewById<AdjustCroppingView>(R.id.adjust_brush2)
        // Switches the brush to eraser mode
        brush.brushDrawingMode = true
        // With CLEAR, strokes remove pixels instead of painting them. Both paints switch together,
        // and their width comes from eraserSize.
        brush.drawingPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        brush.textPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        brush.drawingPaint.strokeWidth = brush.eraserSize.toFloat()
        brush.textPaint.strokeWidth = brush.eraserSize.toFloat()
        brush.drawType = AdjustCroppingView.DrawType.ERASE
        // Removes any mask filter, so eraser strokes are drawn without blur or emboss.
        brush.drawingPaint.maskFilter = null
    }

    fun confirmCropClick(view: View) {
        try {
            val drawImageSticker = findViewById<DrawImageDraweeView>(R.id.imgPhotoEditorSticker)
            // If rendering the view yields null, a failure toast is shown and no task is started;
            // any exception in this method is caught and nothing happens.
            val originalBmp = BitmapUtils.getBitmapFromView(drawImageSticker, applicationContext)
            
            if (originalBmp == null) {
                Toast.makeText(this, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show()
                return
            }

            // Crop and save in the background
            SaveCroppedImageTask(WeakReference(this)).execute(originalBmp)

        } catch (e: Exception) {
        }
    }

    /**
     * Compresses to PNG, which is lossless so the 100 quality has no effect, in cacheDir/images
     * under a unique TEMP_*.png name. Returns a content URI for the FileProvider authority, or
     * null after printing the exception.
     */
    fun saveBitmapToCache(bitmap: Bitmap): Uri? {
        return try {
            val imagesDir = File(cacheDir, "images")
            // Calling mkdirs when the folder already exists just returns false, which is ignored,
            // so repeated saves reuse the folder.
            imagesDir.mkdirs()
            val tempFile = File.createTempFile("TEMP_", ".png", imagesDir)
            tempFile.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }
            FileProvider.getUriForFile(applicationContext, "com.garvolor.emoji.provider", tempFile)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays after super, once default back handling has started finishing the activity.
        StickerPackUtil.playBackTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StickerPackUtil.applyTheme(this)
        // Set before the layout is inflated. Reading the lateinit instance before any onCreate
        // throws UninitializedPropertyAccessException.
        instance = this
        setContentView(R.layout.activity_crop_adjust)

        findViewById<MaterialButton>(R.id.adj_restore_btn).setOnClickListener(CropAdjustClickListener(this))
        findViewById<MaterialButton>(R.id.adj_erase_btn).setOnClickListener(EraseClickListener(this))
        findViewById<MaterialButton>(R.id.back_btn_adjust).setOnClickListener(BackClickListener2(this))
        findViewById<MaterialButton>(R.id.adjust_done_btn).setOnClickListener(DoneClickListener(this))
        findViewById<ImageView>(R.id.adjust_redo_btn).setOnClickListener(RedoClickListener(this))
        findViewById<ImageView>(R.id.adjust_undo_btn).setOnClickListener(UndoClickListener(this))
        // Redo starts disabled because its stack is empty until an undo happens.
        findViewById<ImageView>(R.id.adjust_redo_btn).isEnabled = false

        // Brush color follows the done button's text color
        val brush = findViewById<AdjustCroppingView>(R.id.adjust_brush2)
        // The brush paints in whatever text color the current theme gives the done button.
        brush.setDrawColor(findViewById<MaterialButton>(R.id.adjust_done_btn).currentTextColor)

        val drw = findViewById<DrawImageDraweeView>(R.id.imgPhotoEditorSticker)
        // The listener is attached after setImageURI has been called with intent.data.
        drw.setImageURI(intent.data, this)
        drw?.setLoadImageListener(CropReadyListener(this))

        // The size preview fades in over 100 ms when a drag begins and out over 500 ms when it
        // ends. The runnables run at the start and end of these animations.
        findViewById<Slider>(R.id.adj_size_seekBar).addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                findViewById<DrawImageSizePreview>(R.id.size_adj_preview)
                        .animate()
                        .alpha(1.0f)
                        .setDuration(100)
                        .withStartAction(ShowPreviewRunnable(this@EditorCropAdjustActivity))
                        .start()
            }
            override fun onStopTrackingTouch(slider: Slider) {
                findViewById<DrawImageSizePreview>(R.id.size_adj_preview)
                        .animate()
                        .alpha(0.0f)
                        .setDuration(500)
                        .withEndAction(HidePreviewRunnable2(this@EditorCropAdjustActivity))
                        .start()
            }
        })
        findViewById<Slider>(R.id.adj_size_seekBar).addOnChangeListener(SliderChangeListener(this))
    }

    override fun startActivity(intent: Intent) {
        // Passes an APP_STACK trail forward: an incoming ["MainActivity"] becomes ["MainActivity",
        // "EditorCropAdjustActivity"]. With no incoming list an empty one is sent.
        val stack = if (getIntent().hasExtra("APP_STACK") && getIntent().getStringArrayListExtra("APP_STACK") != null) {
            // The list read from this activity's intent is appended to in place and then sent with
            // the new intent.
            getIntent().getStringArrayListExtra("APP_STACK")!!.apply { add(EditorCropAdjustActivity::class.java.simpleName) }
        } else {
            ArrayList()
        }
        intent.putStringArrayListExtra("APP_STACK", stack)
        super.startActivity(intent)
        // Runs after super.startActivity, so the transition applies to the launch just made.
        StickerPackUtil.playForwardTransition(this)
    }

    companion object {
        /**
         * Holds the most recently created activity and is reassigned on each onCreate.
         */
        lateinit var instance: EditorCropAdjustActivity
    }

    // Crops the bitmap with the brush mask, saves it and opens the editor
    class SaveCroppedImageTask(val activityRef: WeakReference<EditorCropAdjustActivity>) : AsyncTask<Bitmap?, Void?, Uri?>() {
        override fun doInBackground(vararg params: Bitmap?): Uri? {
            // If the activity has been collected, the task returns null, and onPostExecute also
            // returns early because the reference is empty.
            val activity = activityRef.get() ?: return null
            // Requires execute to receive a non-null bitmap; the !! here is evaluated outside the
            // try.
            val originalBitmap = params[0]!!
            
            return try {
                // Apply the brush mask to the bitmap and save the result
                val brush = activity.findViewById<AdjustCroppingView>(R.id.adjust_brush2)
                // The masked copy is written to the cache. The result is its URI, or null if
                // saving failed.
                val processedBitmap = activity.saveBitmapToCache(brush.cropToMask(originalBitmap))
                
                // Recycled only after the masked copy has been saved.
                originalBitmap.recycle()
                processedBitmap
            } catch (e: Exception) {
                null
            } catch (e: OutOfMemoryError) {
                null
            }
        }

        override fun onPostExecute(uri: Uri?) {
            val activity = activityRef.get() ?: return
            try {
                // Dismisses only while the activity is not finishing and the dialog is still
                // showing, which avoids touching a window that is going away.
                if (!activity.isFinishing && activity.progressDialog?.isShowing == true) {
                    activity.progressDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (uri != null) {
                try {
                    // Navigate to Editor with the masked image
                    val options = BitmapLoader.readImageOptions(activity.contentResolver, uri)
                    val intent = Intent(activity, EditorV2Activity::class.java).apply {
                        data = uri
                        // Each extra is copied only when the incoming intent has it, so missing
                        // extras stay missing in the editor intent.
                        if (activity.intent.hasExtra("identifier")) putExtra("identifier", activity.intent.getStringExtra("identifier"))
                        if (activity.intent.hasExtra("total")) putExtra("total", activity.intent.getIntExtra("total", 0))
                        if (activity.intent.hasExtra("show_add_text")) putExtra("show_add_text", activity.intent.getBooleanExtra("show_add_text", false))
                        if (activity.intent.hasExtra("EXTRA_IS_STICKER")) putExtra("EXTRA_IS_STICKER", activity.intent.getBooleanExtra("EXTRA_IS_STICKER", false))
                        if (activity.intent.hasExtra("EXTRA_REQUEST_READ")) putExtra("EXTRA_REQUEST_READ", activity.intent.getBooleanExtra("EXTRA_REQUEST_READ", false))
                        putExtra("w", options.outWidth)
                        putExtra("h", options.outHeight)
                    }
                    // Goes through the overridden startActivity, so APP_STACK is extended; finish
                    // then removes this screen from the back stack.
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    StickerHelper.logAndRecord("OpenEditor", e)
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so it stays
         * up until onPostExecute dismisses it, and it is shown only if the activity is still
         * alive.
         */
        override fun onPreExecute() {
            val activity = activityRef.get() ?: return
            try {
                val progressDialogBuilder = MaterialAlertDialogBuilder(activity)
                val inflater = activity.layoutInflater
                progressDialogBuilder.setView(inflater.inflate(R.layout.dialog_download_progress, null))
                progressDialogBuilder.setCancelable(false)
                activity.progressDialog = progressDialogBuilder.create()
                if (!activity.isDestroyed && !activity.isFinishing) {
                    activity.progressDialog?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
