/*
 * Sends the text in the holder's emojiText2 through updateItem with action 7 when clicked,
 * dropping clicks that come within 1000 ms of the last accepted one. The time of the last accepted
 * click is kept in the holder's packId. ActionClickListener2 and the other send listeners also
 * update packId, so listeners on the same holder share one throttle window.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class SendTextClickListener implements View.OnClickListener {
    public final PackSelectionListener actions;
    public final StickerViewHolder owner;

    public SendTextClickListener(PackSelectionListener stickerListener, StickerViewHolder stickerViewHolder) {
        this.actions = stickerListener;
        this.owner = stickerViewHolder;
    }

    @Override
    public final void onClick(View view) {
        PackSelectionListener stickerListener = this.actions;
        StickerViewHolder stickerViewHolder = this.owner;
        if (!(stickerListener == null || SystemClock.elapsedRealtime() - stickerViewHolder.packId < 1000)) {
            stickerViewHolder.packId = SystemClock.elapsedRealtime();
            // The stored time is updated even when the text is empty, so an empty-text click still
            // blocks clicks for the next second.
            if (!(stickerViewHolder.emojiText2.getText().toString().length() == 0)) {
                stickerListener.updateItem(stickerViewHolder.getAdapterPosition(), 7, stickerViewHolder.emojiText2.getText().toString());
            }
        }
    }
}
