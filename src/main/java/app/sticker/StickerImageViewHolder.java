/*
 * Holds one sticker cell of a pack grid. The click listener is attached once when the holder is
 * built, and bind only changes the picture, showing an add icon for the sticker with id "0".
 */
package app.sticker;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

/**
 * Grid cell of one sticker in a pack; a tap reaches the listener as selectItem(position, 1).
 */
public class StickerImageViewHolder extends RecyclerView.ViewHolder {
    public PackSelectionListener listener;
    public long lastClickTime = 0;
    public ImageView image;

    public StickerImageViewHolder(View itemView, PackSelectionListener listener) {
        super(itemView);
        this.listener = listener;
        image = itemView.findViewById(R.id.sticker_preview);
        // Installed once and given the holder rather than a sticker, so rebinding never needs to
        // replace it.
        itemView.setOnClickListener(new ThrottledClickListener(this));
    }

    public void bind(Sticker sticker) {
        // The "add" tile (id "0") has no image of its own.
        if ("0".equals(sticker.id)) {
            // Clearing cancels a Glide load still pending for a recycled cell, which could
            // otherwise overwrite the add icon when it finishes.
            Glide.with(itemView).clear(image);
            image.setImageResource(android.R.drawable.ic_input_add);
            return;
        }
        Glide.with(itemView).load(Uri.parse(sticker.imageUri)).into(image);
    }
}
