/*
 * Checks that a pack link opens the details screen for the pack named by the link's last path
 * segment. It also checks that an id missing from the local database opens the kolobanga pack
 * instead. Both packs are stored through StickerHelper's database before any link is handled.
 * openedPack polls until the link activity is finishing and returns the intent that activity
 * started.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.sticker.storage.StickerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class StickerPackLinkActivityTest {

    @Test
    public void packLinkOpensThatPacksDetailsAndAnUnknownIdTheFallbackPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The insert runs on a worker thread, and get() blocks until it finishes, so both packs
        // are stored before the first link is opened.
        Executors.newSingleThreadExecutor().submit(() -> StickerHelper.getDatabase(app).getStickerDao().insertStickerPacks(
                new StickerPack("cats", "Cats", "Tom", "tray.webp", "", "", "", "", "1", false),
                new StickerPack("kolobanga", "Kolobanga", "Tom", "tray.webp", "", "", "", "", "1", false))).get();

        Intent opened = openedPack("https://stickers.example.com/i/cats");
        assertEquals("cats", ((StickerPack) opened.getParcelableExtra("sticker_pack")).identifier);
        // From a cold start too, the pack screen comes up on the app's set-up.
        assertEquals("Cats", Robolectric.buildActivity(PackDetailsActivity.class, opened).setup().get().stickerPack.name);
        assertEquals("kolobanga", ((StickerPack) openedPack("https://stickers.example.com/i/no_such_pack").getParcelableExtra("sticker_pack")).identifier);
    }

    private static Intent openedPack(String link) throws InterruptedException {
        StickerPackLinkActivity activity = Robolectric.buildActivity(StickerPackLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Up to 200 polls of 25 ms, about 5 seconds, ending early once the link activity is
        // finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Each link, known or not, must lead to the details screen.
        assertEquals(PackDetailsActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
