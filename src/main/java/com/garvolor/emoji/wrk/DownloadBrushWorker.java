package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import g.f.n.e_2;
import app.emoji.tasks.NoOpActionListenerA;
import app.emoji.tasks.NoOpCloseListenerA;
import app.emoji.tasks.NoOpPauseListenerA;
import app.sticker.PackDecoder;
import app.sticker.StickerFiles;
import app.sticker.StickerHelper;

import java.io.File;

public class DownloadBrushWorker extends Worker {
    public DownloadBrushWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Extraction happens only in the callback below, never directly in this method. The download
     * goes to the cache temp file's own directory and name.
     */
    public final void downloadBrushZip(String url, final String packId) {
        final File cacheFile = StickerFiles.createCacheTempFile(getApplicationContext());
        g.f.n.a dr = new g.f.n.a(new e_2(url,
                cacheFile.getParent(), cacheFile.getName()));
        dr.n = NoOpCloseListenerA.INSTANCE;
        dr.o = NoOpPauseListenerA.INSTANCE;
        dr.p = NoOpActionListenerA.INSTANCE;
        dr.d(new g.f.c_2() {
            @Override
            public void a() {

                try {

                    File brushFile = StickerFiles.getBrushFile(
                            getApplicationContext(), packId);
                    // With no brush file for this pack, the downloaded zip is left unextracted and
                    // nothing is reported.
                    if (brushFile == null) return;
                    PackDecoder decUtils = new PackDecoder(cacheFile.getAbsolutePath(), brushFile.getAbsolutePath());
                    decUtils.decompress();
                } catch (Exception e) {
                    StickerHelper.recordException(e);
                    e.printStackTrace();
                }


            }

            @Override
            public void b(g.f.a downloadFailure) {
                // Only failures with the a flag set are recorded. The nested try keeps a reporting
                // error from escaping the callback.
                if (downloadFailure.a) {

                    try {
                        StickerHelper
                                .recordException(new Exception(downloadFailure.c));

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }
        });
    }


    @Override
    public Result doWork() {
        try {

            // If packId is null, string concatenation puts the text "null" into the URL path.
            final String packId = getInputData().c("PACK_ID");
            String zipUrl =
                    "https://cdn.example/polish_brushs/" + packId + "/package.zip";
            downloadBrushZip(zipUrl, packId);
            FirebaseCrashlytics.getInstance().log("Start DownloadBrushWorker ");
            // Success does not depend on the download's outcome. The callbacks feed nothing back
            // into this result.
            return new Result.Success();
        } catch (Exception e) {
            e.printStackTrace();
            return new Result.Failure();
        }

    }
}
