/*
 * Provides one shared instance, held in instance, that serves as the pause callback for downloads.
 */
package app.sticker;

import com.downloader.OnPauseListener;

import com.garvolor.emoji.PackDetailsActivity;


public final class PackDetailsPauseHook2 implements OnPauseListener {
    public static final PackDetailsPauseHook2 instance = new PackDetailsPauseHook2();

    @Override
    public final void onPause() {
        int noIndex = PackDetailsActivity.NO_INDEX;
    }
}
