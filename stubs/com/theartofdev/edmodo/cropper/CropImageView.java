// Stand-in for Android-Image-Cropper's CropImageView (the library is not served): shows a bitmap with a crop
// window (CropOverlayView) over it. Loading a Uri decodes it on a background thread (sampled down to at most
// 2048 px a side, turned upright by its EXIF orientation). rotateImage and the flips transform the bitmap and
// the window with it; getCroppedImage cuts the window out of the bitmap, and for the OVAL shape clears what lies
// outside the oval. Rects are in pixels of the loaded image times its sample size, in its current orientation.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CropImageView extends FrameLayout {
    private static final int MAX_SIDE = 2048;
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum CropShape { RECTANGLE, OVAL }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    private final ImageView imageView;
    private final CropOverlayView overlay;
    private Bitmap bitmap;
    private Uri imageUri;
    private int sampleSize = 1;
    private boolean multiTouchEnabled;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new CropOverlayView(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageUri = null;
        setBitmap(bitmap, 1);
    }

    public void setImageUriAsync(Uri uri) {
        Context context = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Bitmap decoded = null;
            int sample = 1;
            Exception error = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
                if (decoded == null) throw new IOException("Can't decode image: " + uri);
                int degrees;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    degrees = new ExifInterface(in).getRotationDegrees();
                }
                if (degrees != 0) {
                    Matrix m = new Matrix();
                    m.setRotate(degrees);
                    decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
                }
            } catch (Exception | OutOfMemoryError e) {
                error = e instanceof Exception ? (Exception) e : new RuntimeException(e);
            }
            Bitmap result = decoded;
            int resultSample = sample;
            Exception resultError = error;
            MAIN.post(() -> {
                if (result != null) {
                    imageUri = uri;
                    setBitmap(result, resultSample);
                }
                if (onSetImageUriCompleteListener != null) onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, resultError);
            });
        });
    }

    private void setBitmap(Bitmap newBitmap, int sample) {
        bitmap = newBitmap;
        sampleSize = sample;
        imageView.setImageBitmap(bitmap);
        overlay.setImageSize(bitmap.getWidth(), bitmap.getHeight());
        updateImageBounds();
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public CropShape getCropShape() {
        return overlay.cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        overlay.cropShape = cropShape;
        overlay.invalidate();
    }

    /** A fixed ratio keeps the window square (the default aspect ratio is 1:1). */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        overlay.fixedAspectRatio = fixedAspectRatio;
        overlay.applyAspectRatio();
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        overlay.setVisibility(showCropOverlay ? VISIBLE : INVISIBLE);
    }

    /** Kept for the caller; the window here is moved and resized with one finger. */
    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        this.multiTouchEnabled = multiTouchEnabled;
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth() * sampleSize, bitmap.getHeight() * sampleSize);
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.setRotate(degrees);
        transform(m);
    }

    public void flipImageHorizontally() {
        Matrix m = new Matrix();
        m.setScale(-1f, 1f);
        transform(m);
    }

    public void flipImageVertically() {
        Matrix m = new Matrix();
        m.setScale(1f, -1f);
        transform(m);
    }

    /** Applies m to the bitmap and the window, moved so the result starts at (0, 0). */
    private void transform(Matrix m) {
        if (bitmap == null) return;
        RectF whole = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(whole);
        m.postTranslate(-whole.left, -whole.top);
        RectF window = new RectF(overlay.window);
        m.mapRect(window);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        imageView.setImageBitmap(bitmap);
        overlay.setImageSize(bitmap.getWidth(), bitmap.getHeight());
        overlay.window.set(window);
        overlay.applyAspectRatio();
        updateImageBounds();
    }

    private Rect windowRect() {
        Rect r = new Rect();
        overlay.window.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    /** The window cut out of the image; outside an OVAL window the pixels are transparent. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = windowRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
        if (overlay.cropShape != CropShape.OVAL) return cropped;
        Bitmap oval = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, oval.getWidth(), oval.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return oval;
    }

    /** Crops on a background thread and hands the result to the OnCropImageCompleteListener. */
    public void getCroppedImageAsync() {
        WORKER.execute(() -> {
            Bitmap cropped = null;
            try {
                cropped = getCroppedImage();
            } catch (Exception | OutOfMemoryError e) {
                // The error only reaches the log here; the real CropResult carries it for
                // getError(), along with the Uri and crop rects.
                e.printStackTrace();
            }
            CropResult result = new CropResult(cropped);
            MAIN.post(() -> {
                if (onCropImageCompleteListener != null) onCropImageCompleteListener.onCropImageComplete(this, result);
            });
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageBounds();
    }

    /** Where FIT_CENTER draws the bitmap in this view. */
    private void updateImageBounds() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f, top = (getHeight() - h) / 2f;
        overlay.setImageBounds(new RectF(left, top, left + w, top + h), scale);
    }

    /** The cropped bitmap, or null when there was none to crop or cropping failed. */
    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
