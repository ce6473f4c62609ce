package app.sticker;

import com.garvolor.emoji.StickersListActivity;
import com.google.android.gms.ads.AdRequest;

/**
 * Calls activity.adView.loadAd(action) on whichever thread runs it, such as the UI thread when posted
 * there.
 */
public class StickerListRunnable implements Runnable {

    public final AdRequest action;
    public final StickersListActivity activity;

    public StickerListRunnable(StickersListActivity activity, AdRequest action){
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        activity.adView.loadAd(action);
    }


}
