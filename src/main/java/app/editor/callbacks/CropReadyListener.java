/*
 * Runs once the adjust screen's image is ready, turns on the brush and seeds it from the launching
 * intent's extras. A lasso path is applied as is. A mask is loaded from its Uri and placed in the
 * rectangle where the picture view letterboxes its image, so that mask pixels line up with the
 * photo beneath.
 */
package app.editor.callbacks;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropAdjustActivity;
import com.garvolor.emoji.maker.photoeditor.AdjustCroppingView;

import app.photoeditor.utils.BitmapLoader;
import app.photoeditor.utils.CropReadyCallback;
import app.sticker.CustomPath;

/**
 * Once the image is shown, puts the crop screen's selection on the brush: the lasso path (extra
 * "path", in view coordinates) or the auto-crop mask (extra "mask", a Uri) fitted over the image.
 */
public final class CropReadyListener implements CropReadyCallback {
    public final EditorCropAdjustActivity activity;

    public CropReadyListener(EditorCropAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        AdjustCroppingView brush = activity.findViewById(R.id.adjust_brush2);
        brush.setBrushDrawingMode(true);
        CustomPath path = (CustomPath) activity.getIntent().getSerializableExtra("path");
        if (path != null) {
            brush.setInitPath(path);
        }
        String mask = activity.getIntent().getStringExtra("mask");
        // With no mask extra, the path (if any) is the whole starting selection.
        if (mask == null) {
            return;
        }
        try {
            Bitmap maskBitmap = BitmapLoader.loadRotatedBitmap(activity, Uri.parse(mask));
            // The brush was GONE until just now and has no size yet; the picture it covers has.
            View picture = activity.findViewById(R.id.imgPhotoEditorSticker);
            // Fit-centre scale: the smaller ratio keeps the whole mask inside the view. For
            // example, a 400x200 view and a 1000x1000 mask give min(0.4, 0.2) = 0.2, so the mask
            // is drawn 200x200.
            float scale = Math.min(picture.getWidth() / (float) maskBitmap.getWidth(), picture.getHeight() / (float) maskBitmap.getHeight());
            // Centring offsets; in that example left = (400 - 200) / 2 = 100 and top = (200 - 200)
            // / 2 = 0.
            float left = (picture.getWidth() - maskBitmap.getWidth() * scale) / 2;
            float top = (picture.getHeight() - maskBitmap.getHeight() * scale) / 2;
            brush.maskRect = new RectF(left, top, left + maskBitmap.getWidth() * scale, top + maskBitmap.getHeight() * scale);
            brush.setInitMask(maskBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
