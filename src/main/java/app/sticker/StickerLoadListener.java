/*
 * Glide callback that turns a loaded sticker image into an import: on success it takes the bitmap
 * and starts the activity's ImportStickerTask for the pack and sticker, and on failure it reports
 * through the activity. Both methods return false, so Glide still handles the target as usual.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import app.sticker.storage.StickerHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class StickerLoadListener implements RequestListener<Drawable> {

    public final Sticker sticker;
    public final MyStickerPack pack;
    public final BaseStickerActivity activity;

    public StickerLoadListener(BaseStickerActivity activity, MyStickerPack currentPack, Sticker sticker) {
        this.activity = activity;
        this.pack = currentPack;
        this.sticker = sticker;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load closes the dialog with the failure toast, as a failed save does.
        activity.reportStickerFailure();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Expects a BitmapDrawable; this cast is not inside the try below.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        try {
            // ImportStickerTask is an inner class, so it is created through this activity instance
            // and holds a reference to it.
            activity.new ImportStickerTask(activity.getApplicationContext(), pack, sticker, bitmap).execute();
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            try {

                StickerHelper.recordException(e);
                // After an OutOfMemoryError this asks the runtime to collect garbage before the
                // toast is built.
                System.gc();
                // The dialog and toast are skipped once the activity is finishing or destroyed.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.dismissProgressDialog();
                    Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
}
