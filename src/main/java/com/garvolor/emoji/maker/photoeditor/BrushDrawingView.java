/*
 * Drawing layer of the photo editor that records finger strokes. A touch-down starts a path, moves
 * extend it, and a touch-up stores it on drawnPaths as a plain path or as a group of image stamps.
 * onDraw clears a private bitmap and replays every stored stroke onto it, then draws the current
 * stroke, then copies the bitmap to the screen. Brush settings live on the two shared paints plus
 * brushSize, opacity and the stamp image. Touches are ignored until brush drawing mode is on.
 */
package com.garvolor.emoji.maker.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garvolor.emoji.models.DrawImageModel;

import app.editor.touch.BrushViewListener;
import app.editor.touch.DrawItem;
import app.editor.touch.ItemGroup;
import app.editor.touch.PaintedPath;
import app.editor.touch.TextItem;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * The editor's drawing layer. Each finished stroke goes on drawnPaths and is reported to
 * brushViewChangeListener; undo and redo move strokes between drawnPaths and redoPaths. LINE draws
 * a path, EMOJI stamps the brush images along it, ERASE clears along it. The view starts GONE
 * until brush drawing mode is switched on.
 */
public class BrushDrawingView extends View {
    /**
     * LINE draws the path with drawPaint; EMOJI places stamp images along it unless the eraser is
     * on.
     */
    public enum DrawType {
        LINE,
        EMOJI,
        ERASE
    }

    public enum DrawMode {
        DRAW,
        ERASE
    }

    public BrushViewListener brushViewChangeListener;
    /**
     * Finished strokes in drawing order; onDraw replays them from the oldest up.
     */
    public final Stack<DrawItem> drawnPaths = new Stack<>();
    /**
     * Every touch-down clears this stack, so starting a new stroke discards anything that could be
     * redone.
     */
    public final Stack<DrawItem> redoPaths = new Stack<>();
    /**
     * Stays null until the view first gets a non-zero size; onDraw draws nothing before that.
     */
    public Canvas drawCanvas;
    public final Paint drawPaint = new Paint();
    public final Paint strokePaint = new Paint();
    /**
     * While this is true, the EMOJI type draws a plain path instead of stamps.
     */
    public boolean eraserEnabled;
    public float eraserSize = 50f;
    public DrawMode drawMode = DrawMode.DRAW;

    private Bitmap canvasBitmap;
    private boolean brushDrawMode;
    private DrawType drawType = DrawType.LINE;
    private float brushSize = 25f;
    private int opacity = 255;
    private DrawImageModel image;
    private float imageSizePx;
    private Path path = new Path();
    private List<TextItem> stamps = new ArrayList<>();
    private float lastX, lastY, stampDistance;
    /**
     * Decoded stamp bitmaps keyed by asset path. Each is loaded once and reused for every stamp
     * with that path.
     */
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setVisibility(GONE);
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setColor(Color.BLACK);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        // The stamp size starts at 50 dp; at density 2 that is 100 px.
        setImageSize(50f);
        resetPaints();
    }

    /**
     * Back to normal drawing: no eraser, current size and opacity.
     */
    private void resetPaints() {
        // Removing the transfer modes drops any clear mode the eraser may have set. Restoring the
        // width and alpha brings back the brush settings.
        eraserEnabled = false;
        drawMode = DrawMode.DRAW;
        drawPaint.setXfermode(null);
        strokePaint.setXfermode(null);
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setAlpha(opacity);
        strokePaint.setAlpha(opacity);
    }

    public void setBrushDrawingMode(boolean brushDrawMode) {
        this.brushDrawMode = brushDrawMode;
        if (brushDrawMode) {
            setVisibility(VISIBLE);
        }
    }

    public boolean getBrushDrawingMode() {
        return brushDrawMode;
    }

    public void setBrushColor(int color) {
        // Setting a color also replaces the paint's alpha with the color's own, so the chosen
        // opacity is applied again afterwards. Picking a color also switches drawing on.
        drawPaint.setColor(color);
        drawPaint.setAlpha(opacity);
        setBrushDrawingMode(true);
    }

    public void setBrushSize(float size) {
        brushSize = size;
        // While the eraser is on, only the stored size changes; resetPaints applies it later.
        if (!eraserEnabled) {
            drawPaint.setStrokeWidth(size);
        }
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
        if (eraserEnabled) {
            drawPaint.setStrokeWidth(size);
        }
    }

    /**
     * Opacity 0..255 for lines and stamps.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        drawPaint.setAlpha(opacity);
        strokePaint.setAlpha(opacity);
    }

    /**
     * A new type leaves the eraser; the caller switches the eraser on for ERASE.
     */
    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
        resetPaints();
    }

    public void setImage(DrawImageModel image) {
        this.image = image;
    }

    /**
     * Stamp size in dp.
     */
    public void setImageSize(float size) {
        // Converts dp to pixels. For example, 50 dp at density 2 gives 100 px. The cached bitmaps
        // are recycled and dropped, so they are decoded again on the next draw.
        imageSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
        for (Bitmap bitmap : bitmaps.values()) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }

    public void setBrushViewChangeListener(BrushViewListener listener) {
        this.brushViewChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw. Each valid resize gets a fresh blank bitmap,
        // which is fine because onDraw repaints everything from drawnPaths.
        if (w > 0 && h > 0) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawCanvas = new Canvas(canvasBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawCanvas == null) {
            return;
        }
        // Strokes are replayed on the layer bitmap so that erasing clears only earlier strokes.
        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (DrawItem item : drawnPaths) {
            drawItem(drawCanvas, item);
        }
        // The stroke in progress goes on top of the stored ones. Stamps are shown only while
        // stamping; otherwise the path is drawn with the current paint.
        if (drawType == DrawType.EMOJI && !eraserEnabled) {
            drawStamps(drawCanvas, stamps, strokePaint);
        } else {
            drawCanvas.drawPath(path, drawPaint);
        }
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
    }

    private void drawItem(Canvas canvas, DrawItem item) {
        if (item instanceof PaintedPath) {
            canvas.drawPath(((PaintedPath) item).path, ((PaintedPath) item).paint);
        } else if (item instanceof ItemGroup) {
            // A stamp group draws with strokePaint, whose alpha drawStamps sets per stamp.
            drawStamps(canvas, ((ItemGroup) item).items, strokePaint);
        }
    }

    private void drawStamps(Canvas canvas, List<TextItem> items, Paint paint) {
        Matrix matrix = new Matrix();
        for (TextItem stamp : items) {
            Bitmap bitmap = loadStamp(stamp.text);
            if (bitmap == null) {
                continue;
            }
            // The stamp's longest side is scaled to its size. For example, a 200×100 bitmap with
            // size 100 gets scale 0.5 and is drawn 100×50.
            float scale = stamp.size / Math.max(bitmap.getWidth(), bitmap.getHeight());
            matrix.reset();
            // The steps center the bitmap on the origin, scale it, rotate it about its center, and
            // then move that center to the stamp position.
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(scale, scale);
            matrix.postRotate(stamp.rotation);
            matrix.postTranslate(stamp.position.x, stamp.position.y);
            // The shared paint takes on each stamp's alpha before that stamp is drawn.
            paint.setAlpha(stamp.alpha);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private Bitmap loadStamp(String assetPath) {
        Bitmap bitmap = bitmaps.get(assetPath);
        // A null path yields no bitmap. A failed open is logged and returns null, and the caller
        // skips that stamp.
        if (bitmap == null && assetPath != null) {
            try (InputStream in = getContext().getAssets().open(assetPath)) {
                bitmap = BitmapFactory.decodeStream(in);
                bitmaps.put(assetPath, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Adds one stamp of the current brush image at (x, y), with the brush's random scale and
     * rotation.
     */
    private void addStamp(float x, float y, float angle) {
        // Without a brush image, or with an empty image list, no stamp is added.
        if (image == null || image.imagesUri == null || image.imagesUri.isEmpty()) {
            return;
        }
        // Random scale gives 0.6 to 1.4 times the base size; at 100 px that is 60 to 140 px.
        float size = imageSizePx * (image.isRandomScale() ? 0.6f + 0.8f * random.nextFloat() : 1f);
        // Random rotation takes a whole degree from 0 to 359. Finger rotation uses the movement
        // angle. Otherwise stamps stay upright.
        float rotation = image.isRandomRotation() ? random.nextInt(360) : image.isFingerRotation() ? angle : 0f;
        TextItem stamp = new TextItem(new PointF(x, y), strokePaint, size, size, rotation, image.getNextImageUri());
        stamp.alpha = opacity;
        stamps.add(stamp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawMode) {
            // Returning false lets touches reach the views beneath while drawing is off.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Decided per event, so changing the type or the eraser mid-stroke changes how the rest of
        // the stroke is handled.
        boolean stamping = drawType == DrawType.EMOJI && !eraserEnabled;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                redoPaths.clear();
                path = new Path();
                path.moveTo(x, y);
                stamps = new ArrayList<>();
                stampDistance = 0;
                if (stamping) {
                    addStamp(x, y, 0f);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a curve to the midpoint of the last and current points, with the
                // last point as control, which smooths the line.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                if (stamping) {
                    // Stamps follow the finger every spacing × size pixels along the path.
                    float step = Math.max(1f, imageSizePx * (image == null ? 1f : image.getSpacing()));
                    float moved = (float) Math.hypot(x - lastX, y - lastY);
                    // The distance left over from earlier moves carries on. For example, a 10 px
                    // remainder plus a 120 px move gives 130: the first stamp lands 40 px along
                    // this move, the second 90 px along, and 30 px carries forward.
                    stampDistance += moved;
                    float angle = (float) Math.toDegrees(Math.atan2(y - lastY, x - lastX));
                    while (stampDistance >= step) {
                        stampDistance -= step;
                        // back is the share of this move that lies after the stamp point. moved
                        // cannot be zero here: the remainder kept after each loop is below step,
                        // so a zero-length move never enters the loop.
                        float back = stampDistance / moved;
                        addStamp(x - (x - lastX) * back, y - (y - lastY) * back, angle);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // The path is closed at the lift point. The stroke is then stored with the paint
                // or stamp list it was drawn with.
                path.lineTo(x, y);
                if (stamping) {
                    drawnPaths.push(new ItemGroup(path, strokePaint, null, stamps));
                } else {
                    drawnPaths.push(new PaintedPath(path, drawPaint));
                }
                // New path and stamp objects mean onDraw does not draw the finished stroke a
                // second time, as the current one.
                path = new Path();
                stamps = new ArrayList<>();
                if (brushViewChangeListener != null) {
                    // The listener is told only after the stroke is already on drawnPaths.
                    brushViewChangeListener.onBrushDrawn(this);
                }
                break;
            default:
                // Other actions, such as cancel, are not consumed and leave the current stroke as
                // it is.
                return false;
        }
        invalidate();
        return true;
    }
}
