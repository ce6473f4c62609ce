/*
 * Forwards a tap on an older category item to the holder's selection listener. It passes the
 * adapter position and 1, and does nothing when no listener is attached.
 */
package app.sticker;

import android.view.View;

public final class ShowAdClickListener implements View.OnClickListener {
    public final CatItemOldViewHolder holder;

    public ShowAdClickListener(CatItemOldViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CatItemOldViewHolder holder = this.holder;
        PackSelectionListener helper = holder.helper;
        if (helper != null) {
            helper.selectItem(holder.getAdapterPosition(), 1);
        }

    }
}
