package app.sticker;

import com.downloader.OnCancelListener;

/**
 * Shared stateless callback whose onCancel() does nothing.
 */
public final class StickersListCallback implements OnCancelListener {
    public static final StickersListCallback INSTANCE = new StickersListCallback();

    @Override
    public final void onCancel() {
        // Nothing to do.
    }
}
