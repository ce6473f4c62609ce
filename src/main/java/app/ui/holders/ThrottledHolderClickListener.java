/*
 * Reports a tap on an EmojiViewHolder as updateItem with type 1 and the holder's text. Taps are
 * throttled through the holder's lastClickTime.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class ThrottledHolderClickListener implements View.OnClickListener {
    public final EmojiViewHolder holder;

    public ThrottledHolderClickListener(EmojiViewHolder emojiViewHolder) {
        holder = emojiViewHolder;
    }

    @Override
    public final void onClick(View view) {
        EmojiViewHolder emojiViewHolder = holder;
        // The time is stored before the listener check, so even without a listener a tap starts a
        // new 1000 ms window. With the stored time at 4000, a tap at 4800 is dropped.
        if (SystemClock.elapsedRealtime() - emojiViewHolder.lastClickTime >= 1000) {
            emojiViewHolder.lastClickTime = SystemClock.elapsedRealtime();
            PackSelectionListener packSelectionListener = emojiViewHolder.listener;
            if (packSelectionListener != null) {
                packSelectionListener.updateItem(emojiViewHolder.getAdapterPosition(), 1, emojiViewHolder.text);
            }
        }
    }
}
