package app.sticker;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final StickerImageViewHolder owner;

    public ReloadClickListener(StickerImageViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void onClick(View it) {
        // Forwards owner.getAdapterPosition() with view type 38 to the shared listener's selectItem.
        owner.listener.selectItem(owner.getAdapterPosition(), 38);
    }
}
