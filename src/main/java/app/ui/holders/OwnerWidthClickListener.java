/*
 * Handles a click on a text-sticker row at most once per 1000 ms, using the holder's lastBoundId
 * as the time of the last accepted click. A sticker whose ID is "0" is reported through selectItem
 * with action 38. Any other sticker is reported through updateItem with action 1 and the preview
 * view's current pixel width as a decimal string, such as "240".
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

public final class OwnerWidthClickListener implements View.OnClickListener {
    public final TextStickerViewHolder owner;

    public OwnerWidthClickListener(TextStickerViewHolder textStickerViewHolder) {
        this.owner = textStickerViewHolder;
    }

    @Override
    public final void onClick(View view) {

        if (this.owner.listener != null && SystemClock.elapsedRealtime() - this.owner.lastBoundId >= 1000) {
            this.owner.lastBoundId = SystemClock.elapsedRealtime();
            this.owner.previewView.getWidth();
            if (this.owner.sticker.getID().equals("0")) {
                this.owner.listener.selectItem(this.owner.getAdapterPosition(), 38);
            } else {
                this.owner.listener.updateItem(this.owner.getAdapterPosition(), 1, String.valueOf(this.owner.previewView.getWidth()));
            }
        }
    }
}
