/*
 * On each global layout pass, reads the span count from resources again into the activity's static
 * spanCount, then copies it to the view holder at the first visible position. Only that one holder
 * is updated, and only when it is a StickerPackViewHolder.
 */
package app.editor.callbacks;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.SearchPacksListActivity;

import app.sticker.StickerPackViewHolder;

public final class SearchPacksLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SearchPacksListActivity activity;

    @Override
    public final void onGlobalLayout() {
        SearchPacksListActivity activity = this.activity;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0F, activity.getResources().getDisplayMetrics());
        // spanCount is static, so the value is shared by every instance of the search activity.
        SearchPacksListActivity.spanCount = activity.getResources().getInteger(R.integer.rrr);
        activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        // An empty list gives position -1, which matches no holder, so the instanceof check fails
        // and nothing changes.
        int position = activity.layoutManager.findFirstVisibleItemPosition();
        if (activity.recyclerView.findViewHolderForAdapterPosition(position) instanceof StickerPackViewHolder) {
            ((StickerPackViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position)).columnCount = SearchPacksListActivity.spanCount;
        }
    }

    public SearchPacksLayoutListener(SearchPacksListActivity activity) {
        this.activity = activity;
    }
}
