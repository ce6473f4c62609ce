package app.sticker;

import android.view.View;

import com.garvolor.emoji.Sticker;

public final class StickerShareClickListener implements View.OnClickListener {
    public final StickerDetailsComponent owner;
    public final Sticker sticker;

    @Override
    public final void onClick(final View view) {
        final StickerDetailsComponent this$0 = this.owner;
        final Sticker sticker = this.sticker;
        // Code 1 is sent through selectItem first; then updateItem sends the sticker's image URI
        // for the same item.
        this$0.stickerListener.selectItem(this$0.f(), 1);
        this$0.stickerListener.updateItem(this$0.f(), 1, sticker.imageUri);
    }

    public StickerShareClickListener(StickerDetailsComponent stickerDetailsComponent, Sticker sticker) {
        this.owner = stickerDetailsComponent;
        this.sticker = sticker;
    }
}
