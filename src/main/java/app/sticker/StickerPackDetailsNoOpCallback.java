/*
 * Stateless start-or-resume listener for the pack details download that ignores the event; its
 * INSTANCE is shared.
 */
package app.sticker;

import com.downloader.OnStartOrResumeListener;

public final class StickerPackDetailsNoOpCallback implements OnStartOrResumeListener {
    public static final StickerPackDetailsNoOpCallback INSTANCE = new StickerPackDetailsNoOpCallback();
    @Override
    public final void onStartOrResume() {
        // Nothing to do.
    }
}
