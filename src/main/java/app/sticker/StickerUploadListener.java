/*
 * Glide listener that turns a decoded animated WebP into a new sticker of a pack. For a
 * WebpDrawable it takes the first frame, writes a fresh id from PackManager.createStickerId into
 * the sticker, and starts SaveStickerTask with the pack, sticker and bitmap. A non-WebP drawable
 * and a load failure both go to activity.reportStickerFailure(). Errors while starting the save
 * dismiss the progress dialog and show a centered failure toast while the activity is alive.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

import app.sticker.storage.StickerHelper;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

public class StickerUploadListener implements RequestListener<Drawable> {

    public final BaseStickerActivity activity;
    public final MyStickerPack pack;
    public final Sticker sticker;

    public StickerUploadListener(final BaseStickerActivity activity, final Sticker sticker,
                                 final MyStickerPack pack) {
        this.activity = activity;
        this.sticker = sticker;
        this.pack = pack;
    }

    @Override
    public boolean onResourceReady(Drawable resoure, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        final Drawable drawable = (Drawable) resoure;
        // Only a WebpDrawable (an animated WebP) yields a bitmap to save, its first frame. Any other
        // type cannot go into the animated pack and is reported as a failure.
        if (drawable instanceof WebpDrawable) {
            final Bitmap bitmap = ((WebpDrawable) drawable).getFirstFrame();
            try {
                // The id is assigned before the task is built, so the task gets the sticker under
                // its new id; if createStickerId throws, the sticker keeps its previous id and the
                // toast path runs.
                String stickerId = PackManager.createStickerId(pack.identifier);
                sticker.id = stickerId;
                activity.new SaveStickerTask(activity.getApplicationContext(), pack, sticker, bitmap).execute();
            } catch (Exception e) {
                try {
                    // A plain exception goes straight to the toast and is not recorded through
                    // StickerHelper. The nested catch below runs only if this reporting itself
                    // throws; it then records that error and tries the same dismiss and toast
                    // again.
                    if (!activity.isDestroyed() &&
                            !activity.isFinishing()) {
                        activity.dismissProgressDialog();
                        final Toast toast = Toast.makeText(activity.getApplicationContext(),
                                              activity.getString(R.string.toast_upload_sticker_failed),
                                                    Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        e.printStackTrace();
                    }
                } catch (Exception | OutOfMemoryError ee) {
                    ee.printStackTrace();
                    try {
                        StickerHelper.recordException(ee);
                        System.gc();
                        if (!activity.isDestroyed() &&
                                !activity.isFinishing()) {
                            activity.dismissProgressDialog();
                            final Toast toast = Toast.makeText(activity.getApplicationContext(),
                                    activity.getString(R.string.toast_upload_sticker_failed),
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception eee) {
                        eee.printStackTrace();
                    }
                }
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError is recorded and System.gc() is requested before the same
                // dismiss and toast, unlike the plain-exception path above.
                e.printStackTrace();
                try {
                    StickerHelper.recordException(e);
                    System.gc();
                    if (!activity.isDestroyed() &&
                            !activity.isFinishing()) {
                        activity.dismissProgressDialog();
                        final Toast toast = Toast.makeText(activity.getApplicationContext(),
                                activity.getString(R.string.toast_upload_sticker_failed),
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

            }
        } else {
            activity.reportStickerFailure();
        }
        // Returning false lets Glide still deliver the drawable to its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Decode and file failures share the same activity report as a non-WebP result.
        activity.reportStickerFailure();
        return false;
    }
}
