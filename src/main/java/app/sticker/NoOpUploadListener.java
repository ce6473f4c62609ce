/*
 * Start-or-resume listener for the downloader that takes no action. It is shared through one
 * static instance.
 */
package app.sticker;

import com.downloader.OnStartOrResumeListener;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public final class NoOpUploadListener implements OnStartOrResumeListener {
    public static final NoOpUploadListener instance = new NoOpUploadListener();

    @Override
    public final void onStartOrResume() {
        int unused = StickerPackDetailsActivity3.NONE;
    }
}
