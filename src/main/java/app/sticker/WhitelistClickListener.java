package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPack;

/**
 * Forwards a tap on the fragment's pack to its listener, with a code that depends on the pack's
 * whitelist flag.
 */
public final class WhitelistClickListener implements View.OnClickListener {
    public final PackDetailsFragment owner;

    @Override
    public final void onClick(View view) {
        PackDetailsFragment this$0 = this.owner;
        if (this$0.clickListener != null) {
            StickerPack stickerPack = this$0.stickerPack;
            if (stickerPack != null) {
                // Whitelisted packs send 42 and others send 6; nothing is sent without both a
                // listener and a pack.
                if (stickerPack.isWhitelisted) {
                    StickerListener stickerListener = this$0.clickListener;
                    stickerListener.selectItem(this$0.f(), 42);
                    return;
                }
                StickerListener stickerListener2 = this$0.clickListener;
                stickerListener2.selectItem(this$0.f(), 6);
            }
        }
    }

    public WhitelistClickListener(PackDetailsFragment packDetailsFragment) {
        this.owner = packDetailsFragment;
    }
}
