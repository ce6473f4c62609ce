/*
 * Click listener for the theme 6 button. It stores theme 6, sizes the tapped button's icon from a
 * dimension resource and shrinks the given button's icon, when present, to one pixel. It then
 * dismisses feedbackDialog and recreates the activity. The cast fails if the tapped view is not a
 * MaterialButton.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import java.util.Objects;

public final class ThemeSixClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;
    public final MaterialButton button;

    @Override
    public final void onClick(View view) {
        StickerPackListPagerActivity3 activity = this.activity;
        MaterialButton button = this.button;
        Objects.requireNonNull(activity);
        AppPreferences.putInt("theme", 6);
        ((MaterialButton) view).setIconSize(activity.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
        if (button != null) {
            button.setIconSize(1);
        }
        activity.feedbackDialog.dismiss();
        activity.recreate();
    }

    public ThemeSixClickListener(final StickerPackListPagerActivity3 activity, final MaterialButton button) {
        this.activity = activity;
        this.button = button;
    }
}
