/*
 * Draws a colour swatch: a filled circle in drawColor, centred, with radius 32% of the view width,
 * ringed by a thin light-grey outline. The constructor reads the first DrawPreview attribute into
 * attrColor and prepares an anti-aliased paint. Each setter stores its value and calls invalidate
 * so that onDraw repaints. drawSize holds the value passed to setDrawSize or setImageSize plus 10,
 * and within this class it is read back only through getDrawSize.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvolor.emoji.R;

public class DrawColorPreview extends View {
    public int attrColor = Color.BLACK;
    public int drawColor = Color.WHITE;
    public float drawSize;

    public Paint paint = new Paint();
    public boolean useDrawSize = true;

    public DrawColorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.drawSize = 100f;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DrawPreview, 0, 0);
        try {
            attrColor = a.getColor(0, Color.BLACK);
            paint.setAntiAlias(true);
            paint.setColor(attrColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);
        } finally {
            // Returns the TypedArray to the framework; the finally block does this even if reading
            // the colour throws.
            a.recycle();
        }
    }

    public float getDrawSize() {
        return drawSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (useDrawSize) {
                paint.setColor(attrColor);
            } else {
                paint.setColor(attrColor);
            }
            paint.setColor(drawColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(drawColor);
            // Integer halves place the centre, so a 100-pixel-wide view gets centre x 50 and
            // radius 32.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() * 0.32f, paint);

            // No stroke width is set, so the outline is drawn at the paint's default hairline
            // width.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() * 0.32f, paint);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setDrawColor(int c) {
        // Redraws only when the colour actually changes.
        if (this.drawColor != c) {
            this.drawColor = c;
            useDrawSize = true;
            invalidate();
        }
    }

    public void setDrawSize(float size) {
        // Stores the size padded by 10, so 20 becomes 30.
        this.drawSize = size + 10;
        useDrawSize = true;
        invalidate();
    }

    public void setImageSize(float s) {
        this.drawSize = s + 10;
        useDrawSize = false;
        invalidate();
    }
}
