package app.sticker;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad callbacks for the stickers list. onAdLoaded() hides the ads progress view, and the other callbacks
 * change nothing on screen.
 */
public class StickersListAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        adError.toString();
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
    
    public final StickersListActivity activity;
    public StickersListAdListener(StickersListActivity activity){
        this.activity = activity;
    }
}
