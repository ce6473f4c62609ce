package com.garvolor.emoji.wrk;


import app.sticker.storage.StickerFiles;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import g.f.g_2;
import g.f.n.e_2;
import g.g.e.e.k_2;
import g.g.e.e.m_2;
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
            // Fresco is initialised at most once per process. An init error is printed, and the
            // download still goes ahead.
            if (!Fresco.hasBeenInitialized()) {
                k_2.a c = k_2.F(getApplicationContext());
                c.c(1);
                c.b(1);
                m_2.b experiments = c.f;
                experiments.b = true;
                k_2.a builder = experiments.a;
                builder.b = true;
                Fresco.initialize(getApplicationContext(), builder.a());
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                // This returns only if printing the stack trace itself throws.
                return;
            }
        }

        try {
            g_2.b config = new g_2.b();
            config.a = 30000;
            config.d = false;
            config.b = 30000;
            e.w.m_2.b0(getApplicationContext(), config.a());
            // A null packID makes the file name in the URL "null.zip".
            downloadPackZip("https://cdn.example/old_packs/" + packID + ".zip", packID);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * On completion the zip is extracted into the pack folder. The pack is then flagged only if
     * its file is found afterwards.
     */
    public final void downloadPackZip(String url, final String packId) {
        final File downloadDir = StickerFiles.createCacheTempFile(getApplicationContext());
        g.f.n.a dr = new g.f.n.a(new e_2(url, downloadDir.getParent(),
                downloadDir.getName()));
        dr.n = NoOpCloseListenerC.INSTANCE;
        dr.o = NoOpPauseListenerC.INSTANCE;
        dr.p = NoOpActionListenerC.INSTANCE;
        dr.d(new g.f.c_2() {
            @Override
            public void a() {

                try {


                    File decompressPath = StickerFiles.getStickerPackDir(getApplicationContext(), packId);
                    if (decompressPath == null) return;
                    PackDecoder decUtils = new PackDecoder(downloadDir.getAbsolutePath(), decompressPath.getAbsolutePath());
                    decUtils.extractAll();
                    // The "not_wh_<packId>" preference is set only when StickerFileUtils finds an
                    // existing file after extraction. Otherwise nothing is recorded.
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
            public void b(g.f.a downloadFailure) {
                // Failures are ignored here. Nothing is logged, reported or retried.
                if (downloadFailure.a) {

                }
            }
        });
    }


    @Override
    public Result doWork() {
        try {
            String identifier = getInputData().c("PACK_ID");
            downloadOldPack(identifier);

            FirebaseCrashlytics.getInstance().log("Start DownloadPacksWorker");
            // Success is returned without waiting on or reflecting the download or the extraction.
            return new Result.Success();

        } catch (Exception e) {
            e.printStackTrace();
            return new Result.Failure();
        }

    }
}
