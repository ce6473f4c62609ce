/*
 * Tells the sticker grid how many columns each position spans. A Sticker entry in the activity's
 * stickers list takes one cell, and any other entry fills the row; with spanCount 4, a non-sticker
 * entry takes all 4.
 */
package app.sticker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class StickerSpanSizeLookup3 extends GridLayoutManager.SpanSizeLookup {
    public final StickerPackDetailsActivity3 activity;
    public final int spanCount;

    public StickerSpanSizeLookup3(StickerPackDetailsActivity3 stickerPackDetailsActivity3, int spanCount) {
        this.activity = stickerPackDetailsActivity3;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads the activity's list directly, so the position must be valid for that list when the
        // grid lays out.
        if (this.activity.stickers.get(position) instanceof Sticker) {
            return 1;
        }
        return this.spanCount;
    }
}
