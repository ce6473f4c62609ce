/*
 * Click listener that forwards a tap as the holder's adapter position with 1. It does so only when
 * a handler exists and at least 1000 ms have passed since the holder's lastClickTime. For example,
 * a tap 600 ms after a forwarded one is dropped, while one 1000 ms after goes through.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;

import java.util.Objects;

public final class ThrottledClickListener2 implements View.OnClickListener {
    public final AppViewHolder host;
    public final PackSelectionListener handler;

    @Override
    public final void onClick(View view) {
        AppViewHolder host = this.host;
        PackSelectionListener handler = this.handler;
        Objects.requireNonNull(host);
        if (handler != null && SystemClock.elapsedRealtime() - host.lastClickTime >= 1000) {
            host.lastClickTime = SystemClock.elapsedRealtime();
            handler.selectItem(host.getAdapterPosition(), 1);
        }
    }

    public ThrottledClickListener2(final AppViewHolder host, final PackSelectionListener handler) {
        this.host = host;
        this.handler = handler;
    }
}
