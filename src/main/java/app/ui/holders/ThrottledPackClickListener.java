/*
 * Handles the add button of an ImagesDirViewHolder and reports selectItem with type 6. It shares
 * lastClickTime with ThrottledPackOpenListener, so a row tap blocks the button for 1000 ms and the
 * other way round.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class ThrottledPackClickListener implements View.OnClickListener {
    public final ImagesDirViewHolder holder;
    public final PackSelectionListener listener;

    public ThrottledPackClickListener(ImagesDirViewHolder imagesDirViewHolder, PackSelectionListener packSelectionListener) {
        holder = imagesDirViewHolder;
        listener = packSelectionListener;
    }

    @Override
    public final void onClick(View view) {
        ImagesDirViewHolder imagesDirViewHolder = holder;
        PackSelectionListener packSelectionListener = listener;
        // With lastClickTime at 10000, a tap at 10500 is dropped and one at 11000 is accepted and
        // stored. The time is written even when the listener is null.
        if (SystemClock.elapsedRealtime() - imagesDirViewHolder.lastClickTime >= 1000) {
            imagesDirViewHolder.lastClickTime = SystemClock.elapsedRealtime();
            if (packSelectionListener != null) {
                packSelectionListener.selectItem(imagesDirViewHolder.getAdapterPosition(), 6);
            }
        }
    }
}
