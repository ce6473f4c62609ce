/*
 * Theme picker handler. It stores theme 5, enlarges the tapped button's icon and shrinks the other
 * button's icon to 1 pixel. It then closes the feedback dialog and recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import java.util.Objects;

public final class ThemeSelectAltClickListener implements View.OnClickListener {
    public final StickerPackListPagerActivity3 activity;
    public final MaterialButton button;

    public ThemeSelectAltClickListener(StickerPackListPagerActivity3 stickerPackListPagerActivity3, MaterialButton materialButton) {
        this.activity = stickerPackListPagerActivity3;
        this.button = materialButton;
    }

    @Override
    public final void onClick(View view) {
        StickerPackListPagerActivity3 stickerPackListPagerActivity3 = this.activity;
        MaterialButton materialButton = this.button;
        Objects.requireNonNull(stickerPackListPagerActivity3);
        // Saved before recreate(), so the new value is already stored when the activity is
        // rebuilt.
        AppPreferences.putInt("theme", 5);
        ((MaterialButton) view).setIconSize(stickerPackListPagerActivity3.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
        if (materialButton != null) {
            // At 1 pixel the other button's icon is practically hidden, so only the tapped choice
            // shows its icon.
            materialButton.setIconSize(1);
        }
        stickerPackListPagerActivity3.feedbackDialog.dismiss();
        stickerPackListPagerActivity3.recreate();
    }
}
