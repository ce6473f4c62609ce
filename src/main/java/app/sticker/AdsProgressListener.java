package app.sticker;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPacksListActivity;

import g.i.b.b.a.l_2;

/**
 * Only e() has an effect; the other callbacks do nothing.
 */
public class AdsProgressListener extends g.i.b.b.a.c_2 {
    public final StickerPacksListActivity activity;

    public AdsProgressListener(StickerPacksListActivity stickerPacksListActivity) {
        this.activity = stickerPacksListActivity;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(l_2 error) {
        error.toString();
    }

    @Override
    public void e() {
        try {
            // If the view is missing, the exception is caught and only logged.
            this.activity.findViewById(R.id.ads_progress).setVisibility(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void g() {
    }
}
