package app.sticker;

import com.garvolor.emoji.StickersListActivity;

/**
 * Shared stateless callback. onPause does nothing beyond the read below.
 */
public final class StickersListPauseListener implements com.downloader.OnPauseListener {
    public static final StickersListPauseListener INSTANCE = new StickersListPauseListener();

    @Override
    public final void onPause() {
        // read only to make sure StickersListActivity's class is initialized
        int i = StickersListActivity.CLASS_INIT;
    }
}
