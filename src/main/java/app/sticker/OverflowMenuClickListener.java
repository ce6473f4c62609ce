/*
 * Opens the overflow menu of the list activity's toolbar whenever the view it is attached to is
 * clicked; it holds no other state.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPacksListActivity;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final StickerPacksListActivity activity;

    public OverflowMenuClickListener(StickerPacksListActivity stickerPacksListActivity) {
        this.activity = stickerPacksListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.toolbar.showOverflowMenu();
    }
}
