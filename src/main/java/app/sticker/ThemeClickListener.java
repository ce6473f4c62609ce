/*
 * Applies theme 8 from the pager's feedback dialog. It stores the choice, enlarges the tapped
 * button's icon, shrinks the other button's icon to 1 pixel, closes the dialog and recreates the
 * activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public final class ThemeClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;

    /**
     * The other theme button to shrink. It may be null, in which case only the tapped button
     * changes.
     */
    public final MaterialButton button;

    public ThemeClickListener(StickerPackListPagerActivity3 stickerPackListPagerActivity3, MaterialButton materialButton) {
        this.activity = stickerPackListPagerActivity3;
        this.button = materialButton;
    }

    @Override
    public final void onClick(View view) {
        StickerPackListPagerActivity3 stickerPackListPagerActivity3 = this.activity;
        MaterialButton materialButton = this.button;
        // Stored before recreate(), so the value is in place when the activity is rebuilt.
        AppPreferences.putInt("theme", 8);
        ((MaterialButton) view).setIconSize(stickerPackListPagerActivity3.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
        if (materialButton != null) {
            materialButton.setIconSize(1);
        }
        // Dismissed before recreate() tears down the current instance that owns the dialog.
        stickerPackListPagerActivity3.feedbackDialog.dismiss();
        stickerPackListPagerActivity3.recreate();
    }
}
