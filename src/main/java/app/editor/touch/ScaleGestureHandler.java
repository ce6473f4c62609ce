/*
 * Tracks two pointers by ID and, on each event, compares their positions with those in
 * previousEvent to give a focus point, two spans and an angle. The caller stores previousEvent and
 * picks the pointer IDs. reset recycles the stored event and clears the IDs and flags.
 */
package app.editor.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger state for EditorTouchListener: the tracked pointer pair, their focus point, the span
 * between them now and at the stored previous event, and their angle. Coordinates are in the
 * touched view's own space.
 */
public class ScaleGestureHandler {
    public boolean finished;
    public boolean active;
    public boolean primaryIsCurrent;
    /**
     * -1 means no pointer; findPointerIndex then returns -1, and updateFromEvent ends the gesture.
     */
    public int primaryPointerId = -1;
    public int secondaryPointerId = -1;
    public MotionEvent previousEvent;
    public GestureCallback callback;
    public float focusX;
    public float focusY;
    public float currentSpan;
    public float initialSpan;
    public float angle;

    public ScaleGestureHandler(GestureCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        if (previousEvent != null) {
            // The stored event is recycled here, so it must be a copy the handler owns, such as
            // one from MotionEvent.obtain.
            previousEvent.recycle();
            previousEvent = null;
        }
        active = false;
        finished = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
    }

    /**
     * First pointer index that is neither excludeIndex nor the pointer excludeId, or -1.
     */
    public int findOtherPointer(MotionEvent event, int excludeId, int excludeIndex) {
        // otherIndex is -1 when excludeId is absent; -1 matches no index, so only excludeIndex is
        // skipped.
        int otherIndex = event.findPointerIndex(excludeId);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != excludeIndex && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the pair from event and previousEvent; a pair missing from either ends the gesture.
     */
    public void updateFromEvent(View view, MotionEvent event) {
        MotionEvent prev = previousEvent;
        int p0 = prev == null ? -1 : prev.findPointerIndex(primaryPointerId);
        int p1 = prev == null ? -1 : prev.findPointerIndex(secondaryPointerId);
        int c0 = event.findPointerIndex(primaryPointerId);
        int c1 = event.findPointerIndex(secondaryPointerId);
        // Any missing index, including having no previous event at all, sets finished and clears
        // active rather than reading absent pointers.
        if (p0 < 0 || p1 < 0 || c0 < 0 || c1 < 0) {
            finished = true;
            active = false;
            return;
        }
        float pvx = prev.getX(p1) - prev.getX(p0);
        float pvy = prev.getY(p1) - prev.getY(p0);
        float cvx = event.getX(c1) - event.getX(c0);
        float cvy = event.getY(c1) - event.getY(c0);
        focusX = event.getX(c0) + cvx * 0.5f;
        focusY = event.getY(c0) + cvy * 0.5f;
        initialSpan = (float) Math.hypot(pvx, pvy);
        currentSpan = (float) Math.hypot(cvx, cvy);
        // atan2 gives -180..180 degrees, measured from the primary pointer towards the secondary.
        angle = (float) Math.toDegrees(Math.atan2(cvy, cvx));
    }

    /**
     * Scale factor from the stored span to the current one.
     */
    public float commitScale() {
        // Example: a stored span of 100 and a current span of 150 give 1.5. A zero stored span
        // returns 1 rather than dividing by zero.
        return initialSpan > 0 ? currentSpan / initialSpan : 1.0f;
    }

    /**
     * Base of the callback that receives the gesture start.
     */
    public static class GestureCallback {
    }
}
