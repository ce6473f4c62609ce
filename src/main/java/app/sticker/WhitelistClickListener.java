package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPack;

/**
 * Forwards a tap on the fragment's pack to its listener, with a code that depends on the pack's
 * whitelist flag.
 */
public final class WhitelistClickListener implements View.OnClickListener {
    public final StickerPackViewHolder owner;

    @Override
    public final void onClick(View view) {
        StickerPackViewHolder this$0 = this.owner;
        if (this$0.clickListener != null) {
            StickerPack stickerPack = this$0.stickerPack;
            if (stickerPack != null) {
                // Whitelisted packs send 42 and others send 6; nothing is sent without both a
                // listener and a pack.
                if (stickerPack.isWhitelisted) {
                    PackSelectionListener stickerListener = this$0.clickListener;
                    stickerListener.selectItem(this$0.getAdapterPosition(), 42);
                    return;
                }
                PackSelectionListener stickerListener2 = this$0.clickListener;
                stickerListener2.selectItem(this$0.getAdapterPosition(), 6);
            }
        }
    }

    public WhitelistClickListener(StickerPackViewHolder holder) {
        this.owner = holder;
    }
}
