/*
 * A single test that feeds StickerPackShareActivity a shared pack file the way another app would,
 * and checks the pack it writes to storage. It first clears static singletons, so WorkManager is
 * set up through androidx.startup as on a first launch. It then writes a zip of three PNGs into
 * the cache and shares it through a FileProvider URI. After waiting for the activity to finish, it
 * follows the started details screen to the pack folder and parses contents.json to check the
 * name, sticker count and non-empty image files.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.garvolor.emoji.models.Icon;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
import com.google.gson.Gson;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPackShareActivityTest {

    @Test
    public void sharedPackFileBecomesAUserPackWithItsStickers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A cold start: nothing set up WorkManager (the sandbox keeps statics between tests); Android
        // creates the manifest's providers before the activity, and androidx.startup's initialises it.
        for (Field f : new Field[] {WorkManagerImpl.class.getDeclaredField("sDefaultInstance"),
                WorkManagerImpl.class.getDeclaredField("sDelegatedInstance"), AppInitializer.class.getDeclaredField("sInstance")}) {
            f.setAccessible(true);
            // Nulling these statics makes the next WorkManager lookup and AppInitializer start
            // from nothing.
            f.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache"); // roots of an earlier test's data dir
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Starts the startup provider under the authority the app declares, which is what
        // initialises WorkManager here.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.garvolor.emoji.androidx-startup");
        // All entries sit under a Cats folder, and the test expects the imported pack to be named
        // Cats.
        File zip = new File(app.getCacheDir(), "images/Cats.wemojipack");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 1; i <= 3; i++) {
                Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
                // The red channel is 60, 120 and 180 for the three stickers, so each PNG differs.
                bitmap.eraseColor(Color.rgb(60 * i, 0, 0));
                out.putNextEntry(new ZipEntry("Cats/" + i + ".png"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // getUriForFile throws IllegalArgumentException if the file lies outside the roots
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(app, "com.garvolor.emoji.provider", zip);
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/octet-stream").putExtra(Intent.EXTRA_STREAM, uri);

        StickerPackShareActivity activity = Robolectric.buildActivity(StickerPackShareActivity.class, share).setup().get();
        // Up to 400 rounds of idling and a 25 ms sleep, about ten seconds, stopping as soon as the
        // activity finishes.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStickersPackDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The extra names the folder under files/stickerpacks that holds the imported pack and its
        // contents.json.
        File dir = new File(app.getFilesDir(), "stickerpacks/" + opened.getStringExtra("sticker_pack_id"));
        PackFile contents = new Gson().fromJson(new String(Files.readAllBytes(new File(dir, "contents.json").toPath()), "UTF-8"), PackFile.class);
        StickerPacks pack = contents.sticker_packs.get(0);
        assertEquals("Cats", pack.name);
        assertEquals(3, pack.stickers.size());
        // Every listed sticker image and the tray image must exist with data; a missing file has
        // length 0.
        for (Icon icon : pack.stickers) assertTrue(new File(dir, icon.image_file).length() > 0);
        assertTrue(new File(dir, pack.tray_image_file).length() > 0);
    }
}
