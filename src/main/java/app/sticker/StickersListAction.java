package app.sticker;

import com.garvolor.emoji.StickersListActivity;

import g.f.b;

/**
 * Shared singleton. Its callback only reads a constant and has no effect.
 */
public final class StickersListAction implements b {
    public static final StickersListAction INSTANCE = new StickersListAction();

    public StickersListAction() {
    }

    @Override
    public final void a() {
        int i = StickersListActivity.NONE;
    }
}
