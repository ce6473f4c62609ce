/*
 * Robolectric tests for StickerPackDetailsActivity3, which lists a pack's stickers from the
 * Firestore documents that PackDetailsActivityTest.pack() writes, without a pack folder on disk.
 * The tests borrow that class's pack, storePack and waitUntil helpers and open each activity
 * through openedGrid(), which waits until the list has an adapter. They cover the grid rows,
 * downloading before the enable intent, the preview's name and share count, and a share whose
 * image fails to decode.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garvolor.emoji.PackDetailsActivityTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;

import com.garvolor.emoji.models.TitleModel;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.StickerFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerPackDetailsActivity3Test {
    /**
     * JUnit builds a fresh instance for each test, so this reads the application of the current
     * test's environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** PackDetailsActivityTest's pack, with the tray image link its title row shows. */
    private static StickerPack pack(String id, String packUrl) {
        StickerPack pack = PackDetailsActivityTest.pack(id, packUrl);
        // Gives the title row a tray image link to show, on top of the base pack.
        pack.trayImageUri = "https://cdn.example/" + id + "/tray.webp";
        return pack;
    }

    /** The system's media scanner reports back on a binder thread, which has no looper. */
    @Implements(MediaScannerConnection.class)
    public static class BinderThreadScanShadow {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener callback) throws InterruptedException {
            // A plain thread has no looper, so a listener that posts through the current thread's
            // looper would fail here.
            Thread binder = new Thread(() -> callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0]))));
            binder.start();
            // Joining makes scanFile return only after the listener has finished.
            binder.join();
        }
    }

    private StickerPackDetailsActivity3 openedGrid(StickerPack pack) throws InterruptedException {
        Intent intent = new Intent(app, StickerPackDetailsActivity3.class).putExtra("sticker_pack", (Parcelable) pack);
        StickerPackDetailsActivity3 activity = Robolectric.buildActivity(StickerPackDetailsActivity3.class, intent).setup().get();
        // The adapter being set is taken as the sign that the Firestore stickers have loaded.
        waitUntil(() -> activity.stickerList.getAdapter() != null);
        return activity;
    }

    @Test
    public void showsThePackStickersFromFirestoreUnderTheTitleRow() throws Exception {
        // No storePack call, so the rows can only come from the two Firestore documents.
        StickerPackDetailsActivity3 activity = openedGrid(pack("sp1", null));

        assertEquals(3, activity.stickerList.getAdapter().getItemCount());
        assertTrue(activity.stickers.get(0) instanceof TitleModel);
        assertEquals("1.webp", ((Sticker) activity.stickers.get(1)).imageFileName);
        assertEquals("2.webp", ((Sticker) activity.stickers.get(2)).imageFileName);
        // The sticker's image link is the document's surl value.
        assertEquals("https://cdn.example/sp1/2.webp", ((Sticker) activity.stickers.get(2)).imageUri);
    }

    @Test
    public void addToWhatsAppDownloadsThePackThenSendsTheEnableIntent() throws Exception {
        File zip = new File(app.getCacheDir(), "sp2.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"1.webp", "2.webp", "tray.webp"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("img " + name).getBytes());
            }
            // This contents.json lists only one sticker, so the two stickers expected later must
            // come from Firestore.
            out.putNextEntry(new ZipEntry("contents.json"));
            out.write(("{\"android_play_store_link\":\"\",\"ios_app_store_link\":\"\",\"sticker_packs\":[{\"identifier\":\"sp2\","
                    + "\"name\":\"Cats\",\"publisher\":\"Tom\",\"tray_image_file\":\"tray.webp\",\"image_data_version\":\"3\","
                    + "\"stickers\":[{\"image_file\":\"1.webp\",\"emojis\":[]}]}]}").getBytes("UTF-8"));
        }
        StickerPackDetailsActivity3 activity = openedGrid(pack("sp2", Uri.fromFile(zip).toString()));
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.add_to_whatsapp_button2).performClick();
        // The enable intent is expected only after the download finishes, hence the wait.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(250, started.requestCode);
        Intent enable = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("sp2", enable.getStringExtra("sticker_pack_id"));
        assertEquals("com.garvolor.emoji.stickercontentprovider", enable.getStringExtra("sticker_pack_authority"));

        // contents.json now lists the stickers loaded from Firestore, one data version up
        StickerPack stored = StickerFileUtils.loadStickerPack(app, "sp2");
        assertEquals("4", stored.imageDataVersion);
        assertEquals(2, stored.getStickers().size());
    }

    @Test
    public void previewShowsThePackNameAndTheShareCountApart() throws Exception {
        StickerPack pack = pack("sp3", null);
        Map<String, Object> shared = new HashMap<>();
        shared.put("pack_name", "Cats");
        // Merged into sp3_1, which pack() has just written.
        shared.put("downloads", 4200L);
        FirebaseFirestore.getInstance().collection("Stickers2").document("sp3_1").update(shared);
        StickerPackDetailsActivity3 activity = openedGrid(pack);

        // Position 1 is the first sticker, whose document carries the merged fields.
        activity.selectItem(1, 0);

        assertEquals("Cats", activity.stickerInfo.getText().toString());
        // 4200 downloads become 4.2 thousand for the count_share_k format, followed by a space and
        // the count_view text.
        assertEquals(app.getString(R.string.count_share_k, 4.2f) + " " + app.getString(R.string.count_view),
                activity.stickerViews.getText().toString());
    }

    @Test
    @Config(shadows = BinderThreadScanShadow.class)
    public void sharingAStickerThatDoesNotDecodeShowsTheFailureToast() throws Exception {
        PackDetailsActivityTest.storePack(app, "sp4");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marks external storage as mounted so the share reaches the decode step instead of
        // stopping at a storage check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the sticker file holds no image, which the decoder refuses as a device's does
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        StickerPackDetailsActivity3 activity = openedGrid(pack("sp4", null));

        activity.selectItem(1, 0);
        // The share button is looked up in the preview dialog that selectItem opened.
        activity.stickerDialog.findViewById(R.id.share_button2).performClick();
        // The upload-failed toast must appear even though the scan listener runs on a thread with
        // no looper.
        waitUntil(() -> app.getString(R.string.toast_upload_sticker_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
