/*
 * Round control for a shadow offset. A ring is drawn at the view's center with a ball inside it.
 * Touches move the ball, clamped to the ring. The ball position is stored and reported as offsetX
 * and offsetY, each from -100 to 100 percent of the ring's radius.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.ui.widgets.shadow.ShadowOffsetListener;

/**
 * A ball dragged inside a circle to set the text shadow's direction and distance. The offset is
 * reported as percent of the circle's radius on each axis.
 */
public class ShadowDragBall extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShadowOffsetListener listener;
    private float offsetX;
    private float offsetY;

    public ShadowDragBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.GRAY);
        ballPaint.setColor(Color.DKGRAY);
    }

    public void setShadowAngleListener(ShadowOffsetListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // The ring is inset by the ball's radius so the ball never leaves the view. In a 200×200
        // view the ball radius is 25 and the ring radius 75.
        return Math.min(getWidth(), getHeight()) / 2f - ballRadius();
    }

    private float ballRadius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius(), ringPaint);
        canvas.drawCircle(cx + offsetX / 100f * radius(), cy + offsetY / 100f * radius(), ballRadius(), ballPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        if (r <= 0) {
            // Before layout, or when the view is too small, the radius is not positive; touches
            // are ignored, which also avoids dividing by zero.
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        // A touch outside the ring is pulled back onto it along the same direction. For example,
        // 90 px right of center with a radius of 75 becomes 75 px, which gives offsetX 100 and
        // offsetY 0.
        if (distance > r) {
            dx = dx * r / distance;
            dy = dy * r / distance;
        }
        offsetX = dx / r * 100f;
        offsetY = dy / r * 100f;
        invalidate();
        if (listener != null) {
            // The listener hears every touch event, including down and up, not only moves.
            listener.onOutlineChanged(offsetX, offsetY);
        }
        return true;
    }
}
