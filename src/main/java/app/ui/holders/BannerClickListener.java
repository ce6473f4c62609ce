/*
 * Passes a click on an HListMiniTabViewHolder to that holder's listener as selectItem with the
 * holder's adapter position and type 1. While no listener is set, nothing happens.
 */
package app.ui.holders;

import android.view.View;

import app.sticker.PackSelectionListener;

public final class BannerClickListener implements View.OnClickListener {
    public final HListMiniTabViewHolder holder;

    public BannerClickListener(HListMiniTabViewHolder hListMiniTabViewHolder) {
        holder = hListMiniTabViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HListMiniTabViewHolder hListMiniTabViewHolder = holder;
        // The listener is read at click time, so one assigned after construction is still used.
        PackSelectionListener packSelectionListener = hListMiniTabViewHolder.listener;
        if (packSelectionListener != null) {
            packSelectionListener.selectItem(hListMiniTabViewHolder.getAdapterPosition(), 1);
        }
    }
}
