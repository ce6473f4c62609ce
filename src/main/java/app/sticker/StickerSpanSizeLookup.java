/*
 * Sets how many grid columns each row of the sticker list occupies. Category headers and "more"
 * rows span the full spanCount, and every other item, stickers included, takes one column.
 */
package app.sticker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.models.CatsModel;
import com.garvolor.emoji.models.MoreModel;

public class StickerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final StickersListActivity activity;
    public final int spanCount;

    public StickerSpanSizeLookup(StickersListActivity activity, int spanCount) {
        this.activity = activity;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // With spanCount 3, a CatsModel or MoreModel fills a whole row while stickers sit three
        // per row; position must be a valid index into activity.items.
        return activity.items.get(position) instanceof CatsModel ? spanCount : activity.items.get(position) instanceof MoreModel ? spanCount : activity.items.get(position) instanceof Sticker ? 1 : 1;
    }
}
