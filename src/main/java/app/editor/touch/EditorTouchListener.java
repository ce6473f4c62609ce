/*
 * Turns touches on an editor view into dragging, pinch scaling and rotation of that view, plus
 * tap, double-tap and long-press callbacks. Each event passes through three stages in order.
 * First, a two-finger stage keeps a primary and a secondary pointer in the shared
 * ScaleGestureHandler and, while the handler is active, applies scale, rotation and focus
 * movement. Second, the GestureDetector feeds TapListener. Third, a one-finger stage drags the
 * view and reports press and release to the EditorListener. ScaleCallback stores the focus point
 * and angle whenever a two-finger gesture starts or changes pointers, and the move step measures
 * from them; the drag is skipped while the handler is active, and disabled views skip the third
 * stage.
 */
package app.editor.touch;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.emoji.widget.EmojiTextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.maker.views.StrokedTextView3;

import java.util.Objects;

public class EditorTouchListener implements View.OnTouchListener{
    /**
     * Returned by ScaleCallback.onTransform, so it decides whether the two-finger stage becomes
     * active; when false, the move step also refreshes the stored previous event.
     */
    public boolean mAllowTransformEver;
    public EditorListener listener;

    /**
     * Pointer followed by the one-finger drag: set on down, handed to another pointer when it
     * lifts, cleared on up and cancel.
     */
    public int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Down point in the view's own coordinates; it is not advanced during a move, see the move
     * case.
     */
    public float mLastTouchX;
    public float mLastTouchY;

    /**
     * Shared two-finger state; onTouch writes its pointer ids, stored event copy and active flag
     * directly.
     */
    public ScaleGestureHandler mHandler;
    public GestureDetector mGestureDetector;
    /**
     * Optional; when null, taps, double taps and long presses are consumed without any callback.
     */
    public TapCallback mTapCallback;
    /**
     * Only turns off pinch scaling: when false the scale factor is 1, while rotation and
     * focus-driven movement still apply.
     */
    public boolean enabled = true;


    public EditorTouchListener(View drawable, boolean allowTransformEver, EditorListener callback) {
        mAllowTransformEver = allowTransformEver;

        // onTouch reads the handler's callback back and casts it to ScaleCallback, so it must be
        // this type.
        mHandler = new ScaleGestureHandler(new ScaleCallback());
        mGestureDetector = new GestureDetector(new TapListener());
        this.listener = callback;
        new Rect(0,0,0,0);

    }


    /**
     * Returns true for every event, so the view keeps receiving the rest of each gesture even when
     * it is disabled.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        final ScaleGestureHandler handler = mHandler;
        Objects.requireNonNull(handler);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from a cleared handler, so no pointer ids or spans from the
                // previous gesture carry into it.
                handler.reset();
                break;
        }

        // The two-finger stage runs only when the handler is not finished; the tap and drag stages
        // below run regardless.
        boolean cont = !handler.finished;

        if(cont) {
            if(!handler.active) {
                switch(event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        handler.reset();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // The first finger down becomes the primary pointer and is the one
                        // currently counted.
                        handler.primaryPointerId = event.getPointerId(0);
                        handler.primaryIsCurrent = true;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // The framework can reuse the event passed to onTouch after dispatch, so a
                        // private copy is taken with obtain, and the earlier copy is recycled
                        // first.
                        if(handler.previousEvent != null) {
                            handler.previousEvent.recycle();
                        }
                        handler.previousEvent = MotionEvent.obtain(event);
                        final int newIndex = event.getActionIndex();
                        final int primaryIndex = event.findPointerIndex(handler.primaryPointerId);
                        handler.secondaryPointerId = event.getPointerId(newIndex);
                        // If the primary pointer is absent from this event, or is the pointer that
                        // just went down, another pointer that is not the new secondary becomes
                        // primary.
                        if(primaryIndex < 0 || primaryIndex == newIndex) {
                            handler.primaryPointerId = event.getPointerId(
                                    handler.findOtherPointer(event, handler.secondaryPointerId, -1));
                        }
                        handler.primaryIsCurrent = false;
                        handler.updateFromEvent(view, event);
                        // onTransform records the focus and angle as the baseline for later moves;
                        // its return value, mAllowTransformEver, decides whether the gesture
                        // becomes active.
                        handler.active = ((ScaleCallback) handler.callback).onTransform(view, handler);
                        break;
                }
            } else {
                switch(event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        handler.reset();
                        break;
                    // Lifting a finger during an active gesture: with more than two pointers the
                    // lifted one is replaced so the gesture continues; otherwise the gesture ends
                    // and the remaining finger becomes primary.
                    case MotionEvent.ACTION_POINTER_UP:
                        final int count = event.getPointerCount();
                        final int removedIndex = event.getActionIndex();
                        final int removedPointerId = event.getPointerId(removedIndex);
                        boolean handled = true;
                        // Example: fingers with ids 0, 1 and 2, with 0 as primary and 1 as
                        // secondary. Lifting 0 picks id 2 as the new primary, commits the scale so
                        // far and restarts the baseline. Lifting id 2, which holds neither role,
                        // only clears handled.
                        if(count > 2) {
                            if(removedPointerId == handler.primaryPointerId) {
                                final int newIndex = handler.findOtherPointer(event, handler.secondaryPointerId, removedIndex);
                                if(newIndex >= 0) {
                                    handler.commitScale();
                                    handler.primaryPointerId = event.getPointerId(newIndex);
                                    handler.primaryIsCurrent = true;
                                    handler.previousEvent = MotionEvent.obtain(event);
                                    handler.updateFromEvent(view, event);
                                    handler.active = ((ScaleCallback) handler.callback).onTransform(view, handler);
                                    handled = false;
                                }
                            } else if (removedPointerId == handler.secondaryPointerId) {
                                final int newIndex = handler.findOtherPointer(event, handler.primaryPointerId, removedIndex);
                                if(newIndex >= 0) {
                                    handler.commitScale();
                                    handler.secondaryPointerId = event.getPointerId(newIndex);
                                    handler.primaryIsCurrent = false;
                                    handler.previousEvent = MotionEvent.obtain(event);
                                    handler.updateFromEvent(view, event);
                                    handler.active = ((ScaleCallback) handler.callback).onTransform(view, handler);
                                    handled = false;
                                }
                            } else {
                                handled = false;
                            }

                            // Whichever branch ran, the stored copy and the handler values now
                            // match this event before the handled check.
                            handler.previousEvent.recycle();
                            handler.previousEvent = MotionEvent.obtain(event);
                            handler.updateFromEvent(view, event);
                        }

                        // Reached with exactly two pointers, or with more when no replacement
                        // pointer was found; the two-finger gesture ends here.
                        if(handled) {
                            handler.updateFromEvent(view, event);
                            final int oldPrimary = handler.primaryPointerId;
                            // The surviving finger takes over: lifting primary id 0 while
                            // secondary is id 1 makes id 1 the new primary.
                            final int primaryId = removedPointerId == handler.primaryPointerId ?
                                    handler.secondaryPointerId : oldPrimary;
                            final int primaryIndex = event.findPointerIndex(primaryId);
                            // The focus moves onto the surviving finger before the scale is
                            // committed and the handler is reset.
                            handler.focusX = event.getX(primaryIndex);
                            handler.focusY = event.getY(primaryIndex);
                            handler.commitScale();
                            handler.reset();
                            handler.primaryPointerId = primaryId;
                            handler.primaryIsCurrent = true;
                        }
                        break;
                    // A new finger during an active gesture commits the current scale. The gesture
                    // then restarts with the new finger as secondary and the currently counted
                    // finger of the old pair as primary.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        handler.commitScale();
                        int oldPri = handler.primaryPointerId;
                        int oldSec = handler.secondaryPointerId;
                        handler.reset();
                        handler.previousEvent = MotionEvent.obtain(event);
                        handler.primaryPointerId = handler.primaryIsCurrent ? oldPri : oldSec;
                        handler.secondaryPointerId = event.getPointerId(event.getActionIndex());
                        handler.primaryIsCurrent = false;
                        int pri = event.findPointerIndex(handler.primaryPointerId);
                        // Same fallback as on the first pointer down, used when the chosen primary
                        // is missing or equals the new secondary.
                        if(pri < 0 || handler.primaryPointerId == handler.secondaryPointerId) {
                            handler.primaryPointerId = event.getPointerId(
                                    handler.findOtherPointer(event, handler.secondaryPointerId, -1));
                        }
                        handler.updateFromEvent(view, event);
                        handler.active = ((ScaleCallback) handler.callback).onTransform(view, handler);
                        break;
                    // Cancel keeps the scale reached so far before clearing the handler.
                    case MotionEvent.ACTION_CANCEL:
                        handler.commitScale();
                        handler.reset();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.updateFromEvent(view, event);
                        // Frames are ignored while the fingers are closer than 67% of their
                        // starting distance. For example, an initial span of 300 px and a current
                        // span of 180 px gives 0.6, so the view is left unchanged.
                        if(handler.currentSpan / handler.initialSpan > 0.67f) {
                            final ScaleCallback callback = (ScaleCallback) handler.callback;
                            // With scaling disabled the factor is 1 and commitScale is not called.
                            final float scaleFactor = this.enabled ? handler.commitScale() : 1.0f;
                            // Rotation step between the angle stored by onTransform and the
                            // current one.
                            final float deltaAngle = AngleTracker.delta(callback.angleTracker, handler.angle);
                            // Focus movement relative to the point stored by onTransform; because
                            // event coordinates are local to the moving view, this offset is what
                            // is still left to cover.
                            final float deltaX = handler.focusX - callback.lastX;
                            final float deltaY = handler.focusY - callback.lastY;
                            float scale;
                            try {
                                // Scaling and rotation pivot around the stored finger focus rather
                                // than the view's own pivot.
                                float pivotX = callback.lastX;
                                float pivotY = callback.lastY;
                                float maxScale;
                                // Emoji text views are limited to twice their size
                                if(view instanceof EmojiTextView) {
                                    maxScale = 2f;
                                }else {
                                    maxScale = 10f;
                                }
                                // StrokedTextView3 is neither moved nor scaled here; it is still
                                // rotated, and its child controls are still counter-scaled.
                                if(!(view instanceof StrokedTextView3)) {
                                    moveAnchor(view, pivotX, pivotY);
                                    translateBy(view, deltaX, deltaY);
                                }
                                scale = view.getScaleX() * scaleFactor;
                                // Clamped to the range 0.5 to maxScale. A view at 1.8 with a
                                // factor of 1.2 gives 2.16, which stays for ordinary views but
                                // becomes 2 for an EmojiTextView; a result of 0.4 becomes 0.5.
                                scale = Math.max(0.5f, Math.min(maxScale, scale));

                                // A NaN factor passes through Math.min and Math.max as NaN, so
                                // this check skips the whole update for that frame.
                                if (!Float.isNaN(scale)) {
                                    if(!(view instanceof StrokedTextView3)) {
                                        view.setScaleX(scale);
                                        view.setScaleY(scale);
                                    }
                                    ;
                                    // The reciprocal scale keeps the close, edit and drag controls
                                    // at their on-screen size: at scale 2 they get 0.5, and 2 ×
                                    // 0.5 = 1.
                                    float k = 1.0f / scale;
                                    if (view.findViewById(R.id.imgPhotoEditorClose) != null) {
                                        view.findViewById(R.id.imgPhotoEditorClose).setScaleX(k);
                                        view.findViewById(R.id.imgPhotoEditorClose).setScaleY(k);
                                    }
                                    if (view.findViewById(R.id.imgPhotoEditorEdit) != null) {
                                        view.findViewById(R.id.imgPhotoEditorEdit).setScaleX(k);
                                        view.findViewById(R.id.imgPhotoEditorEdit).setScaleY(k);
                                    }
                                    if (view.findViewById(R.id.imgPhotoEditorDrag) != null) {
                                        view.findViewById(R.id.imgPhotoEditorDrag).setScaleX(k);
                                        view.findViewById(R.id.imgPhotoEditorDrag).setScaleY(k);
                                    }

                                    view.findViewById(R.id.tvPhotoEditorText);
                                    // One wrap keeps rotation near -180 to 180: 170 plus a 20
                                    // degree step gives 190, which is stored as -170.
                                    float newAngle = (view.getRotation()) + (deltaAngle);
                                    if (newAngle > 180.0f) {
                                        newAngle -= 360.0f;
                                    } else if (newAngle < -180.0f) {
                                        newAngle += 360.0f;
                                    }
                                    view.setRotation(newAngle);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The stored copy is recycled before it is replaced, so only one
                            // obtained event is held.
                            if(!mAllowTransformEver) {
                                handler.previousEvent.recycle();
                                handler.previousEvent = MotionEvent.obtain(event);
                            }
                        }

                        break;
                }
            }
        }

        // Every event reaches the GestureDetector, whether or not the two-finger stage used it.
        mGestureDetector.onTouchEvent(event);

        int id = view.getId();
        if (id == R.id.imgPhotoEditorImage || id == R.id.imgPhotoEditorStickerPanel) {

        } else if (id == R.id.imgPhotoEditorClose) {

        }

        // A disabled view still consumes the event but is neither dragged nor reported as pressed
        // or released.
        if (!view.isEnabled()) return true;

        final int action = event.getAction();
        final int x1 = (int) event.getRawX();
        final int y1 = (int) event.getRawY();


        // ANDing the raw action with its masked form gives the masked action, so pointer index
        // bits do not affect which case is chosen.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                x = event.getRawX();
                y = event.getRawY();

                // The one-finger drag follows the first pointer down.
                mActivePointerId = event.getPointerId(0);
                // Bring the view to the front
                if (view.getId() != R.id.imgPhotoEditorImage) {
                    // Skipped for the imgPhotoEditorImage view, which keeps its stacking position.
                    view.bringToFront();
                }

                if (view instanceof EditorTextView) {
                    ((EditorTextView) view).onReset();
                }
                // A press is reported on every down and a release only on up; cancel reports
                // nothing.
                notifyItemTouch(view, true);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // findPointerIndex gives -1 when the tracked pointer is not in this event, and
                // then nothing moves.
                int pointerIndex = event.findPointerIndex(mActivePointerId);

                if (pointerIndex != -1) {
                    final float px = event.getX(pointerIndex);
                    final float py = event.getY(pointerIndex);
                    // mLastTouchX/Y stay at the down point; since coordinates are local to the
                    // moving view, the offset shrinks back after each translation. Example: a down
                    // at (50, 50) and a finger at (60, 50) move the view 10 px right, after which
                    // the finger again reads (50, 50).
                    final float pdx = px - mLastTouchX;
                    final float pdy = py - mLastTouchY;

                    // While the two-finger stage is active it moves the view itself, so the drag
                    // is skipped to avoid moving the view twice.
                    if (!mHandler.active) {
                        translateBy(view, pdx, pdy);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_UP: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                notifyItemTouch(view, false);

                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Index of the lifted pointer, taken from the action bits; it is the same value
                // getActionIndex gives.
                int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // If the tracked finger lifts, tracking moves to index 1 when index 0 lifted
                    // and to index 0 otherwise, and the baseline is reset to that finger's
                    // position.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = event.getX(newPointerIndex);
                    mLastTouchY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        return true;
    }
    /**
     * Forwards a press or a release to the listener; it does nothing without a listener or a
     * MediaType tag.
     */
    public final void notifyItemTouch(View view, boolean pressed) {
        Object tag = view.getTag();
        // Only views tagged with a MediaType are reported.
        if (listener != null && tag != null && tag instanceof MediaType) {
            if (pressed)
                listener.onItemPressed((MediaType) view.getTag());
            else
                listener.onItemReleased((MediaType) view.getTag());
        }
    }

    /**
     * Receives taps from TapListener; each method runs only when mTapCallback is set.
     */
    public static interface TapCallback {
        void onDoubleTap2();
        void onLongPress2();
        void onClick();


    }


    /**
     * Stores the focus point and angle each time a two-finger gesture starts or changes pointers.
     * The move case reads them as pivot and baseline, and the return value becomes the handler's
     * active flag.
     */
    public class ScaleCallback extends ScaleGestureHandler.GestureCallback {
        /**
         * Holds the angle at the last onTransform, which is compared with the current angle to get
         * each rotation step.
         */
        public AngleTracker angleTracker = new AngleTracker();

        /**
         * Focus at the last onTransform, in the touched view's coordinates.
         */
        public float lastX;
        public float lastY;

        public boolean onTransform(View v, ScaleGestureHandler handler) {
            lastX = handler.focusX;
            lastY = handler.focusY;
            angleTracker.set(handler.angle);
            return mAllowTransformEver;
        }

    }


    /**
     * Maps GestureDetector results to TapCallback; single tap up and double tap are reported as
     * consumed.
     */
    public final class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if(mTapCallback != null) {
                mTapCallback.onDoubleTap2();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if(mTapCallback != null) {
                mTapCallback.onLongPress2();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(mTapCallback != null) {
                mTapCallback.onClick();
            }
            return true;
        }
    }


    // Moves the view by a vector given in its own transformed coordinates.
    public static void translateBy(View view, float dx, float dy) {
        // mapVectors applies scale and rotation but not translation, so a local step becomes a
        // parent-space step: at scale 2, dx = 10 moves the view 20 px.
        float[] trans = new float[] { dx, dy };
        view.getMatrix().mapVectors(trans);
        view.setTranslationX(view.getTranslationX() + trans[0]);
        view.setTranslationY(view.getTranslationY() + trans[1]);
    }

    // Changes the pivot while keeping the view visually in place.
    public static void moveAnchor(View view, float pivotX, float pivotY) {
        // Nothing needs correcting when the pivot is unchanged.
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }
        // The local origin's screen position is measured before and after the pivot change, and
        // the difference is subtracted from the translation. Example: at scale 2, moving the pivot
        // from 0 to 100 shifts the origin by -100, so the translation grows by 100.
        float[] pointArray = new float[] { 0, 0 };
        view.getMatrix().mapPoints(pointArray);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] pointArray2 = new float[] { 0, 0 };
        view.getMatrix().mapPoints(pointArray2);
        float rx = pointArray2[0] - pointArray[0];
        float ry = pointArray2[1] - pointArray[1];
        view.setTranslationX(view.getTranslationX() - rx);
        view.setTranslationY(view.getTranslationY() - ry);
    }



}
