/*
 * Shared, stateless download pause listener whose onPause does nothing; INSTANCE lets callers
 * reuse one object.
 */
package app.sticker;

import com.downloader.OnPauseListener;

public final class LegacyPackDetailsPauseHook implements OnPauseListener {
    public static final LegacyPackDetailsPauseHook INSTANCE = new LegacyPackDetailsPauseHook();

    @Override
    public final void onPause() {
        // Nothing to do when paused.
    }
}
