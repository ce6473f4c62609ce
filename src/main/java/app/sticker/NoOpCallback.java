package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;

/**
 * Callback with no effect.
 */
public final class NoOpCallback implements g.f.f_2 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void a() {
        // The value read here is discarded.
        int id = PackDetailsActivity.downloadId;
    }
}
