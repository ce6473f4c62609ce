/*
 * Click handler for a theme choice: it saves theme 0, resizes the clicked button's icon and
 * shrinks the other button's icon to 1 px, closes the feedback dialog and recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public final class ThemeChangeListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;
    public final MaterialButton button;
    public ThemeChangeListener(final StickerPackListPagerActivity3 activity, final MaterialButton button) {
        this.activity = activity;
        this.button = button;
    }
    @Override
    public final void onClick(final View view) {
        final StickerPackListPagerActivity3 activity = this.activity;
        final MaterialButton button = this.button;
        // Written before recreate() so the value is stored by the time the activity is rebuilt.
        AppPreferences.putInt("theme", 0);
        ((MaterialButton) view).setIconSize(activity.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
        if ( button != null ) {
            button.setIconSize(1);
        }
        activity.feedbackDialog.dismiss();
        activity.recreate();
    }
}
