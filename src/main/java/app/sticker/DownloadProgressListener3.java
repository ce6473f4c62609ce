package app.sticker;

import com.garvolor.emoji.R;

public final class DownloadProgressListener3 implements g.f.e_2 {
    public final HostActivity activity;

    public DownloadProgressListener3(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(g.f.h_2 progressEvent) {
        HostActivity activity2 = this.activity;
        try {
            // Percentage is a_4 * 100 / b, e.g. 512 of 2048 gives 25; a zero b throws and only the
            // catch below runs.
            long progress = (progressEvent.a_4 * 100L) / progressEvent.b;
            // At 0% the text stays as it was, so it only appears once progress is positive.
            if (progress > 0 && activity2.progressText != null) {
                activity2.progressText.setVisibility(0);
                activity2.progressText.setText(activity2.getString(R.string.progress_downloading_stickers) + progress + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
