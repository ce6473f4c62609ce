package app.sticker;

import android.view.View;

/**
 * Forwards a row tap as tabHolder.getAdapterPosition() with 1. It does nothing until clickHandler has been set.
 */
public final class TabClickListener implements View.OnClickListener {
    public final CatViewTypeViewHolder tabHolder;

    @Override
    public final void onClick(View view) {
        CatViewTypeViewHolder tabHolder = this.tabHolder;
        PackSelectionListener clickHandler = tabHolder.clickHandler;
        if (clickHandler != null) {
            clickHandler.selectItem(tabHolder.getAdapterPosition(), 1);
        }
    }

    public TabClickListener(final CatViewTypeViewHolder tabHolder) {
        this.tabHolder = tabHolder;
    }
}
