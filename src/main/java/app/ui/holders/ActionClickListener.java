/*
 * Forwards a click on an HListPackViewHolder to that holder's listener as selectItem with type 34.
 * Clicks that come within 1000 ms of the last accepted one are dropped.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class ActionClickListener implements View.OnClickListener {
    public final HListPackViewHolder holder;

    public ActionClickListener(HListPackViewHolder hListPackViewHolder) {
        holder = hListPackViewHolder;
    }

    @Override
    public final void onClick(View view) {
        HListPackViewHolder hListPackViewHolder = holder;
        // The holder's stickerId field holds the last accepted click time. With it at 5000 ms, a
        // click at 5600 is ignored, while one at 6000 passes and stores 6000.
        if (hListPackViewHolder.listener != null && SystemClock.elapsedRealtime() - hListPackViewHolder.stickerId >= 1000) {
            hListPackViewHolder.stickerId = SystemClock.elapsedRealtime();
            PackSelectionListener packSelectionListener = hListPackViewHolder.listener;
            packSelectionListener.selectItem(hListPackViewHolder.getAdapterPosition(), 34);
        }
    }
}
