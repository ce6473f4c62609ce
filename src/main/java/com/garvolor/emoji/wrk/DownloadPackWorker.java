/*
 * Background job that looks up the Packs documents whose identifier equals the PACK_ID input and,
 * through the result listener, downloads and extracts pack zips into the sticker pack folder, then
 * drops invalid stickers. A Phaser counts the query and every started download; each finishes by
 * deregistering, and doWork waits until the last party leaves. A download error or cancellation
 * sets failed, and a failed query or failed flag turns the result into a retry.
 * schedulePackDownload enqueues this job.
 */
package com.garvolor.emoji.wrk;


import app.sticker.storage.StickerFiles;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.downloader.request.DownloadRequestBuilder;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import app.emoji.tasks.DownloadPackResultListener;
import app.emoji.tasks.NoOpCloseListenerB;
import app.emoji.tasks.NoOpPauseListenerB;
import app.sticker.PackDecoder;
import app.sticker.PackManager;
import app.sticker.AppPreferences;
import app.sticker.storage.StickerHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Phaser;
import java.util.concurrent.TimeUnit;

public class DownloadPackWorker extends Worker {
    // One party for the query and one for each download it starts; doWork waits for them all.
    private final Phaser pending = new Phaser(1);
    /**
     * Set from download callbacks on other threads and read in doWork after the wait, hence
     * volatile.
     */
    private volatile boolean failed;
    public DownloadPackWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public final void downloadAndExtract(String url, final String packId) {
        final File downloadDir = StickerFiles.createCacheTempFile(getApplicationContext());
        com.downloader.request.DownloadRequest dr = new DownloadRequestBuilder(url, downloadDir.getParent(),
                downloadDir.getName()).build();
        dr.setOnStartOrResumeListener(NoOpCloseListenerB.INSTANCE);
        dr.setOnPauseListener(NoOpPauseListenerB.INSTANCE);
        // A cancelled download ends its wait too, and is retried.
        dr.setOnCancelListener(() -> { failed = true; pending.arriveAndDeregister(); });
        // Registered before start so the completion or error arrival has a party to release;
        // registering after the other parties had left would let the phase end first.
        pending.register();
        dr.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                try {
                    StickerHelper.logBreadcrumb("onDownloadComplete");
                    File decompressPath = StickerFiles.getStickerPackDir(
                            getApplicationContext(), packId);
                    // The early return still reaches the finally block, so the party is released
                    // without setting failed.
                    if (decompressPath == null) return;
                    PackDecoder decUtils = new PackDecoder(downloadDir.getAbsolutePath(), decompressPath.getAbsolutePath());
                    decUtils.extractAll();
                    // The manager is initialised before it prunes the pack's invalid stickers.
                    PackManager.INSTANCE.init(getApplicationContext());
                    PackManager.INSTANCE.removeInvalidStickers(packId);
                    StickerHelper.logBreadcrumb("Decompress done");
                } catch (Exception e) {
                    StickerHelper.recordException(e);
                    e.printStackTrace();
                } finally {
                    pending.arriveAndDeregister();
                }
            }

            @Override
            public void onError(com.downloader.Error downloadFailure) {
                if (downloadFailure.isServerError()) {
                    try {
                        StickerHelper.recordException(new Exception(downloadFailure.getServerErrorMessage()));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                failed = true;
                pending.arriveAndDeregister();
            }
        });
    }


    @Override
    public Result doWork() {
        try {

            final String packId = getInputData().getString("PACK_ID");

            // The result listener receives this worker and packId. The worker waits for the query
            // and the downloads it starts; a failure in either is retried.
            try {
                Task<QuerySnapshot> query =
                        FirebaseFirestore.getInstance().collection("Packs")
                                .whereEqualTo("identifier", packId).get();
                query.addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, new DownloadPackResultListener(this,packId));
                // Added second, so it runs after the result listener has started the downloads.
                query.addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, done -> pending.arriveAndDeregister());
                // Phase 0 ends when the last party deregisters, which also terminates the Phaser,
                // or when onStopped forces termination; both return from the wait. An interrupt
                // throws and lands in the catch below as a retry.
                pending.awaitAdvanceInterruptibly(0);
                // After a forced stop the query may not be complete, so isSuccessful is false and
                // the job retries.
                if (!query.isSuccessful() || failed) {
                    return Result.retry();
                }

            } catch (Exception e) {

                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return Result.retry();
            }

            FirebaseCrashlytics.getInstance().log("Start DownloadPack Worker");
            // Reached only when the query succeeded and no download set failed.
            return new Result.Success();


        } catch (Exception e) {
            e.printStackTrace();
            return new Result.Failure();
        }

    }

    @Override
    public void onStopped() {
        // Ends a blocked wait in doWork at once.
        pending.forceTermination();
    }

    public static void schedulePackDownload(Context context, String identifier) {

        // Skipped when the preference download_<identifier> is already true.
        if (AppPreferences.getBoolean("download_" + identifier, false)) return;
        HashMap<String, String> args = new HashMap<>();
        args.put("PACK_ID", identifier);
        Data data = new Data(args);
        Data.toByteArrayInternal(data);


        // nextInt(236) gives 0 to 235, so the delay is 5 to 240 seconds.
        int random = new Random().nextInt(236) + 5;
        FirebaseCrashlytics.getInstance().log("scheduleOnlineJob " + identifier);
        FirebaseCrashlytics.getInstance().log("update_random " + random);

        WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadPackWorker.class);
        builder.setInputData(data);
        builder.addTag(identifier);
        WorkRequest.Builder delayedBuilder = builder.setInitialDelay(random, TimeUnit.SECONDS);
        Constraints.Builder constraints = new Constraints.Builder();
        // The job runs only while the device is charging and has a network connection.
        constraints.setRequiresCharging(true);
        constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        delayedBuilder.setConstraints(constraints.build());
        // The builder was made as a OneTimeWorkRequest.Builder, so the cast matches what build
        // returns.
        OneTimeWorkRequest work = (OneTimeWorkRequest) delayedBuilder.build();
        // The identifier is reused as the tag and as the unique work name; KEEP leaves a pending
        // job of that name in place.
        WorkManager.getInstance(context).enqueueUniqueWork(identifier, androidx.work.ExistingWorkPolicy.KEEP, work);


    }
}
