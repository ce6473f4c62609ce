/*
 * Decodes images from content Uris. decodeSampled reads the image twice, first for its bounds and
 * then for its pixels at a power-of-two sample size. withExifRotation reads the EXIF rotation from
 * a separate opening of the same Uri. Both return small holders pairing the bitmap with the number
 * a caller needs to relate it to the source.
 */
package app.stickers.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding of gallery images: sampled down to about the size asked for, and the EXIF rotation
 * they were taken with.
 */
public final class ImageUtils {

    public static final class DecodedBitmap {
        public final Bitmap bitmap;
        /**
         * Each decoded pixel stands for sampleSize source pixels along each side.
         */
        public final int sampleSize;

        public DecodedBitmap(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    public static final class RotatedBitmap {
        public final Bitmap bitmap;
        public final int rotation;

        public RotatedBitmap(Bitmap bitmap, int rotation) {
            this.bitmap = bitmap;
            this.rotation = rotation;
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least the
     * requested size.
     */
    public static DecodedBitmap decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass consumes the stream, so the real decode opens the Uri again.
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Example: 4000x3000 asked at 512x512 goes 1, 2, 4 and stops before 8, since 4000/8 = 500
        // < 512, giving 1000x750. If the bounds pass failed, outWidth is -1 and sampleSize stays
        // 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = open(context, uri)) {
            return new DecodedBitmap(BitmapFactory.decodeStream(in, null, options), sampleSize);
        }
    }

    /**
     * The bitmap with the rotation its EXIF data names (0 when there is none); the bitmap itself
     * is not turned.
     */
    public static RotatedBitmap withExifRotation(Bitmap bitmap, Context context, Uri uri) {
        int rotation = 0;
        try (InputStream in = open(context, uri)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new RotatedBitmap(bitmap, rotation);
    }

    private static InputStream open(Context context, Uri uri) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        return in;
    }
}
