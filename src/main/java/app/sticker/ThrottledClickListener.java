/*
 * Forwards a cell tap as selectItem with code 1 at most once per second.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {
    public final StickerImageViewHolder owner;

    @Override
    public final void onClick(View view) {
        StickerImageViewHolder holder = this.owner;
        // The window counts from the last accepted tap: after one accepted at 5000 ms, a tap at
        // 5600 is dropped and one at 6000 passes.
        if (SystemClock.elapsedRealtime() - holder.lastClickTime >= 1000) {
            holder.lastClickTime = SystemClock.elapsedRealtime();
            holder.listener.selectItem(holder.getAdapterPosition(), 1);
        }
    }

    public ThrottledClickListener(StickerImageViewHolder holder) {
        this.owner = holder;
    }
}
