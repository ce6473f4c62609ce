/*
 * Shared no-op pause listener for downloads; INSTANCE lets callers reuse one object.
 */
package app.sticker;

import com.downloader.OnPauseListener;

public final class EmptyPauseListener implements OnPauseListener {
    public static final EmptyPauseListener INSTANCE = new EmptyPauseListener();

    @Override
    public final void onPause() {
    }
}
