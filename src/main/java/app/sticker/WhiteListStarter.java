package app.sticker;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.wrk.WhiteListWorker;

import e.i0.v;
import e.i0.y.l_2;

/**
 * Runs when the reward ad closes. It restores the download buttons and queues a worker for this
 * pack.
 */
public final class WhiteListStarter implements RewardAdManager.InstallCallback {
    public final PackDetailsActivity activity;

    public WhiteListStarter(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public final void onAdClosed() {
        PackDetailsActivity packDetailsActivity = this.activity;
        try {
            packDetailsActivity.hideDownloadProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        packDetailsActivity.showDownloadButtons();
        v workRequest = WhiteListWorker.enqueueWork(packDetailsActivity.getApplicationContext(), packDetailsActivity.stickerPack.identifier);
        // Status of the queued request goes to WorkStatusObserver, with the activity passed as
        // owner.
        l_2.c(packDetailsActivity.getApplicationContext()).d(workRequest.a).observe(packDetailsActivity, new WorkStatusObserver(packDetailsActivity));
    }
}
