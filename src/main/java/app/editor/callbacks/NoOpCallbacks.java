package app.editor.callbacks;

import com.downloader.OnStartOrResumeListener;

/**
 * Shared stateless instance; its onStartOrResume callback has an empty body.
 */
public final class NoOpCallbacks implements OnStartOrResumeListener {
    public static final NoOpCallbacks INSTANCE = new NoOpCallbacks();

    @Override
    public final void onStartOrResume() {
    }
}
