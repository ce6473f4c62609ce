package app.sticker;

import com.garvolor.emoji.StickersListActivity;
import com.google.android.gms.ads.AdRequest;

/**
 * Calls activity.adView.loadAd(adRequest) on whichever thread runs it, such as the UI thread when posted
 * there.
 */
public class StickerListRunnable implements Runnable {

    public final AdRequest adRequest;
    public final StickersListActivity activity;

    public StickerListRunnable(StickersListActivity activity, AdRequest adRequest){
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        activity.adView.loadAd(adRequest);
    }


}
