/*
 * Runs once the interstitial ad closes for a sticker on the share screen: it records sticker use
 * and logs a "STICKER_DETAILS_SAVE" analytics event, then saves the sticker image. The image bytes
 * are first read from the pack's local asset through the content resolver; if that throws, the
 * image is downloaded from imageUri instead. A failure in the tracking or logging steps skips the
 * save and is only printed.
 */
package app.sticker;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.util.Objects;

public final class StickerSaveFallbackTask implements InterstitialAdManager.AdCloseListener {

  @Override
  public final void onAdClosed() {

    StickerShareAdClickListener owner = this.owner;
    Sticker sticker = this.sticker;
    Objects.requireNonNull(owner);
    try {
      StickerPackDetailsActivity3.trackStickerUse(owner.activity, sticker);
      Bundle bundle = new Bundle();
      bundle.putString(FirebaseAnalytics.Param.ITEM_ID, sticker.getId());
      bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sticker.pack);
      FirebaseAnalytics.getInstance(owner.activity.getApplicationContext())
          .logEvent("STICKER_DETAILS_SAVE", bundle);

      try {
        owner.activity.getApplicationContext();
        // The local asset is tried first, so the download runs only when the asset cannot be read
        // or saved.
        final byte[] sticker_image = StickerFileUtils
                .fetchStickerAsset(sticker.pack, sticker.imageFileName,
                        owner.activity.getContentResolver());
        StickerPackDetailsActivity3.saveStickerImage(owner.activity, sticker_image,
                false);
      } catch (Exception e) {
        StickerPackDetailsActivity3.downloadStickerImage(owner.activity, sticker.imageUri,
                false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final StickerShareAdClickListener owner;
  public final Sticker sticker;

  public StickerSaveFallbackTask(StickerShareAdClickListener owner, Sticker sticker) {
    this.owner = owner;
    this.sticker = sticker;
  }
}
