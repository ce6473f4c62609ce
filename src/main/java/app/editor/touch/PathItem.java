/*
 * Draw item keeping its own copy of a Path, made with Path's copy constructor.
 */
package app.editor.touch;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class PathItem implements DrawItem {
    public final Path path;

    public PathItem(Path path, Paint paint, PointF poistion) {
        new Paint(paint);
        this.path = new Path(path);
    }
}
