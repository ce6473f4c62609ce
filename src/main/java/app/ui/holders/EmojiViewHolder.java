/*
 * Holds one emoji row: a text view, the listener passed in, and click state kept on the holder.
 * The holder itself is handed to ThrottledHolderClickListener.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

import app.sticker.PackSelectionListener;

public class EmojiViewHolder extends RecyclerView.ViewHolder {

    /**
     * Elapsed-realtime milliseconds; 0 means no click has been recorded yet.
     */
    public long lastClickTime = 0;

    public TextView emojiText;



    public PackSelectionListener listener;
    /**
     * Starts empty rather than null.
     */
    public String text = "";

    public EmojiViewHolder(final View itemView, final PackSelectionListener stickerListener) {
        super(itemView);

        emojiText = (TextView) itemView.findViewById(R.id.emoji_text);


        listener = stickerListener;

        itemView.setOnClickListener(new ThrottledHolderClickListener(this));
    }
}
