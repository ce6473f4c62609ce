/*
 * Turns off the home highlight on tap. It stores false under show_home_highlight, hides the
 * holder's highlight view and, if a listener is set, reports updateItem with type 11 and the
 * captured item's id. These are the same steps HighlightClickListener takes.
 */
package app.ui.holders;

import android.view.View;

import com.garvolor.emoji.models.HListItems;

import app.sticker.AppPreferences;
import app.sticker.PackSelectionListener;

public final class HighlightDismissListener implements View.OnClickListener {
    public final HListItemsViewHolder holder;
    /**
     * The item is fixed at construction, so a holder bound to a different item needs a new
     * listener to report the new id.
     */
    public final HListItems item;

    public HighlightDismissListener(HListItemsViewHolder hListItemsViewHolder, HListItems hListItems) {
        holder = hListItemsViewHolder;
        item = hListItems;
    }

    @Override
    public final void onClick(View view) {
        HListItemsViewHolder hListItemsViewHolder = holder;
        HListItems hListItems = item;
        AppPreferences.putBoolean("show_home_highlight", false);
        hListItemsViewHolder.getAdapterPosition();
        hListItemsViewHolder.highlightView.setVisibility(View.GONE);
        PackSelectionListener packSelectionListener = hListItemsViewHolder.listener;
        if (packSelectionListener != null) {
            packSelectionListener.updateItem(hListItemsViewHolder.getAdapterPosition(), 11, hListItems.id);
        }
    }
}
