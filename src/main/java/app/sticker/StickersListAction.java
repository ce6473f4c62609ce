/*
 * Cancel callback for the downloader, kept as one shared INSTANCE. onCancel reads
 * StickersListActivity.NONE into a local and changes no state.
 */
package app.sticker;

import com.garvolor.emoji.StickersListActivity;

import com.downloader.OnCancelListener;

public final class StickersListAction implements OnCancelListener {
    public static final StickersListAction INSTANCE = new StickersListAction();

    public StickersListAction() {
    }

    @Override
    public final void onCancel() {
        int i = StickersListActivity.NONE;
    }
}
