/*
 * Runs once the crop view has finished loading an image from a URI, and hands that image to the
 * sticker drawing layer. It reads the whole-image rectangle and a bitmap of the loaded image from
 * the crop view, then gives both to the draw layer so that drawing lines up with the image. The
 * uri and exception arguments are not read; the result comes from the view itself.
 */
package app.editor.callbacks;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropActivity;
import com.garvolor.emoji.maker.views.DrawPaintViewLayer;

import app.photoeditor.utils.BitmapUtils;

public final class CropImageLoadListener implements CropImageView.OnSetImageUriCompleteListener {
    public final EditorCropActivity activity;

    @Override
    public final void onSetImageUriComplete(CropImageView cropImageView, Uri uri, Exception exc) {
        EditorCropActivity activity = this.activity;
        Rect wholeImageRect = ((CropImageView) activity.findViewById(R.id.cropImageView)).getWholeImageRect();
        Bitmap bitmap = BitmapUtils.getImageBitmap((CropImageView) activity.findViewById(R.id.cropImageView), activity.getApplicationContext());
        // When no bitmap can be read, neither the draw layer's rect nor its bitmap is set.
        if (bitmap != null) {
            DrawPaintViewLayer layer = (DrawPaintViewLayer) activity.findViewById(R.id.sticker_draw_view);
            layer.setImageRect(wholeImageRect);
            ((DrawPaintViewLayer) activity.findViewById(R.id.sticker_draw_view)).setOriginalBitmap(bitmap);
        }
    }

    public CropImageLoadListener(EditorCropActivity activity) {
        this.activity = activity;
    }
}
