// Part of the dotsloader stand-in (com.agrawalsuneet.dotsloader is not served; not a class of that library): a
// grid of round dots in which one dot after another lights up every 300 ms while the view is shown.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

abstract class DotsLoaderView extends View {
    private static final long STEP_MS = 300;
    private final int rows, columns;
    private final float radius, gap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DotsLoaderView(Context context, AttributeSet attrs, int rows, int columns) {
        super(context, attrs);
        this.rows = rows;
        this.columns = columns;
        // Radius, gap and colour are fixed here; the library's loaders take dot size, spacing and
        // colours from XML attributes, which this stub passes on unread.
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        gap = 6 * density;
        paint.setColor(0xFF9E9E9E);
    }

    /** Which dot (row-major index) is lit at the given animation step. */
    abstract int litDot(long step, int count);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (columns * 2 * radius + (columns - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (rows * 2 * radius + (rows - 1) * gap) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long step = SystemClock.uptimeMillis() / STEP_MS;
        int lit = litDot(step, rows * columns);
        float gridW = columns * 2 * radius + (columns - 1) * gap, gridH = rows * 2 * radius + (rows - 1) * gap;
        float left = (getWidth() - gridW) / 2f, top = (getHeight() - gridH) / 2f;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                paint.setAlpha(r * columns + c == lit ? 255 : 90);
                canvas.drawCircle(left + radius + c * (2 * radius + gap), top + radius + r * (2 * radius + gap), radius, paint);
            }
        }
        if (isShown()) postInvalidateDelayed(STEP_MS);
    }
}
