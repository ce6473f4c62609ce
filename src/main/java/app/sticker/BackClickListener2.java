/*
 * Click listener that ignores the clicked view and calls onBackPressed() on the
 * PackDetailsActivity it was built with, so a view can trigger the activity's back handling.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;

public final class BackClickListener2 implements View.OnClickListener {
    public BackClickListener2(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }

    public final PackDetailsActivity activity;
}
