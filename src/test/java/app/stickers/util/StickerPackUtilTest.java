/*
 * Checks StickerPackUtil.loadStickerPacks against pack folders written by hand under
 * files/stickerpacks, each with its own contents.json. A valid pack must have every field mapped
 * onto StickerPack. A pack with a sticker that is not WebP must be left out of the result. For the
 * user's own pack, p_my_stickers, the folder and its contents.json must still exist after such a
 * rejection.
 */
package app.stickers.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvolor.emoji.StickerPack;

import app.sticker.PackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerPackUtilTest {

    /**
     * Writes a pack with two stickers: a.webp with one emoji, then the file named by stickerFile
     * with an empty emoji list. The Play link is written in mixed case so the test can check how
     * it is normalised.
     */
    private static void writePack(Context context, String id, String stickerFile) throws Exception {
        File dir = new File(context.getFilesDir(), "stickerpacks/" + id);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "contents.json"))) {
            writer.write("{\"android_play_store_link\":\"HTTPS://Play/X\",\"ios_app_store_link\":\"\",\"sticker_packs\":[{"
                    + "\"identifier\":\"" + id + "\",\"name\":\"Cats\",\"publisher\":\"Me\",\"tray_image_file\":\"tray.webp\","
                    + "\"image_data_version\":\"4\",\"animated_sticker_pack\":true,\"stickers\":["
                    + "{\"image_file\":\"a.webp\",\"emojis\":[\"\uD83D\uDE02\"]},{\"image_file\":\"" + stickerFile + "\",\"emojis\":[]}]}]}");
        }
    }

    @Test
    public void loadStickerPacksReadsContentsJsonAndSkipsARejectedPack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        writePack(context, "p_good", "b.webp");
        // A sticker file that is not .webp makes parseStickerPacks reject the whole pack.
        writePack(context, "p_bad", "b.png");

        List<StickerPack> packs = StickerPackUtil.loadStickerPacks(context, 2);

        assertEquals(1, packs.size());
        StickerPack pack = packs.get(0);
        assertEquals("p_good", pack.identifier);
        assertEquals("Me", pack.publisher);
        assertEquals("4", pack.imageDataVersion);
        assertEquals(2, pack.stickersCount);
        assertEquals("https://play/x", pack.androidPlayStoreLink);
        assertEquals(true, pack.isAnimatedPack);
        assertEquals(Arrays.asList("a.webp", "b.webp"),
                Arrays.asList(pack.getStickers().get(0).imageFileName, pack.getStickers().get(1).imageFileName));
        assertEquals(Arrays.asList("\uD83D\uDE02"), pack.getStickers().get(0).emojis);
        // Stickers of a pack flagged animated_sticker_pack are marked animated themselves.
        assertEquals(true, pack.getStickers().get(1).isAnimated);
    }

    @Test
    public void theUsersOwnPackIsKeptWhenItsContentsJsonIsRejected() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // PackManager keeps its context in a shared field, so it is set here before the load.
        PackManager.INSTANCE.context = context;
        writePack(context, "p_my_stickers", "b.png");

        StickerPackUtil.loadStickerPacks(context, 2);

        // The sticker b.png makes this pack invalid, yet its contents.json must still be on disk
        // afterwards.
        assertTrue(new File(context.getFilesDir(), "stickerpacks/p_my_stickers/contents.json").exists());
    }
}
