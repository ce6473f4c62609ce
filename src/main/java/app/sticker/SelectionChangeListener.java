/*
 * Keeps the activity's selectedRatings in step with a multi-choice dialog: checking an item adds
 * its index, unchecking removes it if present.
 */
package app.sticker;

import android.content.DialogInterface;

import com.garvolor.emoji.PackDetailsActivity;

public class SelectionChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    public final PackDetailsActivity activity;

    public SelectionChangeListener(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        if (isChecked) {
            this.activity.selectedRatings.add(Integer.valueOf(which));
        } else if (this.activity.selectedRatings.contains(which)) {
            // Passing an Integer selects remove(Object), so the value is removed rather than an
            // element at that position.
            this.activity.selectedRatings.remove(Integer.valueOf(which));
        }
        this.activity.selectedRatings.size();
    }
}
