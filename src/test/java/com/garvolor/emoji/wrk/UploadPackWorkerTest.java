/*
 * Robolectric test of UploadPackWorker with sticker upload switched on. It initialises Firebase
 * and builds a local pack of three green PNG stickers through PackManager. It then runs the worker
 * on the input a scheduled update would give. Finally it polls until every sticker file,
 * contents.json and tray.webp sit byte for byte under firebase-storage/default/MyPacks/<id> in
 * filesDir, next to a non-empty pack.zip.
 */
package com.garvolor.emoji.wrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.Sticker;
import com.google.firebase.FirebaseApp;

import app.sticker.AppPreferences;
import app.sticker.PackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPackWorkerTest {

    @Test
    public void withUploadOnThePackFilesGoToStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears Firebase apps left over from other tests, so initializeApp creates a new default
        // app.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        // Turns on the same preference the settings switch writes.
        AppPreferences.putBoolean("upload_my_stickers", true);
        MyStickerPack pack = new MyStickerPack();
        pack.identifier = PackManager.createPackId();
        pack.name = "Cats";
        List<Uri> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GREEN);
            File file = new File(app.getCacheDir(), i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(Uri.fromFile(file));
        }
        PackManager.INSTANCE.addStickersFromUris(images, pack);

        // the input scheduleUpdatePack gives the job
        Data input = new Data.Builder().putString("PACK_ID", pack.identifier).putInt("PACK_OPERATION", 5).build();
        UploadPackWorker worker = new UploadPackWorker(app, new WorkerParameters(UUID.randomUUID(), input,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());

        File local = new File(app.getFilesDir(), "stickerpacks/" + pack.identifier);
        File remote = new File(app.getFilesDir(), "firebase-storage/default/MyPacks/" + pack.identifier);
        List<String> expected = new ArrayList<>();
        // Expected names are read back through the worker, because sticker file names are
        // generated when stickers are added.
        for (Sticker sticker : worker.getMyPack(pack.identifier).stickers) {
            expected.add(sticker.imageFileName);
            // each sticker keeps its own file id
            assertEquals(sticker.imageFileName, sticker.file_id + ".webp");
        }
        expected.add("contents.json");
        expected.add("tray.webp");
        // Up to 400 rounds of 25 ms, about ten seconds, idling the main looper so upload callbacks
        // can run.
        for (int i = 0; i < 400 && !allUploaded(local, remote, expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(allUploaded(local, remote, expected));
        assertTrue(new File(remote, "pack.zip").length() > 0);
    }

    /**
     * True only when every named file exists remotely with the same bytes as its local copy and
     * pack.zip is present; a missing local file makes readAllBytes throw rather than return false.
     */
    private static boolean allUploaded(File local, File remote, List<String> names) throws Exception {
        for (String name : names) {
            File copy = new File(remote, name);
            if (!copy.isFile() || !Arrays.equals(Files.readAllBytes(copy.toPath()), Files.readAllBytes(new File(local, name).toPath()))) return false;
        }
        return new File(remote, "pack.zip").isFile();
    }
}
