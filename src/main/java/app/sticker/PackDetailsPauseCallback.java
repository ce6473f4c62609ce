/*
 * Stateless pause listener for a download that ignores the event; its INSTANCE is shared.
 */
package app.sticker;

import com.downloader.OnPauseListener;

public final class PackDetailsPauseCallback implements OnPauseListener {
    public static final PackDetailsPauseCallback INSTANCE = new PackDetailsPauseCallback();
    @Override
    public final void onPause() {
        // Nothing to do on pause.
    }
}
