/*
 * Reports a tap on a whole mini pack row to the holder's listener as selectItem with type 1. This
 * is the same call MiniPackAddListener makes for the add button.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class MiniPackItemListener implements View.OnClickListener {
    public final HListMiniPackViewHolder holder;

    public MiniPackItemListener(HListMiniPackViewHolder hListMiniPackViewHolder) {
        holder = hListMiniPackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HListMiniPackViewHolder hListMiniPackViewHolder = holder;
        // The listener is read at click time, and the click is dropped while it is null.
        PackSelectionListener packSelectionListener = hListMiniPackViewHolder.listener;
        if (packSelectionListener != null) {
            packSelectionListener.selectItem(hListMiniPackViewHolder.getAdapterPosition(), 1);
        }
    }
}
