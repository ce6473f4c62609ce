/*
 * Click handler for one emoji image cell: it holds the cell's position, adapter and image, and on
 * click passes them to the adapter's listener as an update of type 33 carrying the image value as
 * text.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.models.EmojiImage;

public final class EmojiClickListener implements View.OnClickListener {
    public final int position;
    public final EmojiGridAdapter adapter;
    public final EmojiImage emojiImage;

    public EmojiClickListener(int position, EmojiGridAdapter emojiGridAdapter, EmojiImage emojiImage) {
        this.position = position;
        this.adapter = emojiGridAdapter;
        this.emojiImage = emojiImage;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        EmojiGridAdapter emojiGridAdapter = this.adapter;
        EmojiImage emojiImage = this.emojiImage;
        // The listener is read at click time from the adapter, so a null listener makes the click
        // do nothing.
        PackSelectionListener listener = emojiGridAdapter.listener;
        if (listener == null) {
            return;
        }
        listener.updateItem(position, 33, String.valueOf(emojiImage.getImage()));
    }
}
