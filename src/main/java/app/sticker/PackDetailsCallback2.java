/*
 * Download cancel callback for PackDetailsActivity: it hides the progress display and then brings
 * back the download buttons, so the user can start the download again.
 */
package app.sticker;

import com.downloader.OnCancelListener;

import com.garvolor.emoji.PackDetailsActivity;


public final class PackDetailsCallback2 implements OnCancelListener {
    public final PackDetailsActivity activity;
    public PackDetailsCallback2(final PackDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCancel() {
        final PackDetailsActivity activity = this.activity;
        activity.hideDownloadProgress();
        activity.showDownloadButtons();
    }
}
