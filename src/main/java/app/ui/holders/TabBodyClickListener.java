/*
 * Passes a tap on the body of an HListTabViewHolder card to the holder's listener as selectItem
 * with type 1. TabButtonClickListener makes the same call for the get button.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class TabBodyClickListener implements View.OnClickListener {
    public final HListTabViewHolder holder;

    public TabBodyClickListener(HListTabViewHolder hListTabViewHolder) {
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
