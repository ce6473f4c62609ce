/*
 * Draw item describing a piece of text by position, size, rotation and alpha. Alpha starts fully
 * opaque at 255; the short constructor sets only position and text, leaving size and rotation at
 * zero.
 */
package app.editor.touch;

import android.graphics.Paint;
import android.graphics.PointF;

public class TextItem implements DrawItem {
    public final PointF position;
    public String text;
    public float size;
    public float rotation;
    public int alpha = 255;

    public TextItem(PointF position, Paint paint, float mSize, float width, float mRot, String _text) {
        this.position = position;
        this.size = mSize;
        this.rotation = mRot;
        text = _text;
    }


    public TextItem(PointF position, Paint paint, String text) {
        new Paint(paint);
        this.position = position;
        this.text = text;
    }


}
