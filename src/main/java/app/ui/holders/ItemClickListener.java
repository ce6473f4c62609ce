/*
 * Forwards a click on a StickerViewHolder to the listener given at construction as selectItem with
 * type 1. At most one click per 1000 ms gets through.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class ItemClickListener implements View.OnClickListener {
    public final PackSelectionListener listener;
    public final StickerViewHolder holder;

    public ItemClickListener(PackSelectionListener packSelectionListener, StickerViewHolder stickerViewHolder) {
        listener = packSelectionListener;
        holder = stickerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PackSelectionListener packSelectionListener = listener;
        StickerViewHolder stickerViewHolder = holder;
        // The holder's packId field holds the time of the last accepted click. With it at 2000, a
        // click at 2999 is dropped, and one at 3000 is passed on and stored.
        if (packSelectionListener != null && SystemClock.elapsedRealtime() - stickerViewHolder.packId >= 1000) {
            stickerViewHolder.packId = SystemClock.elapsedRealtime();
            packSelectionListener.selectItem(stickerViewHolder.getAdapterPosition(), 1);
        }
    }
}
