/*
 * Renders views to bitmaps by drawing them onto a Canvas. captureBitmap builds on
 * getBitmapFromView, and getImageBitmap calls it only once the crop view reports an image
 * rectangle. The first two return null rather than throwing.
 */
package app.photoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Pictures of views.
 */
public class BitmapUtils {

    /**
     * Draws the view into a new bitmap of its size; null when it has no size or memory runs out.
     */
    public static Bitmap getBitmapFromView(View view, Context context) {
        try {
            // createBitmap throws for a zero width or height, and the catch turns that into null,
            // so a view not yet laid out gives null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The view as a sticker: its transparent border trimmed, the rest centred on a transparent
     * square scaled to 512x512. Null when the view has no size or memory runs out.
     */
    public static Bitmap captureBitmap(View view, Context context) {
        try {
            Bitmap full = getBitmapFromView(view, context);
            if (full == null) {
                return null;
            }
            Bitmap content = BitmapLoader.trimTransparentEdges(full);
            // The square's side is the longer edge. For example, 300x120 content gives a 300x300
            // square with the content drawn 90 px down.
            int side = Math.max(content.getWidth(), content.getHeight());
            Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            new Canvas(square).drawBitmap(content, (side - content.getWidth()) / 2f, (side - content.getHeight()) / 2f, null);
            // Always scaled to 512x512 whatever its size, so small content is enlarged.
            return Bitmap.createScaledBitmap(square, 512, 512, true);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture the crop view shows, as drawn; null while it has no image.
     */
    public static Bitmap getImageBitmap(CropImageView view, Context context) {
        return view.getWholeImageRect() == null ? null : getBitmapFromView(view, context);
    }
}
