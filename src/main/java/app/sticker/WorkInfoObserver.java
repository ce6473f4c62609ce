package app.sticker;

import com.garvolor.emoji.StickerPackShareActivity;

import e.s.t;

/**
 * Reloads stickers once the work ends, whether it SUCCEEDED or FAILED. Other states and null are
 * ignored.
 */
public final class WorkInfoObserver implements t {
    public final StickerPackShareActivity activity;
    public WorkInfoObserver(final StickerPackShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object workInfo) {
        final StickerPackShareActivity activity = this.activity;
        final e.i0.t info = (e.i0.t) workInfo;
        final e.i0.t.a state = info.b;
        if (state != null && state == e.i0.t.a.SUCCEEDED) {
            activity.getStickers();
        }
        else if (state != null && state == e.i0.t.a.FAILED) {
            activity.getStickers();
        }
    }
}
