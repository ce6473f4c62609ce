package app.sticker;

import com.garvolor.emoji.StickersListActivity;

import g.f.f_2;

/**
 * Shared singleton. Its callback only reads a constant and has no effect.
 */
public final class StickersListStub implements f_2 {
    public static final StickersListStub INSTANCE = new StickersListStub();

    public StickersListStub() {
    }

    @Override
    public final void a() {
        int i = StickersListActivity.NONE;
    }
}
