/*
 * Holds three bitmaps and matching canvases as public fields; the constructor assigns none of
 * them, so all six start null.
 */
package app.photoeditor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;

public class CanvasBuffers {
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    public Bitmap tertiaryBitmap;
    public Canvas primaryCanvas;
    public Canvas secondaryCanvas;
    public Canvas tertiaryCanvas;

    public CanvasBuffers(EditText editText) {
    }
}
