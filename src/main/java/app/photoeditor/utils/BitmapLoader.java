/*
 * Static helpers for reading and preparing bitmaps. They can read an image's size without decoding
 * pixels, decode files, load a downsampled image turned upright from EXIF data, flatten onto
 * white, and trim transparent borders. Others copy assets into the cache and query memory and
 * screen width. The methods are independent; loadRotatedBitmap is the only one that writes the
 * shared appContext field.
 */
package app.photoeditor.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import app.sticker.storage.StickerHelper;
import app.stickers.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

public class BitmapLoader {
    /**
     * Set on each loadRotatedBitmap call and passed to the EXIF lookup, so it holds the context
     * given most recently.
     */
    public static Context appContext;

    static {
        new SecureRandom();
    }

    /**
     * Decodes only the header: with inJustDecodeBounds, the returned options carry outWidth,
     * outHeight and outMimeType, and no pixel memory is allocated. A FileNotFoundException from
     * opening the URI propagates, the finally block closes the stream whether decoding succeeds or
     * not, and a failure to close is only logged.
     */
    public static BitmapFactory.Options readImageOptions(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        InputStream inputStream = null;
        BitmapFactory.Options options;
        try {
            Rect outPadding = new Rect();
            inputStream = contentResolver.openInputStream(uri);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, outPadding, options);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return options;
    }

    public static Bitmap decodeBitmapFile(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // ARGB_8888 keeps full alpha and colour for each pixel; decodeFile returns null when the
        // file is missing or cannot be decoded.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    public static Bitmap loadRotatedBitmap(Context context, Uri uri) throws IOException {
        appContext = context;
        int rawSize;
        int rawSize2;
        // Both bounds are fixed at 512, the size requested from ImageUtils.decodeSampled.
        rawSize = 512;
        rawSize2 = 512;
        ImageUtils.RotatedBitmap rotated = ImageUtils.withExifRotation(
                ImageUtils.decodeSampled(context, uri, rawSize, rawSize2).bitmap, appContext,
                uri);
        // Only positive rotations are applied: at 90 degrees a 400x300 bitmap comes back as
        // 300x400, with filtering smoothing the resampled pixels. With zero rotation the decoded
        // bitmap is returned unchanged.
        if (rotated.rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) rotated.rotation);
            Bitmap bitmap= rotated.bitmap;
            return Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), rotated.bitmap.getHeight(), matrix, true);
        }
        return rotated.bitmap;
    }


    /**
     * Returns a new ARGB_8888 bitmap the same size as the input, filled first with opaque white
     * (-1) and then overlaid with the input using normal source-over blending. A pixel with alpha
     * 0 becomes pure white, and a half-transparent one blends halfway toward white. The input is
     * not modified.
     */
    public static Bitmap drawOnWhiteBackground(Bitmap bitmap) {
        Bitmap bmp2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp2);
        canvas.drawColor(-1);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        Paint paint2 = new Paint();
        paint2.setAlpha(10);
        paint2.setTextAlign(Paint.Align.CENTER);
        return bmp2;
    }


    /**
     * Fills MemoryInfo from ActivityManager and requests a garbage collection when the system
     * reports low memory; on any exception the object is returned with whatever fields it had, so
     * callers always get a value.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        try {
            activityManager.getMemoryInfo(mi);
            if (mi.lowMemory) {
                System.gc();
            }
            return mi;
        } catch (Exception e) {
            e.printStackTrace();
            return mi;
        }
    }

    /**
     * Reads system resources, so the result is the display width in pixels, independent of any app
     * context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    /**
     * Each call creates a new, uniquely named TEMP_*.png file under cache/images, copies the asset
     * into it in 1 KB chunks, and returns its file URI. On IOException it logs, records the error
     * and returns null. Try-with-resources closes both streams.
     */
    public static Uri copyAssetToCache(String filename, Context context) {
        try (InputStream in = context.getAssets().open(filename)) {
            File cacheFolder = new File(context.getCacheDir(), "images");
            cacheFolder.mkdirs();
            File newFile = File.createTempFile("TEMP_", ".png", cacheFolder);
            try (OutputStream out = new FileOutputStream(newFile)) {
                byte[] buf = new byte[1024];
                while (true) {
                    int bytesRead = in.read(buf);
                    // read returns -1 at end of stream; a result of 0 also ends the loop.
                    if (bytesRead <= 0) {
                        break;
                    }
                    out.write(buf, 0, bytesRead);
                }
            }
            return Uri.fromFile(newFile);
        } catch (IOException e) {
            StickerHelper.logAndRecord("PackManager copyAsset", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Crops to the bounding box of pixels whose value is not 0, then recycles the input unless
     * the crop returned the input itself. For
     * example, a 100x100 bitmap with content only at x 10..19 and y 30..39 yields a 10x10 result.
     * If every pixel is 0, the bounds stay at the full size.
     */
    public static Bitmap trimTransparentEdges(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Scan inwards from each side for the first non-transparent pixel
        int left = 0;
        findLeft:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    left = x;
                    break findLeft;
                }
            }
        }
        int top = 0;
        findTop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            // Columns before left are already known to be empty, so the top scan starts at left.
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    top = y;
                    break findTop;
                }
            }
        }
        findRight:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    width = x + 1;
                    break findRight;
                }
            }
        }
        findBottom:
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    height = y + 1;
                    break findBottom;
                }
            }
        }
        // For the documented example, left 10, top 30, width 20 and height 40 give a 10 by 10 crop
        // starting at (10, 30).
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, left, top, width - left, height - top);
        try {
            // createBitmap can return the input itself when the crop covers the whole bitmap, and
            // recycling it then would destroy the result.
            if (croppedBitmap != bitmap) {
                bitmap.recycle();
            }
            return croppedBitmap;
        } catch (Exception exception) {
            exception.printStackTrace();
            return croppedBitmap;
        }
    }
}
