package com.garvolor.emoji.wrk;


import app.sticker.storage.StickerFiles;
import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;

import e.i0.c_2;
import e.i0.f_2;
import e.i0.n_2;
import e.i0.o_2;
import e.i0.v;
import e.i0.y.l_2;

import g.f.n.e_2;
import g.i.b.b.n.j_2;
import g.i.d.b0.x;
import app.emoji.tasks.DownloadPackResultListener;
import app.emoji.tasks.NoOpActionListenerB;
import app.emoji.tasks.NoOpCloseListenerB;
import app.emoji.tasks.NoOpPauseListenerB;
import app.sticker.PackDecoder;
import app.sticker.PackManager;
import app.sticker.AppPreferences;
import app.sticker.storage.StickerHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DownloadPackWorker extends Worker {
    public DownloadPackWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Downloads into the temp file from Prefs. The callback then decompresses into the pack folder
     * and notifies PackManager.
     */
    public final void downloadAndExtract(String url, final String packId) {
        final File downloadDir = StickerFiles.createCacheTempFile(getApplicationContext());
        g.f.n.a dr = new g.f.n.a(new e_2(url, downloadDir.getParent(),
                downloadDir.getName()));
        dr.n = NoOpCloseListenerB.INSTANCE;
        dr.o = NoOpPauseListenerB.INSTANCE;
        dr.p = NoOpActionListenerB.INSTANCE;
        dr.d(new g.f.c_2() {
            @Override
            public void a() {
                try {
                    StickerHelper.logBreadcrumb("onDownloadComplete");
                    File decompressPath = StickerFiles.getStickerPackDir(
                            getApplicationContext(), packId);
                    // Without a pack folder nothing is extracted, and PackManager is not told
                    // about the pack.
                    if (decompressPath == null) return;
                    PackDecoder decUtils = new PackDecoder(downloadDir.getAbsolutePath(), decompressPath.getAbsolutePath());
                    decUtils.extractAll();
                    // init always runs before onPackDownloaded on each completion of this
                    // callback.
                    PackManager.INSTANCE.init(getApplicationContext());
                    PackManager.INSTANCE.removeInvalidStickers(packId);
                    StickerHelper.logBreadcrumb("Decompress done");
                } catch (Exception e) {
                    StickerHelper.recordException2(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void b(g.f.a downloadFailure) {
                // Only failures with the a flag set are recorded. The nested try keeps a reporting
                // error inside the callback.
                if (downloadFailure.a) {
                    try {
                        StickerHelper.recordException2(new Exception(downloadFailure.c));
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

            final String packId = getInputData().c("PACK_ID");

            // Query errors are only printed, so doWork still returns Success. The result listener
            // receives this worker and packId.
            try {
                j_2<x> query =
                        FirebaseFirestore.b().a("Packs")
                                .k("identifier", packId).a();
                query.e(g.i.b.b.n.l_2.a, new DownloadPackResultListener(this,packId));

            } catch (Exception e) {

                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            FirebaseCrashlytics.getInstance().log("Start DownloadPack Worker");
            return new Result.Success();


        } catch (Exception e) {
            e.printStackTrace();
            return new Result.Failure();
        }

    }

    public static void schedulePackDownload(Context context, String identifier) {

        // Nothing is scheduled when the "download_<identifier>" preference is already true.
        if (AppPreferences.getBoolean("download_" + identifier, false)) return;
        HashMap<String, String> args = new HashMap<>();
        args.put("PACK_ID", identifier);
        f_2 data = new f_2(args);
        f_2.d(data);


        // nextInt(236) gives 0 to 235, and together with TimeUnit.SECONDS below the delay spans 5
        // to 240 seconds.
        int random = new Random().nextInt(236) + 5;
        FirebaseCrashlytics.getInstance().log("scheduleOnlineJob " + identifier);
        FirebaseCrashlytics.getInstance().log("update_random " + random);

        v.a builder = new o_2.a(DownloadPackWorker.class);
        builder.b.f = data;
        builder.c.add(identifier);
        v.a delayedBuilder = builder.d(random, TimeUnit.SECONDS);
        c_2.a constraints = new c_2.a();
        constraints.b = true;
        constraints.a = n_2.CONNECTED;
        delayedBuilder.b.k = new c_2(constraints);
        o_2 work = (o_2) delayedBuilder.a();
        // The identifier is reused for builder.c and as the first argument here, with 2 as the
        // second.
        l_2.c(context).b(identifier, 2, work);


    }
}
