package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;

import g.f.d_2;

public final class PackDetailsPauseHook2 implements d_2 {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final PackDetailsPauseHook2 instance = new PackDetailsPauseHook2();

    @Override
    public final void onPause() {
        int noIndex = PackDetailsActivity.NO_INDEX;
    }
}
