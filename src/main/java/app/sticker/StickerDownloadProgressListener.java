package app.sticker;

import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;

import g.f.e_2;
import g.f.h_2;

public final class StickerDownloadProgressListener implements e_2 {
    public final StickersListActivity activity;

    public StickerDownloadProgressListener(StickersListActivity stickersListActivity) {
        this.activity = stickersListActivity;
    }

    @Override
    public final void a(h_2 progress) {
        StickersListActivity stickersListActivity = this.activity;
        try {
            // Uses long arithmetic; for example, 3 of 12 gives 25. A zero total throws, and the
            // catch below absorbs it.
            long percent = (progress.a_4 * 100L) / progress.b;
            if (stickersListActivity.isDestroyed()) {
                e.w.m_2.f(stickersListActivity.progressContainer);
            } else if (stickersListActivity.isFinishing()) {
                e.w.m_2.f(stickersListActivity.progressContainer);
            } else if (percent > 0) {
                TextView textView = stickersListActivity.progressText;
                if (textView != null) {
                    textView.setVisibility(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(stickersListActivity.getString(R.string.progress_downloading_stickers));
                    sb.append(String.valueOf(percent));
                    sb.append("%");
                    String sb2 = sb.toString();
                    stickersListActivity.progressText.setText(sb2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
