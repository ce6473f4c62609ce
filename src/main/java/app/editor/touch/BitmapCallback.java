/*
 * Callback that hands over a Bitmap once it is ready.
 */
package app.editor.touch;

import android.graphics.Bitmap;

public interface  BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
