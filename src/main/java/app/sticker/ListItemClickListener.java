package app.sticker;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {
    public final StickerImage2ViewHolder holder;

    public ListItemClickListener(StickerImage2ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        StickerImage2ViewHolder holder = this.holder;
        // Passes getAdapterPosition() of the holder and a fixed total of 38, whatever the list length.
        holder.listener.selectItem(holder.getAdapterPosition(), 38);
    }
}
