package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;

import g.f.b;

/**
 * Hides the download progress before showing the download buttons again.
 */
public final class PackDetailsCallback2 implements b {
    public final PackDetailsActivity activity;
    public PackDetailsCallback2(final PackDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void a() {
        final PackDetailsActivity activity = this.activity;
        activity.hideDownloadProgress();
        activity.showDownloadButtons();
    }
}
