package app.sticker;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final StickerDetailsComponent owner;

    public ReloadClickListener(StickerDetailsComponent stickerDetailsComponent) {
        this.owner = stickerDetailsComponent;
    }

    @Override
    public final void onClick(View it) {
        // Forwards owner.f() with view type 38 to the shared listener's selectItem.
        owner.listener.selectItem(owner.f(), 38);
    }
}
