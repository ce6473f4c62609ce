/*
 * Watches the WorkInfo of a sticker save job and reports its outcome on the owner's activity.
 * Success hides the download progress and shows a centred short "saved" toast; failure hides it
 * and opens an error dialog.
 */
package app.sticker;

import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.R;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import java.util.Objects;

public final class SaveStatusObserver implements Observer<WorkInfo> {
  public final AddStickerClickListener owner;

  @Override
  public final void onChanged(WorkInfo workInfo) {
    AddStickerClickListener owner = this.owner;
    Objects.requireNonNull(owner);
    WorkInfo.State workState = workInfo.getState();

    // Other states, such as enqueued, running or cancelled, leave the screen as it is, so progress
    // stays visible until one of these two states arrives.
    if (workState == WorkInfo.State.SUCCEEDED) {
      owner.activity.hideDownloadProgress();
      Toast toast =
              Toast.makeText(owner.activity.getApplicationContext(),
                      owner.activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    } else if (workState == WorkInfo.State.FAILED) {
      owner.activity.hideDownloadProgress();
      owner.activity.showErrorDialog(R.string.save_failed_title,
              R.string.toast_unknown_error);
    }
  }

  public SaveStatusObserver(AddStickerClickListener owner) {
    this.owner = owner;
  }
}
