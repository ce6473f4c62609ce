/*
 * Theme option in the feedback dialog. It stores theme 4, marks the tapped button by enlarging its
 * icon and shrinks the other button's icon, then dismisses the dialog and recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public final class ThemeChangeClickListener3 implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;
    public final MaterialButton button;

    public ThemeChangeClickListener3(StickerPackListPagerActivity3 activity, MaterialButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        StickerPackListPagerActivity3 activity = this.activity;
        MaterialButton button = this.button;
        AppPreferences.putInt("theme", 4);
        int checked_color = R.dimen.drawee_hierarchy_progress_radius;
        ((MaterialButton) v).setIconSize(activity.getResources().getDimensionPixelSize(checked_color));
        if (button != null) {
            // An icon size of 1 pixel makes the other option's icon practically invisible. The
            // null check allows a dialog without that button.
            button.setIconSize(1);
        }

        activity.feedbackDialog.dismiss();
        // Recreation runs after the dialog is dismissed, so the rebuilt activity does not keep a
        // dialog window from the old one.
        activity.recreate();
    }
}
