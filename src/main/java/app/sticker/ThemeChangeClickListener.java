/*
 * Click handler for one theme button in the pack list's settings dialog. It stores theme value 2,
 * enlarges the clicked button's icon, shrinks the previously chosen button's icon, closes the
 * dialog and recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import java.util.Objects;

public final class ThemeChangeClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;
    public final MaterialButton previousButton;

    public ThemeChangeClickListener(StickerPackListPagerActivity3 stickerPackListPagerActivity3, MaterialButton materialButton) {
        this.activity = stickerPackListPagerActivity3;
        this.previousButton = materialButton;
    }

    @Override
    public final void onClick(View view) {
        StickerPackListPagerActivity3 stickerPackListPagerActivity3 = this.activity;
        MaterialButton materialButton = this.previousButton;
        Objects.requireNonNull(stickerPackListPagerActivity3);
        // The preference is written before recreate(), so a recreated activity that reads it sees
        // the new value.
        AppPreferences.putInt("theme", 2);
        ((MaterialButton) view).setIconSize(stickerPackListPagerActivity3.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
        if (materialButton != null) {
            // Setting the icon size to 1 pixel makes the old choice's marker effectively
            // invisible; a null previous button is skipped.
            materialButton.setIconSize(1);
        }
        // feedbackDialog must be non-null here, because it is dismissed without a check.
        stickerPackListPagerActivity3.feedbackDialog.dismiss();
        stickerPackListPagerActivity3.recreate();
    }
}
