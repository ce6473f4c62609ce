/*
 * Reports a tap on a sticker cell to the holder's listener: selectItem, then updateItem with the
 * sticker's imageUri, both with the holder's current adapter position and the code 1.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.Sticker;

public final class StickerShareClickListener implements View.OnClickListener {
    public final StickerImageViewHolder owner;
    public final Sticker sticker;

    @Override
    public final void onClick(final View view) {
        final StickerImageViewHolder holder = this.owner;
        final Sticker sticker = this.sticker;
        holder.listener.selectItem(holder.getAdapterPosition(), 1);
        holder.listener.updateItem(holder.getAdapterPosition(), 1, sticker.imageUri);
    }

    public StickerShareClickListener(StickerImageViewHolder holder, Sticker sticker) {
        this.owner = holder;
        this.sticker = sticker;
    }
}
