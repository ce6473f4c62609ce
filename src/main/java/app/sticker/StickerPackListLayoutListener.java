/*
 * Runs on each global layout of the pack list: it reloads the column count from resources into the
 * static spanCount and copies it to the view holder at the first visible position.
 */
package app.sticker;

import android.view.ViewTreeObserver;

import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.R;

public final class StickerPackListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MyStickerPacksListActivity activity;
    public StickerPackListLayoutListener(final MyStickerPacksListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onGlobalLayout() {
        final MyStickerPacksListActivity activity = this.activity;
            MyStickerPacksListActivity.spanCount = activity.getResources().getInteger(R.integer.rrr);
            activity.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
            final int position = activity.layoutManager.findFirstVisibleItemPosition();
            // With an empty list the position is NO_POSITION, no holder is found, and the
            // instanceof test skips the update.
            if (activity.stickerPackList.findViewHolderForAdapterPosition(position) instanceof StickerPackViewHolder) {
                ((StickerPackViewHolder) activity.stickerPackList.findViewHolderForAdapterPosition(position)).columnCount = MyStickerPacksListActivity.spanCount;
            }
    }
}
