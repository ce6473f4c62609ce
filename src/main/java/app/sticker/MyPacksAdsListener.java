package app.sticker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.R;

/**
 * Ad callbacks for the my-packs screen. Only onAdLoaded() acts, hiding the ads progress view, and any
 * exception from the lookup is printed and ignored.
 */
public class MyPacksAdsListener extends AdListener {

    public final MyStickerPacksListActivity activity;
    public MyPacksAdsListener(MyStickerPacksListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        
    }

    @Override
    public void onAdLoaded() {
        try {
            activity.findViewById(R.id.ads_progress)
            .setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public void onAdOpened() {
        
    }
}
