/*
 * Writes the editor's on-screen composition to a file on a background task once a bitmap is ready.
 * The selection is cleared on the UI thread first. The worker then reads the editor view's drawing
 * cache, optionally flattens it onto white, and compresses it with the chosen format and quality.
 * After a successful write it can remove all added views and wipe the brush strokes.
 */
package app.editor.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;

import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;

import app.photoeditor.utils.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class SaveBitmapCallback implements BitmapCallback {
    public final PhotoEditor editor;
    public final String filePath;
    public final SaveOptions saveOptions;
    public final PhotoEditor.PhotoEditorListener saveCallback;

    public SaveBitmapCallback(PhotoEditor photoEditor, String filePath, SaveOptions saveOptions, PhotoEditor.PhotoEditorListener saveCallback) {
        this.editor = photoEditor;
        this.filePath = filePath;
        this.saveOptions = saveOptions;
        this.saveCallback = saveCallback;
    }


    @Override
    public void onBitmapReady(Bitmap saveBitmap) {
        new AsyncTask<String, String, Exception>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the worker; turning the drawing cache off discards
                // any old cache, so the later getDrawingCache call rebuilds it from the view as it
                // is now.
                SaveBitmapCallback.this.editor.clearSelection();
                SaveBitmapCallback.this.editor.editorView.setDrawingCacheEnabled(false);
            }

            @Override
            public Exception doInBackground(String... strings) {
                Exception result;
                File outputFile = new File(SaveBitmapCallback.this.filePath);
                try {
                    // With append false, an existing file is truncated; if editorView is null,
                    // nothing is written, the file is left empty, and the save still counts as
                    // success.
                    FileOutputStream out = new FileOutputStream(outputFile, false);
                    if (SaveBitmapCallback.this.editor.editorView != null) {
                        SaveBitmapCallback.this.editor.editorView.setDrawingCacheEnabled(true);
                        // With useWhiteBackground set, transparent areas become white through
                        // BitmapLoader.drawOnWhiteBackground before compressing.
                        Bitmap bitmap = SaveBitmapCallback.this.saveOptions.useWhiteBackground
                                ? BitmapLoader.drawOnWhiteBackground(SaveBitmapCallback.this.editor.editorView.getDrawingCache())
                                : SaveBitmapCallback.this.editor.editorView.getDrawingCache();
                        bitmap.compress(SaveBitmapCallback.this.saveOptions.format, SaveBitmapCallback.this.saveOptions.quality, out);
                    }
                    out.flush();
                    out.close();
                    Log.d("PhotoEditor", "Filed Saved Successfully");
                    // A null result means success to onPostExecute; any exception from opening or
                    // writing the file is returned instead of thrown.
                    result = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("PhotoEditor", "Failed to save File");
                    result = e;
                }
                return result;
            }

            @Override
            public void onPostExecute(Exception e) {
                super.onPostExecute(e);
                if (e == null) {
                    // Added views and brush strokes are cleared only on success, and only when
                    // clearViewsEnabled is set.
                    if (SaveBitmapCallback.this.saveOptions.clearViewsEnabled) {
                        SaveBitmapCallback.this.clearAddedViews();
                    }
                    // On both outcomes, requireNonNull throws if no listener was supplied.
                    PhotoEditor.PhotoEditorListener saveCallback = SaveBitmapCallback.this.saveCallback;
                    Objects.requireNonNull(saveCallback);
                    return;
                }
                PhotoEditor.PhotoEditorListener saveCallback = SaveBitmapCallback.this.saveCallback;
                Objects.requireNonNull(saveCallback);
            }
        }.execute(new String[0]);
    }

    /**
     * Removes every added view from the editor view, puts the brush view back if it was among
     * them, then empties both view lists and the brush history.
     */
    private void clearAddedViews() {
        for (int i = 0; i < this.editor.addedViews.size(); i++) {
            this.editor.editorView.removeView(this.editor.addedViews.get(i));
        }
        // This check must run before addedViews.clear(); the loop has just removed the brush view,
        // and it is added back here so it stays in the editor view.
        if (this.editor.addedViews.contains(this.editor.brushView)) {
            this.editor.editorView.addView(this.editor.brushView);
        }
        this.editor.addedViews.clear();
        this.editor.removedViews.clear();
        // Reset the brush strokes and wipe its canvas
        BrushDrawingView brushView = this.editor.brushView;
        if (brushView != null) {
            brushView.drawnPaths.clear();
            brushView.redoPaths.clear();
            Canvas drawCanvas = brushView.drawCanvas;
            if (drawCanvas != null) {
                // CLEAR mode sets every pixel to fully transparent whatever the colour, erasing
                // strokes already drawn onto the brush canvas.
                drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
            brushView.invalidate();
        }
    }

}
