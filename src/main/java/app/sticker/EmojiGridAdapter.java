/*
 * Shows a mixed list of emoji section titles and emoji images in a RecyclerView, using view type 0
 * for titles and 1 for images, chosen by the item's class. Views are built in code: a TextView for
 * a title, a 48dp-high ImageView for an emoji. Each bind of an image cell installs a fresh click
 * listener carrying its position, this adapter and the item.
 */
package app.sticker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.models.EmojiImage;
import com.garvolor.emoji.models.EmojisTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji grid of EmojiListFragment: an EmojisTitle row shows its title, an EmojiImage cell its
 * drawable; a tap on a cell goes to listener through EmojiClickListener.
 */
public class EmojiGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PackSelectionListener listener = null;
    public List<ListItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof EmojisTitle ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new TextView(parent.getContext()) : new ImageView(parent.getContext());
        int height = viewType == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (48 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item instanceof EmojisTitle) {
            ((TextView) holder.itemView).setText(((EmojisTitle) item).getTitle());
        } else {
            ((ImageView) holder.itemView).setImageResource(((EmojiImage) item).getImage());
            // Replaced on every bind because holders are recycled; a listener from an earlier item
            // would report that item's position.
            holder.itemView.setOnClickListener(new EmojiClickListener(position, this, (EmojiImage) item));
        }
    }
}
