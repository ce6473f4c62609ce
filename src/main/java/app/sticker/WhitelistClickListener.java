/*
 * Reports a tap on a sticker pack row with a code chosen by the pack's whitelist flag.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPack;

public final class WhitelistClickListener implements View.OnClickListener {
    public final StickerPackViewHolder owner;

    @Override
    public final void onClick(View view) {
        StickerPackViewHolder holder = this.owner;
        // A missing listener or pack drops the click silently.
        if (holder.clickListener != null) {
            StickerPack stickerPack = holder.stickerPack;
            if (stickerPack != null) {
                // Whitelisted packs report code 42 and return early; all others fall through to
                // code 6.
                if (stickerPack.isWhitelisted) {
                    PackSelectionListener stickerListener = holder.clickListener;
                    stickerListener.selectItem(holder.getAdapterPosition(), 42);
                    return;
                }
                PackSelectionListener stickerListener2 = holder.clickListener;
                stickerListener2.selectItem(holder.getAdapterPosition(), 6);
            }
        }
    }

    public WhitelistClickListener(StickerPackViewHolder holder) {
        this.owner = holder;
    }
}
