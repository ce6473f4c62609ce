/*
 * Ad callbacks for the pack details screen; only onAdLoaded acts, hiding the ads progress view.
 */
package app.sticker;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public class PackDetailsAdListener extends AdListener {

    public final PackDetailsActivity activity;
    public PackDetailsAdListener(PackDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        
    }

    @Override
    public void onAdLoaded() {
        try {
            // An ad can finish loading after the user has left, so a destroyed or finishing
            // activity is left untouched.
            if (activity.isDestroyed() || activity.isFinishing() )
                return;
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
