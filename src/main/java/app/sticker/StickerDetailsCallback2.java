package app.sticker;

import com.downloader.OnCancelListener;

/**
 * Shared stateless callback whose onCancel() does nothing.
 */
public final class StickerDetailsCallback2 implements OnCancelListener {
    public static final StickerDetailsCallback2 INSTANCE = new StickerDetailsCallback2();

    @Override
    public final void onCancel() {
        // Nothing to do.
    }
}
