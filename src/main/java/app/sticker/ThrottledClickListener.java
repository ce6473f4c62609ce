package app.sticker;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {
    public final StickerImageViewHolder owner;

    @Override
    public final void onClick(View view) {
        StickerImageViewHolder this$0 = this.owner;
        // Drops taps within 1000 ms of the last accepted one. elapsedRealtime is monotonic, so
        // wall-clock changes can't block or unblock taps.
        if (SystemClock.elapsedRealtime() - this$0.lastClickTime >= 1000) {
            this$0.lastClickTime = SystemClock.elapsedRealtime();
            this$0.listener.selectItem(this$0.getAdapterPosition(), 1);
        }
    }

    public ThrottledClickListener(StickerImageViewHolder holder) {
        this.owner = holder;
    }
}
