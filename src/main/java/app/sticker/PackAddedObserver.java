/*
 * Watches the WorkInfo of a background job for the pack detail screen and reacts to its end state.
 * On SUCCEEDED it shows a short centered toast and, unless the launching intent carries
 * EXTRA_ADD_TO_WA, opens PackAddedActivity with the pack's tray image URI as data and the pack as
 * a Parcelable extra. On FAILED it calls enableStickerPack with the pack's identifier and name.
 * Other states cause no action. Nothing is done when workInfo is null or the activity is destroyed
 * or finishing.
 */
package app.sticker;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.activities.PackAddedActivity;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

public final class PackAddedObserver implements Observer<WorkInfo> {
    public final PackDetailsActivity activity;

    public PackAddedObserver(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public final void onChanged(WorkInfo workInfo) {
        final PackDetailsActivity packDetailsActivity = this.activity;
        if (!packDetailsActivity.isDestroyed() && !packDetailsActivity.isFinishing() && workInfo != null) {
            try {
                WorkInfo.State state = workInfo.getState();
                if (state != null && state == WorkInfo.State.SUCCEEDED) {
                    Toast toast = Toast.makeText(packDetailsActivity, R.string.alert_added_whatsapp, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    // An activity started with EXTRA_ADD_TO_WA only gets the toast, with no
                    // follow-up screen.
                    if (!packDetailsActivity.getIntent().hasExtra("EXTRA_ADD_TO_WA")) {
                        Intent intent = new Intent(packDetailsActivity, PackAddedActivity.class);
                        intent.setData(Uri.parse(packDetailsActivity.stickerPack.trayImageUri));
                        // The cast selects the Parcelable overload of putExtra, so StickerPack
                        // must implement Parcelable.
                        intent.putExtra("sticker_pack", (Parcelable) packDetailsActivity.stickerPack);
                        packDetailsActivity.startActivity(intent);
                    }
                } else {
                    WorkInfo.State currentState = workInfo.getState();
                    if (currentState != null && currentState == WorkInfo.State.FAILED) {
                        StickerPack stickerPack = packDetailsActivity.stickerPack;
                        packDetailsActivity.enableStickerPack(stickerPack.identifier, stickerPack.name);
                    }
                }
            } catch (Resources.NotFoundException e) {
                // A missing resource is logged like any other exception; the observer never
                // throws.
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
