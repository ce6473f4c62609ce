/*
 * Forwards events from a category's nested list to the category holder's listener, tagged with
 * action 34. When that listener is null, both methods do nothing.
 */
package app.ui.holders;

import app.sticker.PackSelectionListener;

public class CatsTabsListener implements PackSelectionListener {

    public final CatTabsViewHolder holder;

    public CatsTabsListener(CatTabsViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Incoming position and action are dropped; getAdapterPosition() and action 34 are sent instead.
     */
    @Override
    public void updateItem(int position, int actionId, String value) {
        if (holder.listener != null) {
            holder.listener.updateItem(holder.getAdapterPosition(), 34, value);
        }
    }

    @Override
    public void selectItem(int position, int actionId) {
        if (holder.listener != null) {
            // Scrolls the nested list to the chosen item before reporting it. Unlike updateItem,
            // the inner position is passed through unchanged.
            holder.stickersList.smoothScrollToPosition(position);
            holder.listener.selectItem(position, 34);
        }
    }
}
