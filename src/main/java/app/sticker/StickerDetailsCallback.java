/*
 * Downloader cancel listener: when a download is cancelled it hides the activity's progress and
 * re-enables its buttons so the user can act again.
 */
package app.sticker;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import com.downloader.OnCancelListener;

public final class StickerDetailsCallback implements OnCancelListener {
  public final StickerPackDetailsActivity3 activity;

  @Override
  public final void onCancel() {

    StickerPackDetailsActivity3 activity = this.activity;
    activity.hideProgress();
    activity.enableButtons();
  }

  public StickerDetailsCallback(StickerPackDetailsActivity3 activity) {
    this.activity = activity;
  }
}
