/*
 * After an interstitial ad closes, restores the download buttons and opens the current pack
 * through a VIEW intent. The intent's URL is formatted from the signal_url2 string with the pack's
 * signalPackId and signalPackKey. The intent is pinned to the package org.thoughtcrime.securesms.
 * If that app is absent, startActivity throws ActivityNotFoundException, which is printed and
 * ignored.
 */
package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPack;

public final class SignalShareCallback implements InterstitialAdManager.AdCloseListener {
    public final PackDetailsActivity activity;

    public SignalShareCallback(PackDetailsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onAdClosed() {
        PackDetailsActivity activity2 = this.activity;
        activity2.showDownloadButtons();
        StickerPack pack = activity2.stickerPack;
        String str = pack.signalPackId;
        String str2 = pack.signalPackKey;
        try {
            Uri parse = Uri.parse(activity2.getString(R.string.signal_url2, new Object[]{str, str2}));
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.setPackage("org.thoughtcrime.securesms");
            activity2.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
