/*
 * Background job that downloads an old-format pack zip for the PACK_ID input and extracts it into
 * the sticker pack folder. doWork calls downloadOldPack, which prepares the image library and the
 * downloader and then starts downloadPackZip; the download finishes asynchronously and doWork
 * returns success without waiting for it. After extraction, a preference marks the pack when its
 * sticker file is found.
 */
package com.garvolor.emoji.wrk;


import app.sticker.storage.StickerFiles;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.downloader.PRDownloaderConfig;
import com.downloader.request.DownloadRequestBuilder;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import app.emoji.tasks.NoOpActionListenerC;
import app.emoji.tasks.NoOpCloseListenerC;
import app.emoji.tasks.NoOpPauseListenerC;
import app.sticker.PackDecoder;
import app.sticker.AppPreferences;
import app.sticker.StickerFileUtils;

import java.io.File;

public class DownloadPacksWorker extends Worker {
    public DownloadPacksWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public final void downloadOldPack(final String packID) {

        try {
            // Fresco is set up once per process; buffer memory chunks, the Java transcoder and
            // disabled native code keep decoding in Java, and downsampling is on.
            if (!Fresco.hasBeenInitialized()) {
                ImagePipelineConfig.Builder c = ImagePipelineConfig.newBuilder(getApplicationContext());
                c.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
                c.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
                ImagePipelineExperiments.Builder experiments = c.experiment();
                experiments.setNativeCodeDisabled(true);
                ImagePipelineConfig.Builder builder = c;
                builder.setDownsampleEnabled(true);
                Fresco.initialize(getApplicationContext(), builder.build());
            }
        } catch (Exception e) {
            // A setup failure is only printed; the return below is reached only if printing itself
            // throws, so the download normally still goes ahead.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }

        try {
            PRDownloaderConfig.Builder config = PRDownloaderConfig.newBuilder();
            // Timeouts are in milliseconds, 30 seconds each; with the database off, no download
            // state is stored for resuming.
            config.setReadTimeout(30000);
            config.setDatabaseEnabled(false);
            config.setConnectTimeout(30000);
            // Runs on each call, just before the download is queued.
            com.downloader.PRDownloader.initialize(getApplicationContext(), config.build());
            downloadPackZip("https://cdn.example/old_packs/" + packID + ".zip", packID);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final void downloadPackZip(String url, final String packId) {
        final File downloadDir = StickerFiles.createCacheTempFile(getApplicationContext());
        com.downloader.request.DownloadRequest dr = new DownloadRequestBuilder(url, downloadDir.getParent(),
                downloadDir.getName()).build();
        dr.setOnStartOrResumeListener(NoOpCloseListenerC.INSTANCE);
        dr.setOnPauseListener(NoOpPauseListenerC.INSTANCE);
        // Pause, resume and cancel are given listeners that take no action.
        dr.setOnCancelListener(NoOpActionListenerC.INSTANCE);
        dr.start(new com.downloader.OnDownloadListener() {
            @Override
            public void onDownloadComplete() {

                try {


                    // A null pack folder ends the callback without extracting.
                    File decompressPath = StickerFiles.getStickerPackDir(getApplicationContext(), packId);
                    if (decompressPath == null) return;
                    PackDecoder decUtils = new PackDecoder(downloadDir.getAbsolutePath(), decompressPath.getAbsolutePath());
                    decUtils.extractAll();
                    // getExistingFile is checked after extraction; a non-null result sets
                    // not_wh_<packId> to true.
                    boolean found = StickerFileUtils.getExistingFile(getApplicationContext(), packId) != null;
                    if (found) {
                        AppPreferences.putBoolean("not_wh_" + packId, true);
                    }

                    if (!found) return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.downloader.Error downloadFailure) {
                if (downloadFailure.isServerError()) {

                }
            }
        });
    }


    @Override
    public Result doWork() {
        try {
            String identifier = getInputData().getString("PACK_ID");
            downloadOldPack(identifier);

            FirebaseCrashlytics.getInstance().log("Start DownloadPacksWorker");
            // Reported as success once the download is started; download or extraction failures do
            // not change the result.
            return new Result.Success();

        } catch (Exception e) {
            e.printStackTrace();
            return new Result.Failure();
        }

    }
}
