/*
 * Relays a click on a DrawImageViewHolder to the listener stored on that holder, as selectItem
 * with the holder's adapter position and type 1. If no listener is set, the click is dropped.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class ListingHolderClickListener implements View.OnClickListener {
    public final DrawImageViewHolder holder;

    public ListingHolderClickListener(DrawImageViewHolder drawImageViewHolder) {
        holder = drawImageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DrawImageViewHolder drawImageViewHolder = holder;
        // The listener is read on each click, so one set after construction still receives clicks.
        PackSelectionListener packSelectionListener = drawImageViewHolder.listener;
        if (packSelectionListener != null) {
            packSelectionListener.selectItem(drawImageViewHolder.getAdapterPosition(), 1);
        }
    }
}
