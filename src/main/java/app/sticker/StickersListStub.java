/*
 * Start-or-resume callback for the downloader, kept as one shared INSTANCE. It reads
 * StickersListActivity.NONE into a local and changes no state.
 */
package app.sticker;

import com.garvolor.emoji.StickersListActivity;

import com.downloader.OnStartOrResumeListener;

public final class StickersListStub implements OnStartOrResumeListener {
    public static final StickersListStub INSTANCE = new StickersListStub();

    public StickersListStub() {
    }

    @Override
    public final void onStartOrResume() {
        int i = StickersListActivity.NONE;
    }
}
