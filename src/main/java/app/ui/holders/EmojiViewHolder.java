package app.ui.holders;

import android.view.View;

import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

import app.sticker.StickerListener;

/**
 * Row showing one emoji in an EmojiTextView; clicks go through ThrottledHolderClickListener given
 * this holder.
 */
public class EmojiViewHolder extends RecyclerView.ViewHolder {

    public long lastClickTime = 0;

    public EmojiTextView emojiText;



    public StickerListener listener;
    /**
     * Starts empty rather than null.
     */
    public String text = "";

    public EmojiViewHolder(final View itemView, final StickerListener stickerListener) {
        super(itemView);

        emojiText = (EmojiTextView) itemView.findViewById(R.id.emoji_text);


        listener = stickerListener;

        itemView.setOnClickListener(new ThrottledHolderClickListener(this));
    }
}
