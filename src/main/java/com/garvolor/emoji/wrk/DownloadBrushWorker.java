/*
 * Background job that downloads the brush zip for the PACK_ID input into a cache file and extracts
 * it into that pack's brush folder. doWork starts the download, then blocks on a one-count latch
 * that the completion, error and cancel callbacks, or onStopped, release; the downloaded flag set
 * by the completion callback decides between success and retry.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.emoji.tasks.NoOpCloseListenerA;
import app.emoji.tasks.NoOpPauseListenerA;
import app.sticker.PackDecoder;
import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class DownloadBrushWorker extends Worker {
    /**
     * Released once per run; countDown calls after the first have no effect.
     */
    private final CountDownLatch downloadDone = new CountDownLatch(1);
    /**
     * Written on the download callback thread and read by doWork after the latch, hence volatile.
     */
    private volatile boolean downloaded;
    public DownloadBrushWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public final void downloadBrushZip(String url, final String packId) {
        final File cacheFile = StickerFiles.createCacheTempFile(getApplicationContext());
        DownloadRequest dr = new DownloadRequestBuilder(url,
                cacheFile.getParent(), cacheFile.getName()).build();
        dr.setOnStartOrResumeListener(NoOpCloseListenerA.INSTANCE);
        dr.setOnPauseListener(NoOpPauseListenerA.INSTANCE);
        // A cancelled download ends the wait too, and is retried.
        dr.setOnCancelListener(downloadDone::countDown);
        dr.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Set before extraction, so the job counts as downloaded even when the brush
                // folder is null or extraction throws; those cases are only recorded.
                downloaded = true;
                try {

                    File brushFile = StickerFiles.getBrushFile(
                            getApplicationContext(), packId);
                    if (brushFile == null) return;
                    PackDecoder decUtils = new PackDecoder(cacheFile.getAbsolutePath(), brushFile.getAbsolutePath());
                    decUtils.extractAll();
                } catch (Exception e) {
                    StickerHelper.recordException(e);
                    e.printStackTrace();
                } finally {
                    // Runs after the early return too, so the wait ends in that case as well.
                    downloadDone.countDown();
                }


            }

            @Override
            public void onError(Error downloadFailure) {
                // Only server errors are recorded. The nested try keeps a reporting error from
                // escaping the callback.
                if (downloadFailure.isServerError()) {

                    try {
                        StickerHelper
                                .recordException(new Exception(downloadFailure.getServerErrorMessage()));

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                downloadDone.countDown();

            }
        });
    }


    @Override
    public Result doWork() {
        try {

            final String packId = getInputData().getString("PACK_ID");
            // packId is joined into the path as is; a missing input gives the text "null" in the
            // address.
            String zipUrl =
                    "https://cdn.example/polish_brushs/" + packId + "/package.zip";
            downloadBrushZip(zipUrl, packId);
            FirebaseCrashlytics.getInstance().log("Start DownloadBrushWorker ");
            // The result waits for the download callbacks; a failed download is retried.
            downloadDone.await();
            return downloaded ? Result.success() : Result.retry();
        } catch (InterruptedException e) {
            return Result.retry();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure();
        }

    }

    @Override
    public void onStopped() {
        // Releases a doWork still blocked on the latch; if no download completed, downloaded stays
        // false and doWork returns retry.
        downloadDone.countDown();
    }
}
