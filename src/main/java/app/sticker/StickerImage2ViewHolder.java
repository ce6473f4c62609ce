/*
 * Holds one preview sticker cell: Glide loads its image file, and each bind attaches a
 * StickerItemClickListener for the bound sticker.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvolor.emoji.R;

/**
 * Grid cell of one preview sticker; a tap reaches the listener with the sticker's publisherId.
 */
public class StickerImage2ViewHolder extends RecyclerView.ViewHolder {
    public PackSelectionListener listener;
    public ImageView image;

    public StickerImage2ViewHolder(View itemView, PackSelectionListener listener) {
        super(itemView);
        this.listener = listener;
        image = itemView.findViewById(R.id.sticker_preview);
    }

    public void bind(PreviewStickerModel sticker) {
        Glide.with(itemView).load(sticker.imageFile).into(image);
        // Set in bind rather than the constructor, because the listener carries the sticker and
        // recycled cells change stickers.
        itemView.setOnClickListener(new StickerItemClickListener(this, sticker));
    }
}
