/*
 * Stateless start-or-resume listener that ignores the event; callers share its single INSTANCE.
 */
package app.sticker;

import com.downloader.OnStartOrResumeListener;

public final class PackDetailsNoOpCallback implements OnStartOrResumeListener {
    public static final PackDetailsNoOpCallback INSTANCE = new PackDetailsNoOpCallback();
    @Override
    public final void onStartOrResume() {
        // Nothing to do.
    }
}
