package app.sticker;

import android.app.Activity;

import com.facebook.ads.AdSettings;
import com.garvolor.emoji.StickerPackShareActivity;

import g.i.b.b.a.v.b;

/**
 * Runs when ad initialization completes. Registers test devices, then fetches the shared
 * RewardAdManager.
 */
public final class AdInitListener implements g.i.b.b.a.v.c_2 {
    public final StickerPackShareActivity activity;
    public AdInitListener(final StickerPackShareActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void a(final b initializationStatus) {
        final Activity activity = this.activity;
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        RewardAdManager.getInstance();
        activity.getApplicationContext();
    }
}
