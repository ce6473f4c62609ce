/*
 * Reports a click on a sticker row by calling selectItem with action 6 and the holder's current
 * adapter position, at most once per 1000 ms. The holder's packId field holds the time of the last
 * accepted click. For example, with packId at 4500, a click at 5200 is dropped and a click at 5600
 * is sent.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class ActionClickListener2 implements View.OnClickListener {
    public final PackSelectionListener actions;
    public final StickerViewHolder owner;

    public ActionClickListener2(PackSelectionListener stickerListener, StickerViewHolder stickerViewHolder) {
        this.actions = stickerListener;
        this.owner = stickerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PackSelectionListener stickerListener = this.actions;
        StickerViewHolder stickerViewHolder = this.owner;

        // A null listener drops the click without updating the stored time.
        if (!(stickerListener == null || SystemClock.elapsedRealtime() - stickerViewHolder.packId < 1000)) {
            stickerViewHolder.packId = SystemClock.elapsedRealtime();
            stickerListener.selectItem(stickerViewHolder.getAdapterPosition(), 6);
        }
    }
}
