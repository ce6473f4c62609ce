/*
 * Runs when the interstitial ad closes on the pack details screen. It hides the download progress,
 * shows the download buttons, queues WhiteListWorker for the current pack identifier and watches
 * that work's status.
 */
package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.wrk.WhiteListWorker;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;

public final class WhiteListStarter implements InterstitialAdManager.AdCloseListener {
    public final PackDetailsActivity activity;

    public WhiteListStarter(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public final void onAdClosed() {
        PackDetailsActivity packDetailsActivity = this.activity;
        try {
            // A failure to hide the progress is only logged, so the buttons and the work request
            // still go ahead.
            packDetailsActivity.hideDownloadProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        packDetailsActivity.showDownloadButtons();
        // The returned request's id is the one observed below.
        WorkRequest workRequest = WhiteListWorker.enqueueWork(packDetailsActivity.getApplicationContext(), packDetailsActivity.stickerPack.identifier);
        // Status of the queued request goes to PackAddedObserver, with the activity passed as
        // owner.
        WorkManager.getInstance(packDetailsActivity.getApplicationContext()).getWorkInfoByIdLiveData(workRequest.getId()).observe(packDetailsActivity, new PackAddedObserver(packDetailsActivity));
    }
}
