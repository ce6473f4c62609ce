/*
 * Stateless download pause listener whose onPause does nothing, shared through the single
 * INSTANCE.
 */
package app.sticker;

import com.downloader.OnPauseListener;

public final class PackDetailsPauseHook implements OnPauseListener {
    public static final PackDetailsPauseHook INSTANCE = new PackDetailsPauseHook();

    @Override
    public final void onPause() {
        // Nothing to do when paused.
    }
}
