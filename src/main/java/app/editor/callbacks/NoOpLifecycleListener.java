/*
 * Shared stateless pause listener for downloads; its onPause does nothing, so pausing a download
 * triggers no reaction.
 */
package app.editor.callbacks;

import com.downloader.OnPauseListener;

public final class NoOpLifecycleListener implements OnPauseListener {
    public static final NoOpLifecycleListener INSTANCE = new NoOpLifecycleListener();

    @Override
    public final void onPause() {
    }
}
