/*
 * Click listener that makes a tap on its view act like the system back action on the pack details
 * activity.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(final PackDetailsActivity activity) {
        this.activity = activity;
    }
}
