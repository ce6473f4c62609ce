/*
 * Reports a tap on a mini pack row's add button to the holder's listener as selectItem with type
 * 1. This is the same call MiniPackItemListener makes for a tap on the row itself.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class MiniPackAddListener implements View.OnClickListener {
    public final HListMiniPackViewHolder holder;

    public MiniPackAddListener(HListMiniPackViewHolder hListMiniPackViewHolder) {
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
