/*
 * Custom view created from layout attributes whose drawing throws, as do down, move and up
 * touches; any other touch action redraws the view and is reported as consumed.
 */
package com.garvolor.emoji.test;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AnimationView extends View {

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always fails with a NullPointerException.
    @Override
    public void onDraw(Canvas canvas) {
        throw null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getX();
        event.getY();

        // Down, move and up events always fail with a NullPointerException.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                throw null;
            case MotionEvent.ACTION_MOVE:
                throw null;

            case MotionEvent.ACTION_UP:
                throw null;
        }
        // Reached only for actions other than down, move and up, such as cancel; invalidate
        // schedules a new onDraw.
        this.invalidate();
        return true;
    }


}
