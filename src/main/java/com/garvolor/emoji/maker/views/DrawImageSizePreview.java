/*
 * Previews a brush or image size as a dot. When useDrawSize is set, a translucent attrColor disc
 * filling the view width is drawn first, then an opaque drawColor disc whose diameter is drawSize.
 * setDrawColor and setDrawSize turn the backdrop disc on, and setImageSize turns it off. Each
 * setter stores its value and invalidates so that onDraw repaints.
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

public class DrawImageSizePreview extends View {
    public int attrColor = Color.BLACK;
    public int drawColor = Color.WHITE;
    public float drawSize;

    public Paint paint = new Paint();
    public boolean useDrawSize = true;

    public DrawImageSizePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.drawSize = 100f;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DrawPreview, 0, 0);
        try {
            attrColor = a.getColor(0, Color.BLACK);
            paint.setAntiAlias(true);
            paint.setColor(attrColor);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(this.drawSize);
            paint.setStyle(Paint.Style.FILL);
        } finally {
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
                // Alpha must follow setColor, because setColor replaces it; 170 of 255 leaves the
                // backdrop about two-thirds opaque.
                paint.setAlpha(170);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            } else {
                paint.setColor(attrColor);
            }
            paint.setColor(drawColor);
            // Forces full opacity, overriding any alpha carried in drawColor.
            paint.setAlpha(255);
            // drawSize is a diameter: after setDrawSize(40) it is 50, which gives a 25-pixel
            // radius.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.drawSize / 2, paint);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setDrawColor(int c) {
        this.drawColor = c;
        useDrawSize = true;
        invalidate();
    }

    public void setDrawSize(float size) {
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
