package app.sticker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Protected constructor, so only subclasses create instances.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    protected EmptyViewHolder() {
        super(null);
    }
}
