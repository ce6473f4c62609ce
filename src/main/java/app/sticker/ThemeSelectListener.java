/*
 * Click handler for a theme choice. It stores 1 under the theme preference, sizes the tapped
 * button's icon from a dimension resource and shrinks the other button's icon to 1 pixel. It then
 * dismisses the feedback dialog and recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public final class ThemeSelectListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;
    public final MaterialButton button;

    public ThemeSelectListener(StickerPackListPagerActivity3 activity, MaterialButton button2) {
        this.activity = activity;
        this.button = button2;
    }

    @Override
    public final void onClick(View view) {
        StickerPackListPagerActivity3 activity2 = this.activity;
        MaterialButton button2 = this.button;
        // The tapped view is cast to MaterialButton next, so this listener must only be set on
        // such buttons or the click throws ClassCastException.
        AppPreferences.putInt("theme", 1);
        ((MaterialButton) view).setIconSize(activity2.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
        // The other button may be null, in which case only the tapped button's icon changes.
        if (button2 != null) {
            button2.setIconSize(1);
        }
        activity2.feedbackDialog.dismiss();
        activity2.recreate();
    }
}
