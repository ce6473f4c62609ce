/*
 * Gives the grid span for each list position. A TabModel entry takes one span, and any other entry
 * takes the count read from the home_cats integer resource. If that resource is 3, a non-tab entry
 * takes three spans and a tab takes one.
 */
package app.sticker;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.models.TabModel;

import java.util.List;

public class StickerPackSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final List items;
    public final StickerPackListPagerActivity3 activity;

    public StickerPackSpanLookup(StickerPackListPagerActivity3 stickerPackListActivity,
                                 List items) {
        this.activity = stickerPackListActivity;
        this.items = items;
    }

    @Override
    public int getSpanSize(int position) {
        Object item = items.get(position);
        if (item instanceof TabModel) return 1;
        return activity.getResources().getInteger(R.integer.home_cats);
    }
}
