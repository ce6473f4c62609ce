/*
 * Dialog button handler that closes the dialog and then continues the folder action through a
 * FolderActionCallback. When enough seconds have passed since the last ad, it first shows the
 * shared interstitial ad from AdHolder. The gap comes from the remote config key
 * interstitial_interval, and 120 seconds is kept if reading it throws.
 */
package app.editor.draw;

import android.content.DialogInterface;

import com.garvolor.emoji.models.LocalFolderModel;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.AdHolder;
import app.sticker.AdConfig;

import java.util.Date;

public final class InterstitialDialogClickListener implements DialogInterface.OnClickListener {
    public final FoldersFragment fragment;
    public final LocalFolderModel folderModel;

    public InterstitialDialogClickListener(FoldersFragment foldersFragment, LocalFolderModel localFolderModel) {
        this.fragment = foldersFragment;
        this.folderModel = localFolderModel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FoldersFragment callback = this.fragment;
        LocalFolderModel localFolderModel = this.folderModel;
        int index = FoldersFragment.INITIAL_COUNT;
        dialogInterface.dismiss();
        FragmentActivity activity = callback.requireActivity();
        FolderActionCallback closeListener = new FolderActionCallback(callback, localFolderModel);
        // Both now and AdHolder.lastShownTime are in seconds. With lastShownTime 1000, now 1100
        // and interval 120, elapsed is 100, so the ad is skipped and onConfirm runs at once.
        long now = new Date().getTime() / 1000L;
        long elapsed = now - AdHolder.lastShownTime;
        long interval = 120L;
        try {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            interval = remoteConfig.getLong("interstitial_interval");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the interstitial only when the configured interval has passed; otherwise continue at once.
        try {
            if (elapsed >= interval) {
                if (AdHolder.ad != null) {
                    // The callback, the loading flag and lastShownTime are stored before show(),
                    // so the next click measures from this moment. If show() throws, the catch
                    // still runs onConfirm and the new time is kept.
                    AdHolder.callback = closeListener;
                    AdHolder.adLoading = false;
                    AdHolder.lastShownTime = now;
                    Integer maxSize = AdConfig.MAX_SIZE;
                    InterstitialAd ad = AdHolder.ad;
                    if (ad == null) {
                        return;
                    }

                    ad.show(activity);
                    return;
                }
                closeListener.onConfirm();
                return;
            }
            closeListener.onConfirm();
        } catch (Exception exc) {
            closeListener.onConfirm();
        }
    }
}
