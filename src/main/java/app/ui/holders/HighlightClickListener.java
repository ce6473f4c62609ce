/*
 * Shares its steps with HighlightDismissListener. Both write the same preference and hide
 * holder.highlightView before notifying, so the highlight stays hidden even when no listener is
 * set.
 */
package app.ui.holders;

import android.view.View;

import com.garvolor.emoji.models.HListItems;

import app.sticker.AppPreferences;
import app.sticker.PackSelectionListener;

/**
 * Opens the highlighted item. It stores false under show_home_highlight, hides the highlight view
 * and reports type 11 with the item's id.
 */
public final class HighlightClickListener implements View.OnClickListener {
    public final HListItemsViewHolder holder;
    public final HListItems item;

    public HighlightClickListener(HListItemsViewHolder hListItemsViewHolder, HListItems hListItems) {
        holder = hListItemsViewHolder;
        item = hListItems;
    }

    @Override
    public final void onClick(View view) {
        HListItemsViewHolder hListItemsViewHolder = holder;
        HListItems hListItems = item;
        // The preference is written first, so it is stored whether or not a listener receives the
        // event.
        AppPreferences.putBoolean("show_home_highlight", false);
        hListItemsViewHolder.highlightView.setVisibility(View.GONE);
        PackSelectionListener packSelectionListener = hListItemsViewHolder.listener;
        if (packSelectionListener != null) {
            // The position is read at click time, while the id is the one captured when this
            // listener was created.
            packSelectionListener.updateItem(hListItemsViewHolder.getAdapterPosition(), 11, hListItems.id);
        }
    }
}
