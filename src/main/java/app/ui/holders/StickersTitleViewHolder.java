/*
 * Shows a section heading with a label and a description taken from StickersPacks. The description
 * is hidden when it equals the label, so the same text does not appear twice.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.StickersPacks;

import app.sticker.PackSelectionListener;

public class StickersTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView descriptionView;
    public PackSelectionListener listener;

    public StickersTitleViewHolder(View itemView, PackSelectionListener listener) {
        super(itemView);
        this.listener = listener;
        titleView = itemView.findViewById(R.id.item_title);
        descriptionView = itemView.findViewById(R.id.item_text);
    }

    public void bind(StickersPacks stickersPacks) {
        titleView.setText(stickersPacks.pack_label);
        descriptionView.setText(stickersPacks.pack_desc);
        // equals is called on pack_label, so the label must be non-null. A null description with a
        // label set leaves the description view visible.
        if (stickersPacks.pack_label.equals(stickersPacks.pack_desc)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
        }
    }
}
