package app.sticker;

import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;

import e.s.t;

import java.util.Objects;

/**
 * Reacts to each state change of the save request. Only SUCCEEDED and FAILED hide the progress,
 * and any other state leaves it showing.
 */
public final class SaveStatusObserver implements t {
  public final AddStickerClickListener owner;

  @Override
  public final void onChanged(Object state) {
    AddStickerClickListener owner = this.owner;
    e.i0.t workInfo = (e.i0.t) state;
    Objects.requireNonNull(owner);
    e.i0.t.a workState = workInfo.b;

    if (workState == e.i0.t.a.SUCCEEDED) {
      owner.activity.hideDownloadProgress();
      Toast toast =
              Toast.makeText(owner.activity.getApplicationContext(),
                      owner.activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else if (workState == e.i0.t.a.FAILED) {
      owner.activity.hideDownloadProgress();
      owner.activity.showErrorDialog(R.string.save_failed_title,
              R.string.toast_unknown_error);
    }
  }

  public SaveStatusObserver(AddStickerClickListener owner) {
    this.owner = owner;
  }
}
