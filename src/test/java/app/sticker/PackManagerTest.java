/*
 * Checks that PackManager.addStickersFromUris turns ordinary PNG images into a pack folder under
 * files/stickerpacks/<id>. The folder must hold a tray image, 512 by 512 WebP stickers and a
 * contents.json listing them, and the pack id must be flagged in AppPreferences. The image helper
 * fills a bitmap with red, writes it to the cache dir as PNG and returns a file Uri. Native
 * graphics mode makes the bitmaps really encode and decode.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackManagerTest {

    private static Uri image(Context context, String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void stickersFromImagesAreSavedAs512WebpAndListedInContentsJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MyStickerPack pack = new MyStickerPack();
        pack.identifier = PackManager.createPackId();
        pack.name = "Mine";
        pack.publisher = "Me";

        // The two calls use a wide 300x200 image and a tall 100x400 one. The second call must
        // append to the same pack rather than replace it, leaving two stickers, and both shapes
        // must come out square.
        PackManager.INSTANCE.addStickersFromUris(Arrays.asList(image(context, "a.png", 300, 200)), pack);
        PackManager.INSTANCE.addStickersFromUris(Collections.singletonList(image(context, "b.png", 100, 400)), pack);

        File dir = new File(context.getFilesDir(), "stickerpacks/" + pack.identifier);
        // contents.json is parsed with Gson into PackFile, and the pack checked is the first entry
        // of sticker_packs.
        StickerPacks stored = new Gson().fromJson(new FileReader(new File(dir, "contents.json")), PackFile.class).sticker_packs.get(0);
        assertEquals(pack.identifier, stored.identifier);
        assertEquals("tray.webp", stored.tray_image_file);
        // After the two adds, the stored image_data_version must be "2".
        assertEquals("2", stored.image_data_version);
        assertEquals(2, stored.stickers.size());
        assertTrue(new File(dir, "tray.webp").isFile());
        for (int i = 0; i < 2; i++) {
            File sticker = new File(dir, stored.stickers.get(i).image_file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, which gives the MIME type and size without
            // decoding pixels.
            options.inJustDecodeBounds = true;
            byte[] bytes = Files.readAllBytes(sticker.toPath());
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            assertEquals("image/webp", options.outMimeType);
            assertEquals(512, options.outWidth);
            assertEquals(512, options.outHeight);
            // Each sticker file must stay under 102400 bytes, i.e. 100 KB.
            assertTrue(bytes.length < 102400);
        }
        // Adding stickers sets a boolean preference keyed by the pack id to true.
        assertTrue(AppPreferences.getBoolean(pack.identifier, false));
    }
}
