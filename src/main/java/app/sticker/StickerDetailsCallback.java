package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import g.f.b;

/**
 * Dismisses open dialogs first, then re-enables the action buttons.
 */
public final class StickerDetailsCallback implements b {
  public final StickerPackDetailsActivity3 activity;

  @Override
  public final void a() {

    StickerPackDetailsActivity3 activity = this.activity;
    activity.dismissDialogs();
    activity.enableActionButtons();
  }

  public StickerDetailsCallback(StickerPackDetailsActivity3 activity) {
    this.activity = activity;
  }
}
