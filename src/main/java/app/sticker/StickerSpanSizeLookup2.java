/*
 * Grid span lookup for the activity's items list: a Sticker takes one cell and any other item
 * takes the full width. With spanCount 4, one non-sticker item followed by four stickers fills
 * exactly two rows.
 */
package app.sticker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.Sticker;

public class StickerSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
    public final int spanCount;
    public final MyStickersPackDetailsActivity activity;

    public StickerSpanSizeLookup2(MyStickersPackDetailsActivity activity, int spanCount) {
        this.activity=activity;
        this.spanCount=spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.items.get(position) instanceof Sticker) {
            return 1;
        } else {
            return spanCount;
        }

    }
}
