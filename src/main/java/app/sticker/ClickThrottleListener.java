/*
 * Forwards a tap on a pack tab to the holder's selection listener, dropping taps that come less
 * than a second after the last one accepted.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;

public final class ClickThrottleListener implements View.OnClickListener {
    public final TabsPackViewHolder holder;

    public ClickThrottleListener(TabsPackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TabsPackViewHolder holder = this.holder;
        int CLICK_THRESHOLD_MS = 1000;
        // With no selection listener attached, the tap is dropped and lastUpdate is left as it
        // was.
        if (holder.mTab != null) {
            PackSelectionListener helper = holder.mTab;
            // Ignore clicks that follow the previous one within the threshold
            if (SystemClock.elapsedRealtime() - holder.lastUpdate >= CLICK_THRESHOLD_MS) {
                // The time is stored before the selection runs. For example, if a click is
                // accepted at 5000 ms, a click at 5600 ms is ignored (600 < 1000) and one at 6000
                // ms is accepted.
                holder.lastUpdate = SystemClock.elapsedRealtime();
                helper.selectItem(holder.getAdapterPosition(), 1);
            }
        }
    }
}
