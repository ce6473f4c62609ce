package app.sticker;

import android.view.View;
import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;

import e.s.t;

public final class PackWorkStateObserver implements t {
    public final PackDetailsActivity activity;

    public PackWorkStateObserver(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PackDetailsActivity activity = this.activity;
        e.i0.t workInfo = (e.i0.t) o;
        if (workInfo != null) {
            try {
                // Progress defaults to 0 when absent, and 0 leaves the label untouched.
                int progress = workInfo.e.b("Progress", 0);
                TextView progressView = activity.progressText3;
                if (progressView != null && progress > 0) {
                    progressView.setVisibility(View.VISIBLE);
                    activity.progressText3.setText(String.format("%s %%", Integer.valueOf(progress)));
                }

                e.i0.t.a state = workInfo.b;
                // SUCCEEDED shows the grid and hides progress. FAILED, or any exception here,
                // restarts the download. Other states only update progress.
                if (state != null && state == e.i0.t.a.SUCCEEDED) {
                    activity.displayStickerGrid();
                    activity.hideDownloadProgress();
                } else if (state != null && state == e.i0.t.a.FAILED) {
                    activity.downloadPack();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.downloadPack();
            }
        }
    }
}
