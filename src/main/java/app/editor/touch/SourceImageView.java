/*
 * An ImageView that reports every image change through imageListener. It passes the bitmap now
 * shown, or null when the drawable is not a BitmapDrawable.
 */
package app.editor.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The editor's source image; every new image is reported to imageListener.
 */
public class SourceImageView extends AppCompatImageView {
    public LoadCallback imageListener;

    public SourceImageView(Context context) {
        // Only the Context constructor exists, so this view is built in code and cannot be
        // inflated from XML.
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each setter notifies after the superclass call, so getBitmap already sees the new
        // drawable.
        notifyLoaded();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        notifyLoaded();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        notifyLoaded();
    }

    private void notifyLoaded() {
        if (imageListener != null) {
            imageListener.onBitmapLoaded(getBitmap());
        }
    }

    /**
     * The shown bitmap, or null when the image is not a bitmap.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        // Vector, colour and other non-bitmap drawables give null.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public interface LoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
