/*
 * Click handler for a theme button: it stores 9 under the "theme" preference, enlarges the clicked
 * button's icon, shrinks the other button's icon to 1 pixel when one is given, dismisses the
 * feedback dialog and recreates the activity.
 */
package app.sticker;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import java.util.Objects;

public final class ThemeButtonClickListener implements View.OnClickListener {
  public final StickerPackListPagerActivity3 activity;
  public final MaterialButton button;


  @Override
  public final void onClick(View it) {
    StickerPackListPagerActivity3 activity = this.activity;
    MaterialButton button = this.button;
    Objects.requireNonNull(activity);
    AppPreferences.putInt("theme", 9);
    ((MaterialButton) it).setIconSize(activity.getResources().getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));

    // button may be null, in which case only the clicked button's icon changes.
    if (button != null) {
      button.setIconSize(1);
    }
    activity.feedbackDialog.dismiss();
    activity.recreate();
  }

  public ThemeButtonClickListener(StickerPackListPagerActivity3 activity, MaterialButton button) {
    this.activity = activity;
    this.button = button;
  }
}
