package app.sticker;

import com.downloader.OnCancelListener;

import com.garvolor.emoji.PackDetailsActivity;

/**
 * Shared stateless callback. Its callback does nothing beyond the read below.
 */
public final class PackDetailsResetListener implements OnCancelListener {
    public static final PackDetailsResetListener INSTANCE = new PackDetailsResetListener();

    @Override
    public final void onCancel() {
        // read only to make sure PackDetailsActivity's class is initialized
        int i = PackDetailsActivity.NO_INDEX;
    }
}
