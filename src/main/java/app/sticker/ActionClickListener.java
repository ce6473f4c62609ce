/*
 * Click listener that ignores which view was tapped and calls the pack details activity's
 * sharePack on every tap.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final PackDetailsActivity activity;

    @Override
    public final void onClick(View view) {
        activity.sharePack();
    }

    public ActionClickListener(final PackDetailsActivity activity) {
        this.activity = activity;
    }
}
