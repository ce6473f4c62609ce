/*
 * Handles all touch input for one sticker or text view. Last positions are kept in the parent's
 * coordinate space, so moves stay correct while the view is itself scaled and rotated. ACTION_DOWN
 * picks the mode: a handle hit on an active text view, or a plain drag. A second finger switches
 * to a two-finger transform unless the resize handle is held. Taps, double taps and long presses
 * come from a GestureDetector fed with every event, but only after attachContext. Gesture state
 * lives in fields and is reset on ACTION_UP and ACTION_CANCEL.
 */
package app.editor.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garvolor.emoji.maker.views.EditorTextView;

/**
 * Moves a sticker or text with one finger and scales and rotates it with two. On an active
 * EditorTextView the handles drawn in its corners are live: top-left reports action 4 (close),
 * bottom-left action 3 (edit), and dragging bottom-right scales and rotates around the centre
 * (action 5). Other taps go to singleTapListener.
 */
public class StickerTouchListener implements View.OnTouchListener {
    /**
     * Handle codes that findHandle returns and GestureListener receives; 0 means no handle was
     * hit.
     */
    public static final int ACTION_EDIT = 3;
    public static final int ACTION_CLOSE = 4;
    public static final int ACTION_RESIZE = 5;

    public SingleTapListener singleTapListener;
    public GestureListener gestureListener;
    public ViewChangeListener viewChangeListener;

    /**
     * Touch radius in pixels around each handle; it is also the base of the centre-snap distance,
     * which is a sixth of it.
     */
    private final float touchMargin;
    private GestureDetector gestureDetector;
    /**
     * The handle hit at ACTION_DOWN, held until the gesture ends; it decides which ACTION_MOVE
     * branch runs.
     */
    private int handleAction;
    /**
     * Whether the current gesture began on a handle; it stops pressing a handle from also counting
     * as a single tap.
     */
    private boolean handleHit;
    /**
     * Last one-finger position in parent coordinates, used for drag deltas.
     */
    private float lastX, lastY;
    /**
     * Previous two points (x0, y0, x1, y1) in parent coordinates. They are either two fingers or,
     * while resizing, the view centre and the finger; null when no pair is tracked.
     */
    private float[] lastPair;

    public StickerTouchListener(float touchMarginPx) {
        this.touchMargin = touchMarginPx;
    }

    /**
     * Must be called for taps to be detected. Until then gestureDetector is null, and only
     * dragging, transforming and handles work.
     */
    public void attachContext(Context context) {
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Handles are found in view-local coordinates. Positions for movement are
                // converted to parent space because the view's own transform changes as it moves.
                handleAction = findHandle(view, event.getX(), event.getY());
                handleHit = handleAction != 0;
                float[] p = toParent(view, event.getX(), event.getY());
                lastX = p[0];
                lastY = p[1];
                // For a resize the pair is (view centre, finger), so scaling and rotation pivot on
                // the centre.
                lastPair = handleAction == ACTION_RESIZE ? centreAnd(view, p) : null;
                if (gestureListener != null) {
                    // Every touch down focuses the view, whether or not a handle was hit.
                    gestureListener.onViewFocused(view);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pair. A third finger changes nothing here, and
                // while resizing the centre pair is kept.
                if (event.getPointerCount() == 2 && handleAction != ACTION_RESIZE) {
                    lastPair = pair(view, event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Two-finger move: scale and rotate by the pair's change, then translate by how
                // far the pair's midpoint moved. Example: if both fingers move 10 px right, the
                // midpoint moves (10 + 10) / 2 = 10 px.
                if (event.getPointerCount() >= 2 && lastPair != null && handleAction != ACTION_RESIZE) {
                    float[] now = pair(view, event);
                    transform(view, lastPair, now);
                    view.setTranslationX(view.getTranslationX() + (now[0] + now[2] - lastPair[0] - lastPair[2]) / 2f);
                    view.setTranslationY(view.getTranslationY() + (now[1] + now[3] - lastPair[1] - lastPair[3]) / 2f);
                    lastPair = now;
                } else if (handleAction == ACTION_RESIZE) {
                    float[] p = toParent(view, event.getX(), event.getY());
                    float[] now = centreAnd(view, p);
                    transform(view, lastPair, now);
                    lastPair = now;
                } else if (event.getPointerCount() == 1 && handleAction == 0) {
                    float[] p = toParent(view, event.getX(), event.getY());
                    float dx = p[0] - lastX;
                    float dy = p[1] - lastY;
                    view.setTranslationX(view.getTranslationX() + dx);
                    view.setTranslationY(view.getTranslationY() + dy);
                    lastX = p[0];
                    lastY = p[1];
                    // dx and dy are passed on only for their sign, as the drag direction.
                    reportCentre(view, dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting a finger ends the pair, and the drag restarts from the finger still
                // down, so the view does not jump.
                lastPair = null;
                // With two pointers, this is the index of the one staying down: if index 0 lifted,
                // index 1 remains, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                float[] p = toParent(view, event.getX(remaining), event.getY(remaining));
                lastX = p[0];
                lastY = p[1];
                if (handleAction == ACTION_RESIZE) {
                    // While resizing, a fresh (centre, finger) pair resumes from the remaining
                    // finger.
                    lastPair = centreAnd(view, p);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // handleAction is read before it is cleared, so the end callbacks get the handle
                // that started the gesture.
                int action = handleAction;
                handleAction = 0;
                lastPair = null;
                if (action != 0 && gestureListener != null) {
                    // Close and edit fire only if the finger lifts over the same handle it went
                    // down on, so sliding off cancels them. A resize never fires onAction, only
                    // onActionEnd.
                    if (action != ACTION_RESIZE && findHandle(view, event.getX(), event.getY()) == action) {
                        gestureListener.onAction(action);
                    }
                    gestureListener.onActionEnd(action);
                }
                break;
            }
            // Cancel clears the mode without calling any listener.
            case MotionEvent.ACTION_CANCEL:
                handleAction = 0;
                lastPair = null;
                break;
        }
        // The event is always consumed, so the MOVE and UP events that follow keep arriving here.
        return true;
    }

    /**
     * Which handle of an active text view lies within touchMargin of (x, y), in view coordinates.
     */
    private int findHandle(View view, float x, float y) {
        // Handles exist only on an active EditorTextView; any other view only drags.
        if (!(view instanceof EditorTextView) || !((EditorTextView) view).active) {
            return 0;
        }
        // Handle centres sit half an icon in from each corner.
        float half = ((EditorTextView) view).iconCircleSize / 2f;
        float left = half, top = half, right = view.getWidth() - half, bottom = view.getHeight() - half;
        // x and y are in unscaled view units, so the margin is divided by the scale. For example,
        // a 48 px margin on a view scaled by 2 is 24 view units, still 48 px on screen. The 0.01
        // floor prevents division by zero.
        float margin = touchMargin / Math.max(0.01f, Math.abs(view.getScaleX()));
        // Checked in the order close, edit, resize, so on a tiny view with overlapping zones close
        // wins.
        if (Math.hypot(x - left, y - top) <= margin) return ACTION_CLOSE;
        if (Math.hypot(x - left, y - bottom) <= margin) return ACTION_EDIT;
        if (Math.hypot(x - right, y - bottom) <= margin) return ACTION_RESIZE;
        return 0;
    }

    /**
     * Maps a view-local point through the view's matrix (scale, rotation and translation about the
     * pivot), then adds the layout offset to give parent coordinates.
     */
    private static float[] toParent(View view, float x, float y) {
        float[] p = new float[]{x, y};
        view.getMatrix().mapPoints(p);
        p[0] += view.getLeft();
        p[1] += view.getTop();
        return p;
    }

    /**
     * Uses pointer indices 0 and 1, so with more fingers only the first two count.
     */
    private static float[] pair(View view, MotionEvent event) {
        float[] a = toParent(view, event.getX(0), event.getY(0));
        float[] b = toParent(view, event.getX(1), event.getY(1));
        return new float[]{a[0], a[1], b[0], b[1]};
    }

    private static float[] centreAnd(View view, float[] point) {
        float[] c = toParent(view, view.getWidth() / 2f, view.getHeight() / 2f);
        return new float[]{c[0], c[1], point[0], point[1]};
    }

    /**
     * Scales by the change in distance and rotates by the change in angle between the two points
     * of before and after, both in parent coordinates.
     */
    private static void transform(View view, float[] before, float[] after) {
        double spanBefore = Math.hypot(before[2] - before[0], before[3] - before[1]);
        double spanAfter = Math.hypot(after[2] - after[0], after[3] - after[1]);
        // A zero starting span would divide by zero, so the scale is left as it is; the rotation
        // still applies.
        if (spanBefore > 0) {
            // Relative scale: new = current * spanAfter / spanBefore. For example, 1.2 * 150 / 100
            // = 1.8, which is then clamped to 0.5..10.
            float scale = (float) (Math.abs(view.getScaleX()) * spanAfter / spanBefore);
            scale = Math.max(0.5f, Math.min(10f, scale));
            // scaleX keeps its sign, so a mirrored view stays mirrored; scaleY is always positive.
            view.setScaleX(Math.signum(view.getScaleX()) * Math.abs(scale));
            view.setScaleY(scale);
        }
        // Direction of each pair via atan2; AngleTracker.delta wraps their difference, so crossing
        // ±180° turns a little instead of nearly a full circle.
        double angleBefore = Math.toDegrees(Math.atan2(before[3] - before[1], before[2] - before[0]));
        double angleAfter = Math.toDegrees(Math.atan2(after[3] - after[1], after[2] - after[0]));
        AngleTracker tracker = new AngleTracker();
        tracker.set((float) angleBefore);
        view.setRotation(view.getRotation() + AngleTracker.delta(tracker, (float) angleAfter));
        // Text views are also given the absolute scale through setScale.
        if (view instanceof EditorTextView) {
            ((EditorTextView) view).setScale(Math.abs(view.getScaleX()));
        }
    }

    /**
     * Reports how far the view's centre is from the parent's centre on each axis; within a sixth
     * of touchMargin the view snaps to the centre and 0 is reported.
     */
    private void reportCentre(View view, float dx, float dy) {
        // Does nothing without a listener or a View parent.
        if (viewChangeListener == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        float snap = touchMargin / 6f;
        // Centre offset = layout left + half width + translation - half the parent width. With the
        // default centre pivot, scaling and rotation leave it unchanged. Example: left 100, width
        // 200, translation 30 and parent width 800 give 100 + 100 + 30 - 400 = -170.
        float offsetX = view.getLeft() + view.getWidth() / 2f + view.getTranslationX() - parent.getWidth() / 2f;
        float offsetY = view.getTop() + view.getHeight() / 2f + view.getTranslationY() - parent.getHeight() / 2f;
        // Snapping removes the offset from the translation so the view centres exactly. For
        // example, a touchMargin of 48 gives an 8 px snap zone.
        if (Math.abs(offsetX) < snap) {
            view.setTranslationX(view.getTranslationX() - offsetX);
            offsetX = 0;
        }
        if (Math.abs(offsetY) < snap) {
            view.setTranslationY(view.getTranslationY() - offsetY);
            offsetY = 0;
        }
        // The boolean passed is whether this move went right (x) or down (y).
        viewChangeListener.onVerticalChanged(view, offsetX, dx > 0);
        viewChangeListener.onHorizontalChanged(view, offsetY, dy > 0);
    }

    /**
     * Receives every event from onTouch, so it sees the same gesture as the switch.
     */
    private final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A gesture that began on a handle is not also reported as a tap.
            if (!handleHit && singleTapListener != null) {
                singleTapListener.onClick();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps and long presses are reported even when they land on a handle.
            if (singleTapListener != null) {
                singleTapListener.onDoubleTap();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (singleTapListener != null) {
                singleTapListener.onLongPress();
            }
        }
    }

    public interface SingleTapListener {
        void onClick();

        void onLongPress();

        void onDoubleTap();
    }

    /**
     * onViewFocused is called on every touch down, onAction for close or edit released over their
     * handle, and onActionEnd for any handle gesture.
     */
    public interface GestureListener {
        void onAction(int action);

        void onActionEnd(int action);

        void onViewFocused(View view);
    }

    /**
     * progress is the offset of the view's centre from the parent's centre, 0 when centred:
     * onVerticalChanged for the x axis (the vertical centre line), onHorizontalChanged for y.
     */
    public interface ViewChangeListener {
        void onVerticalChanged(View view, float progress, boolean isClockWise);

        void onHorizontalChanged(View view, float progress, boolean isClockWise);
    }
}
