// Stand-in for Fresco's animated-webp WebPFrame (com.facebook.fresco:animated-webp is not served): one frame of a
// WebPImage, decoded with BitmapFactory and drawn scaled into a bitmap.
package com.facebook.animated.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class WebPFrame {
    private final byte[] image;

    WebPFrame(byte[] image) {
        this.image = image;
    }

    /** Draws the frame scaled to width x height into the top left of bitmap. */
    public void renderFrame(int width, int height, Bitmap bitmap) {
        // Each call decodes the whole frame again with BitmapFactory, unlike Fresco, which renders
        // frames natively through libwebp.
        Bitmap decoded = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (decoded == null) throw new IllegalStateException("Could not decode the WebP frame");
        new Canvas(bitmap).drawBitmap(decoded, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        decoded.recycle();
    }
}
