/*
 * A shared INSTANCE lets download requests register a start-or-resume listener without creating a
 * new one each time.
 */
package app.sticker;

import com.downloader.OnStartOrResumeListener;

import com.garvolor.emoji.PackDetailsActivity;

/**
 * Callback with no effect.
 */
public final class NoOpCallback implements OnStartOrResumeListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onStartOrResume() {
        int id = PackDetailsActivity.NO_INDEX;
    }
}
