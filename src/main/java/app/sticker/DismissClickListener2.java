/*
 * Click listener that dismisses the activity's previewDialog on any click. The field is read at
 * click time, so the dialog must be set by then.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.PackDetailsActivity;

public final class DismissClickListener2 implements View.OnClickListener {
    public DismissClickListener2(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.previewDialog.dismiss();
    }

    public final PackDetailsActivity activity;
}
