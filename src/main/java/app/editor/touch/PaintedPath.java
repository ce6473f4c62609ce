/*
 * Draw item holding copies of a Path and a Paint, so later edits to the originals don't reach it.
 */
package app.editor.touch;

import android.graphics.Paint;
import android.graphics.Path;

public class PaintedPath implements DrawItem {
    public final Paint paint;
    public final Path path;

    public PaintedPath(Path path, Paint paint) {
        this.paint = new Paint(paint);
        this.path = new Path(path);
    }
}
