package app.sticker;

import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

/**
 * Listens to download progress and updates the progress TextView.
 * Shows percentage when download progress exceeds 0%.
 */
public final class DownloadProgressListener2 implements g.f.e_2 {
    public final PackDetailsActivity activity;

    public DownloadProgressListener2(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(g.f.h_2 event) {
        PackDetailsActivity activity = this.activity;
        try {
            // Integer percentage, e.g. 512 of 2048 gives 25. A zero total throws
            // ArithmeticException, which is caught below.
            long percentage = event.a_4 * 100L / event.b;
            // At 0% the text is left as it was.
            if (percentage > 0L) {
                TextView progressText = activity.progressText;
                if (progressText != null) {
                    progressText.setVisibility(0);
                    activity.progressText.setText(activity.getString(R.string.progress_downloading_stickers) + String.valueOf(percentage) + "%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
