/*
 * Handles the rate-app button: it records in AppPreferences that the user chose to support the
 * app, closes the rating dialog, opens the app's store page and finishes the activity.
 */
package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvolor.emoji.StickerPackListPagerActivity3;

public class RateAppClickListener implements View.OnClickListener {

    public final StickerPackListPagerActivity3 activity;

    public RateAppClickListener(StickerPackListPagerActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            AppPreferences.putBoolean("support",true);
            // Stores 300 under show_support_us, where the support dialog listeners store 2.
            AppPreferences.putInt("show_support_us",300);

        activity.ratingDialog.dismiss();
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW);
            rate.setData(Uri.parse("market://details?id=com.example.emoji"));
            activity.launchActivity(rate);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
