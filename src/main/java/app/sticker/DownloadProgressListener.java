package app.sticker;

import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import g.f.e_2;
import g.f.h_2;

public final class DownloadProgressListener implements e_2 {
    public final PackDetailsActivity activity;

    @Override
    public final void a(h_2 event) {
        PackDetailsActivity activity = this.activity;
        try {
            // Multiplying before dividing keeps whole percents, e.g. a_4 = 250 and b = 1000 give
            // 25. A zero b throws, and the catch below handles it.
            long progress = (event.a_4 * ((long) 100)) / event.b;
            // A value of 0% is never shown.
            if (progress > 0) {
                TextView textView = activity.progressTextView;
                if (textView != null) {
                    textView.setVisibility(0);
                    activity.progressTextView.setText(activity.getString(R.string.progress_downloading_stickers) + String.valueOf(progress) + "%");
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public DownloadProgressListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }
}
