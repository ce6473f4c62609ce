/*
 * Handles a tap on an ImagesDirViewHolder row and reports selectItem with type 34. It reads and
 * writes the same lastClickTime as the add button's ThrottledPackClickListener, so one window
 * covers both.
 */
package app.ui.holders;

import android.os.SystemClock;
import android.view.View;

import app.sticker.PackSelectionListener;

public final class ThrottledPackOpenListener implements View.OnClickListener {
    public final ImagesDirViewHolder holder;
    public final PackSelectionListener listener;

    public ThrottledPackOpenListener(ImagesDirViewHolder imagesDirViewHolder, PackSelectionListener packSelectionListener) {
        holder = imagesDirViewHolder;
        listener = packSelectionListener;
    }

    @Override
    public final void onClick(View view) {
        ImagesDirViewHolder imagesDirViewHolder = holder;
        PackSelectionListener packSelectionListener = listener;
        // The check uses >= 1000, so a tap exactly 1000 ms after the last accepted one passes. The
        // listener comes from the constructor, not from the holder's field.
        if (SystemClock.elapsedRealtime() - imagesDirViewHolder.lastClickTime >= 1000) {
            imagesDirViewHolder.lastClickTime = SystemClock.elapsedRealtime();
            if (packSelectionListener != null) {
                packSelectionListener.selectItem(imagesDirViewHolder.getAdapterPosition(), 34);
            }
        }
    }
}
