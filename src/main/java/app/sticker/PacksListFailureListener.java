/*
 * When a task behind the pack list fails, hides the activity's progress view and shows the
 * tray_btn view instead; the exception itself is not used.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPacksListActivity;

public final class PacksListFailureListener implements com.google.android.gms.tasks.OnFailureListener
{
    public final StickerPacksListActivity activity;

    @Override
    public final void onFailure(Exception exception) {
        this.activity.progressView.setVisibility(View.GONE);
        this.activity.findViewById(R.id.tray_btn).setVisibility(View.VISIBLE);
    }

    public PacksListFailureListener(StickerPacksListActivity activity) {
        this.activity = activity;
    }
}
