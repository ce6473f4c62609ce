package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;

import g.f.b;

/**
 * Shared singleton. Its callback only reads a constant and has no effect.
 */
public final class PackDetailsStub implements b {
    public static final PackDetailsStub INSTANCE = new PackDetailsStub();

    public PackDetailsStub() {
    }

    @Override
    public final void a() {
        int i = PackDetailsActivity.NO_INDEX;
    }
}
