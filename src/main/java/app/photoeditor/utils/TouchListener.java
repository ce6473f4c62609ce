/*
 * A callback with one method that receives a MotionEvent to handle.
 */
package app.photoeditor.utils;

import android.view.MotionEvent;

public interface TouchListener {
    void handleTouchEvent(MotionEvent motionEvent);
}
