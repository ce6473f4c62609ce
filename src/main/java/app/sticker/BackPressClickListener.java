/*
 * Click handler that forwards any tap to PackDetailsActivity.onBackPressed, so the view acts like
 * the system back key.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;
    public BackPressClickListener(final PackDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(final View view) {
        final PackDetailsActivity activity = this.activity;
        activity.onBackPressed();
    }
}
