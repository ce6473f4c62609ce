/*
 * Stateless cancel listener that ignores the event; the shared INSTANCE serves every caller.
 */
package app.sticker;

import com.downloader.OnCancelListener;


public final class PackDetailsDefaultCallback implements OnCancelListener {
    public static final PackDetailsDefaultCallback INSTANCE = new PackDetailsDefaultCallback();
    @Override
    public final void onCancel() {
        // Nothing to do.
    }
}
