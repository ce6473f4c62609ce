/*
 * Immutable save settings copied from a mutable Builder. A default Builder gives a transparent PNG
 * at quality 100, with views cleared after saving.
 */
package app.editor.touch;

import android.graphics.Bitmap;

/**
 * How SaveBitmapCallback writes the editor: background, format, quality, and whether the added
 * views are cleared after a successful save.
 */
public class SaveOptions {
    public final boolean useWhiteBackground;
    public final Bitmap.CompressFormat format;
    /**
     * For PNG, which is lossless, Bitmap.compress ignores quality.
     */
    public final int quality;
    public final boolean clearViewsEnabled;

    /**
     * Builder has no build method; callers set its public fields and pass it here.
     */
    public SaveOptions(Builder builder) {
        this.useWhiteBackground = builder.useWhiteBackground;
        this.format = builder.format;
        this.quality = builder.quality;
        this.clearViewsEnabled = builder.clearViewsEnabled;
    }

    public static class Builder {
        public boolean useWhiteBackground = false;
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        public int quality = 100;
        public boolean clearViewsEnabled = true;
    }
}
