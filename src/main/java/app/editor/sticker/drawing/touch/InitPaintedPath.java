/*
 * Adds no fields or behaviour to PaintedPath; it passes the path and paint through and gives the
 * initial selection a type of its own.
 */
package app.editor.sticker.drawing.touch;

import android.graphics.Paint;

import app.editor.touch.PaintedPath;
import app.sticker.CustomPath;

/**
 * The starting selection of the crop-adjust brush (the lasso path), kept and drawn like a stroke.
 */
public class InitPaintedPath extends PaintedPath {
    public InitPaintedPath(CustomPath path, Paint paint) {
        super(path, paint);
    }
}
