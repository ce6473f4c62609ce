/*
 * Runs once the Google Mobile Ads SDK reports that initialization finished: it registers two test
 * device ids with the Facebook audience network AdSettings, then fetches the InterstitialAdManager
 * singleton. The initialization status argument is not read.
 */
package app.sticker;

import android.app.Activity;

import com.facebook.ads.AdSettings;
import com.garvolor.emoji.StickerPackShareActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class AdInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public final StickerPackShareActivity activity;
    public AdInitListener(final StickerPackShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onInitializationComplete(final InitializationStatus initializationStatus) {
        final Activity activity = this.activity;
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        InterstitialAdManager.getInstance();
        activity.getApplicationContext();
    }
}
