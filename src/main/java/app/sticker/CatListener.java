package app.sticker;

import android.os.SystemClock;

/**
 * Forwards events to the holder's callback, always passing getAdapterPosition() and 34 in place of the
 * incoming i and i2.
 */
public class CatListener implements PackSelectionListener {
    public final CatViewHolder target;

    public CatListener(CatViewHolder catViewHolder) {
        this.target = catViewHolder;
    }

    // Events within one second of the previous one are ignored.
    @Override
    public void updateItem(int i, int i2, String str) {
        if (SystemClock.elapsedRealtime() - this.target.lastClickTime >= 1000) {
            // The timestamp is updated even when no callback is set, so those taps still start the
            // one-second window.
            this.target.lastClickTime = SystemClock.elapsedRealtime();
            CatViewHolder catViewHolder = this.target;
            if (this.target.callback != null) {
                catViewHolder.callback.updateItem(this.target.getAdapterPosition(), 34, str);
            }
        }
    }

    @Override
    public void selectItem(int i, int i2) {
        // Shares lastClickTime with updateItem, so either event blocks both for one second.
        if (SystemClock.elapsedRealtime() - this.target.lastClickTime >= 1000) {
            this.target.lastClickTime = SystemClock.elapsedRealtime();
            CatViewHolder catViewHolder = this.target;
            if (this.target.callback != null) {
                catViewHolder.callback.selectItem(this.target.getAdapterPosition(), 34);
            }
        }
    }
}
