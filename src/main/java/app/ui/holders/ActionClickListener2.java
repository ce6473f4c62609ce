package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.StickerListener;

public final class ActionClickListener2 implements View.OnClickListener {
    public final StickerListener actions;
    public final StickerViewHolder owner;

    public ActionClickListener2(StickerListener stickerListener, StickerViewHolder stickerViewHolder) {
        this.actions = stickerListener;
        this.owner = stickerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        StickerListener stickerListener = this.actions;
        StickerViewHolder stickerViewHolder = this.owner;

        // Same one-second throttle as the send-text listeners, sharing $$packId with them; with a
        // null listener the click is dropped and the timestamp left unchanged.
        if (!(stickerListener == null || SystemClock.elapsedRealtime() - stickerViewHolder.$$packId < 1000)) {
            stickerViewHolder.$$packId = SystemClock.elapsedRealtime();
            stickerListener.selectItem(stickerViewHolder.f(), 6);
        }
    }
}
