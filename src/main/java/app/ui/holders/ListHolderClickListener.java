/*
 * Relays a click on a DrawColorViewHolder to the listener stored on that holder, as selectItem
 * with the holder's adapter position and type 1. If no listener is set, the click is dropped.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class ListHolderClickListener implements View.OnClickListener {
    public final DrawColorViewHolder holder;

    public ListHolderClickListener(DrawColorViewHolder drawColorViewHolder) {
        holder = drawColorViewHolder;
    }

    @Override
    public final void onClick(View view) {
        DrawColorViewHolder drawColorViewHolder = holder;
        // The listener is read on each click, so one set after construction still receives clicks.
        PackSelectionListener packSelectionListener = drawColorViewHolder.listener;
        if (packSelectionListener != null) {
            packSelectionListener.selectItem(drawColorViewHolder.getAdapterPosition(), 1);
        }
    }
}
