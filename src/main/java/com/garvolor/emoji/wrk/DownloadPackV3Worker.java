/*
 * A WorkManager job that installs one downloaded sticker pack. It streams PACK_URL into a cache
 * file while reporting percent progress. It then empties the PACK_ID folder, unpacks the download
 * there, and writes a contents.json that wraps the PACK JSON as the only entry of sticker_packs.
 * Any exception along the way is logged and ends the work as a failure.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
import com.google.gson.Gson;

import app.sticker.PackDecoder;
import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Downloads one catalogue pack for PackDetailsActivity: fetches PACK_URL into a cache temp file,
 * extracts it into the pack folder and writes contents.json from PACK (a StickerPacks JSON).
 * Publishes the percentage under "Progress"; any failure ends the work as FAILED.
 */
public class DownloadPackV3Worker extends Worker {

    public DownloadPackV3Worker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String packId = getInputData().getString("PACK_ID");
        String packUrl = getInputData().getString("PACK_URL");
        String pack = getInputData().getString("PACK");
        try {
            Context context = getApplicationContext();
            File zip = StickerFiles.createCacheTempFile(context);
            URLConnection connection = new URL(packUrl).openConnection();
            // The content length may be unknown, given as -1. Progress is then never published.
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[16 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The byte count is a long, so done * 100 cannot overflow. For example,
                        // 50000 of 200000 bytes gives 25.
                        setProgressAsync(new Data.Builder().putInt("Progress", (int) (done * 100 / total)).build());
                    }
                }
            }
            File dir = StickerFiles.getStickerPackDir(context, packId);
            // Old files are removed first so files from an earlier version of the pack do not
            // remain next to the new ones.
            File[] old = dir.listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            // Extraction runs only after the download stream is closed, so the file is complete.
            new PackDecoder(zip.getAbsolutePath(), dir.getAbsolutePath()).extractAll();

            PackFile packFile = new PackFile();
            packFile.android_play_store_link = "https://play.google.com/store/apps/details?id=com.garvolor.emoji";
            packFile.ios_app_store_link = "";
            packFile.sticker_packs = new ArrayList<>();
            // PACK is parsed as one StickerPacks object. It becomes the only pack in the contents
            // file.
            packFile.sticker_packs.add(new Gson().fromJson(pack, StickerPacks.class));
            try (FileWriter writer = new FileWriter(new File(dir, "contents.json"))) {
                writer.write(new Gson().toJson(packFile, PackFile.class));
            }
            return Result.success();
        } catch (Exception e) {
            StickerHelper.logAndRecord("DownloadPackV3 " + packId, e);
            // Any error, including a missing URL or bad JSON, becomes a failure result instead of
            // a retry.
            return Result.failure();
        }
    }
}
