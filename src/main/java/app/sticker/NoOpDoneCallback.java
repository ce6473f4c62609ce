package app.sticker;

import com.garvolor.emoji.StickersListActivity;

import g.f.CleanupAction;

/**
 * CleanupAction whose onDone does nothing beyond reading a constant; INSTANCE is a ready-made
 * instance to pass around.
 */
public final class NoOpDoneCallback implements CleanupAction {
    public static final NoOpDoneCallback INSTANCE = new NoOpDoneCallback();

    @Override
    public final void onDone() {
        int none = StickersListActivity.NONE;
    }
}
