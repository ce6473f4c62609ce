// Stand-in for the crop window of Android-Image-Cropper (the app's fork with a shape list; the library is not
// served). Draws the window (rectangle or oval) over the image with the rest dimmed; dragging inside moves it,
// dragging a corner resizes it (kept square when the aspect ratio is fixed). The window is kept in image pixels.
// getDefaultColors() lists the shape icons (drawables) and getDefaulShapes() the crop shape of each, index for
// index.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvolor.emoji.R;

import java.util.Arrays;
import java.util.List;

public class CropOverlayView extends View {
    private static final int NONE = 0, MOVE = 1, CORNER = 2;

    CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    boolean fixedAspectRatio;
    /** The window, in image pixels. */
    final RectF window = new RectF();
    /** Where the image is drawn, in view pixels, and view pixels per image pixel. */
    private final RectF imageBounds = new RectF();
    private float scale = 1f;
    private int imageWidth, imageHeight;

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float touchRadius;
    private int dragMode = NONE;
    private float anchorX, anchorY, lastX, lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        dimPaint.setColor(0xAA000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
    }

    public static List<Integer> getDefaultColors() {
        return Arrays.asList(R.drawable.square_rounded, R.drawable.crop_oval);
    }

    public static List<CropImageView.CropShape> getDefaulShapes() {
        return Arrays.asList(CropImageView.CropShape.RECTANGLE, CropImageView.CropShape.OVAL);
    }

    /** A new image: the window becomes the image less 10% on each side. */
    void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        window.set(width * 0.1f, height * 0.1f, width * 0.9f, height * 0.9f);
        applyAspectRatio();
    }

    void setImageBounds(RectF bounds, float viewPixelsPerImagePixel) {
        imageBounds.set(bounds);
        scale = viewPixelsPerImagePixel;
        invalidate();
    }

    /** With a fixed ratio the window becomes the largest square inside it, around the same center. */
    void applyAspectRatio() {
        if (fixedAspectRatio) {
            float side = Math.min(window.width(), window.height()) / 2f;
            window.set(window.centerX() - side, window.centerY() - side, window.centerX() + side, window.centerY() + side);
        }
        invalidate();
    }

    private RectF windowInView() {
        return new RectF(imageBounds.left + window.left * scale, imageBounds.top + window.top * scale,
                imageBounds.left + window.right * scale, imageBounds.top + window.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageWidth == 0) return;
        RectF w = windowInView();
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(imageBounds, Path.Direction.CW);
        if (cropShape == CropImageView.CropShape.OVAL) {
            path.addOval(w, Path.Direction.CW);
        } else {
            path.addRect(w, Path.Direction.CW);
        }
        canvas.drawPath(path, dimPaint);
        // Only the border is drawn; the real overlay also draws corner handles and, while touched,
        // guidelines.
        if (cropShape == CropImageView.CropShape.OVAL) {
            canvas.drawOval(w, borderPaint);
        } else {
            canvas.drawRect(w, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageWidth == 0 || !isEnabled()) return false;
        float x = (event.getX() - imageBounds.left) / scale, y = (event.getY() - imageBounds.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float r = touchRadius / scale;
                boolean nearLeft = Math.abs(x - window.left) < r, nearRight = Math.abs(x - window.right) < r;
                boolean nearTop = Math.abs(y - window.top) < r, nearBottom = Math.abs(y - window.bottom) < r;
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    dragMode = CORNER;
                    anchorX = nearLeft ? window.right : window.left;
                    anchorY = nearTop ? window.bottom : window.top;
                } else {
                    // Near an edge but not a corner this moves the window or does nothing; the
                    // real overlay resizes it by that edge.
                    dragMode = window.contains(x, y) ? MOVE : NONE;
                }
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(dragMode != NONE);
                return dragMode != NONE;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    float dx = Math.max(-window.left, Math.min(imageWidth - window.right, x - lastX));
                    float dy = Math.max(-window.top, Math.min(imageHeight - window.bottom, y - lastY));
                    window.offset(dx, dy);
                } else if (dragMode == CORNER) {
                    resizeTo(Math.max(0, Math.min(imageWidth, x)), Math.max(0, Math.min(imageHeight, y)));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return false;
        }
    }

    private void resizeTo(float x, float y) {
        float min = 2 * touchRadius / scale;
        float w = Math.max(min, Math.abs(x - anchorX)), h = Math.max(min, Math.abs(y - anchorY));
        float maxW = x < anchorX ? anchorX : imageWidth - anchorX, maxH = y < anchorY ? anchorY : imageHeight - anchorY;
        w = Math.min(w, maxW);
        h = Math.min(h, maxH);
        if (fixedAspectRatio) w = h = Math.min(w, h);
        float left = x < anchorX ? anchorX - w : anchorX, top = y < anchorY ? anchorY - h : anchorY;
        window.set(left, top, left + w, top + h);
    }
}
