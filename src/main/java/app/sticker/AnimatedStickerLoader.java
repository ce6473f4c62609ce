/*
 * Turns a finished animated-sticker download into a sticker save. When the downloader reports
 * completion, the local file is loaded with Glide, the WebP transformation held in model is
 * applied to WebpDrawable results, and the first frame of the decoded animation goes to the
 * activity's SaveStickerTask with pack and sticker. Exceptions and out-of-memory errors are caught
 * so no callback throws. They are recorded through StickerHelper, and while the activity is alive
 * the progress dialog is dismissed and a centered long toast reports the failed upload. A Glide
 * load failure goes to activity.reportStickerFailure() instead.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import app.image.target.DrawableTarget;
import app.sticker.storage.StickerHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.downloader.Error;
import com.downloader.OnDownloadListener;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import java.io.File;

/**
 * onDownloadComplete() requests the local file into a 512x512 SizeTarget and saves the resulting bitmap through
 * StickerSaveTask. onError() and every failure close the progress dialog and show a centered failure
 * toast.
 */
public class AnimatedStickerLoader implements OnDownloadListener {

    /**
     * The file is read only after onDownloadComplete(), so the downloader must have finished
     * writing it by then.
     */
    public final File file;
    public final BaseStickerActivity activity;
    public final MyStickerPack pack;
    public final Sticker sticker;
    /**
     * Applied only to WebpDrawable results through optionalTransform; other decoded types pass
     * through without it.
     */
    public final WebpDrawableTransformation model;

    public AnimatedStickerLoader(final BaseStickerActivity activity, final File file,
                                 final MyStickerPack pack, final Sticker sticker, final WebpDrawableTransformation model) {
        this.activity = activity;
        this.file = file;
        this.pack = pack;
        this.sticker = sticker;
        this.model = model;
    }

    @Override
    public void onDownloadComplete() {
        try {
            // Glide is bound to the application context, not the activity, so the request outlives
            // the screen; that is why the callbacks check isDestroyed() and isFinishing() before
            // touching its UI.
            RequestBuilder<Drawable> builder = Glide.with(activity.getApplicationContext())
                    .load(Uri.fromFile(file))
                    .addListener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            final Drawable drawable = resource;
                            // Only a WebpDrawable (an animated WebP) yields a bitmap. Other types are dropped without
                            // a toast or dialog change.
                            if (drawable instanceof WebpDrawable) {
                                // Only the first frame is taken, so the bitmap passed on is a
                                // single still image of the animation.
                                final Bitmap bitmap = ((WebpDrawable) drawable).getFirstFrame();
                                try {
                                    activity.new SaveStickerTask(activity.getApplicationContext(), pack, sticker, bitmap).execute();
                                } catch (Exception | OutOfMemoryError e) {
                                    // Out-of-memory errors are caught along with exceptions
                                    // because decoding and holding a frame bitmap can exhaust the
                                    // heap; System.gc() afterwards only asks the VM to collect.
                                    e.printStackTrace();
                                    try {
                                        StickerHelper.recordException(e);
                                        System.gc();
                                        // The activity may have closed while the load ran; then UI
                                        // calls are skipped and only the record is kept.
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
                                        // A failure while reporting is swallowed so the Glide
                                        // callback itself never throws.
                                        ee.printStackTrace();
                                    }
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A decode or file failure is handed to the activity rather than
                            // taking this class's toast path.
                            activity.reportStickerFailure();
                            return false;
                        }
                    })
                    .optionalTransform(WebpDrawable.class, model);

            // into() is what starts the request, so the listener and transform must be attached
            // before it.
            builder.into(new DrawableTarget<>(512, 512));
        } catch (Exception | OutOfMemoryError e) {
            // Reached only by errors thrown synchronously while building or starting the request;
            // failures during the asynchronous decode arrive at onLoadFailed.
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
    }

    @Override
    public void onError(Error failure) {
        try {
            // The downloader's Error argument is not inspected; the recorded exception carries the
            // sticker's imageUri instead.
            StickerHelper.recordException(new Exception("Error download animated sticker " + sticker.imageUri));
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
}
