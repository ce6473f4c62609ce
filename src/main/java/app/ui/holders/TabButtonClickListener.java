/*
 * Passes a tap on the get button of an HListTabViewHolder to the holder's listener as selectItem
 * with type 1. This is the same call TabBodyClickListener makes for the card body.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class TabButtonClickListener implements View.OnClickListener {
    public final HListTabViewHolder holder;

    public TabButtonClickListener(HListTabViewHolder hListTabViewHolder) {
        holder = hListTabViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HListTabViewHolder hListTabViewHolder = holder;
        // Read at click time; a null listener drops the tap.
        PackSelectionListener packSelectionListener = hListTabViewHolder.listener;
        if (packSelectionListener != null) {
            packSelectionListener.selectItem(hListTabViewHolder.getAdapterPosition(), 1);
        }
    }
}
