package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;

/**
 * Shared stateless callback. Its callback does nothing beyond the read below.
 */
public final class PackDetailsResetListener implements g.f.b {
    public static final PackDetailsResetListener INSTANCE = new PackDetailsResetListener();

    @Override
    public final void a() {
        // read only to make sure PackDetailsActivity's class is initialized
        int i = PackDetailsActivity.NO_INDEX;
    }
}
