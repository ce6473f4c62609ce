/*
 * Click handler that reloads a pack's stickers on each click: it shows the activity's progress
 * panel, resets its action buttons, then starts loading from Firestore, in that order.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;

public final class PackDetailsClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;

    public PackDetailsClickListener(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PackDetailsActivity activity2 = this.activity;
        activity2.showProgressPanel();
        activity2.resetActionButtons();
        activity2.loadStickersFromFirestore();
    }
}
