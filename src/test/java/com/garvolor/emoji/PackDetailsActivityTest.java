/*
 * Robolectric tests that drive PackDetailsActivity through showing a stored pack, downloading a
 * zip, sending the sticker-enable intent, answering content provider queries, saving, sharing and
 * editing a sticker, reporting, rating, and a failed download. Each test first seeds Firestore
 * with pack() and, where the pack should already be on disk, writes its folder with storePack().
 * Only then does it launch the activity through open(), because the activity reads that data when
 * it starts. Background results reach the test through waitUntil(), which keeps running the main
 * looper until the expected state shows. setUp() puts a synchronous WorkManager in place before
 * every test, so any work the activity enqueues runs on the thread that enqueued it.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.models.TitleModel;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.AppPreferences;
import app.sticker.StickerFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PackDetailsActivityTest {
    /**
     * Each file gets the bytes "img <name>", both on disk and in zips; contents.json lists the
     * first two as stickers and the last as the tray image.
     */
    private static final String[] FILES = {"1.webp", "2.webp", "tray.webp"};
    private Application app;

    /** The system's media scanner reports each scanned file back. */
    @Implements(MediaScannerConnection.class)
    public static class ScanReportingShadow {
        /**
         * Calls the listener at once, on the caller's thread, with a file Uri for each path, so
         * code waiting on the scan carries on before scanFile returns.
         */
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }

    @Before
    public void setUp() {
        // The field is reassigned before every test, so each test gets the current Robolectric
        // application.
        app = RuntimeEnvironment.getApplication();
        // Both executors run tasks inline, so enqueued work finishes before the enqueue call
        // returns and no worker thread is left running after a test.
        Configuration config = new Configuration.Builder().setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** A catalogue pack with two sticker documents in Firestore, as the home list hands it on. */
    static StickerPack pack(String id, String packUrl) {
        // Image data version "3" is what storePack's contents.json also holds; the download test
        // expects the stored pack to come out at "4".
        StickerPack pack = new StickerPack(id, "Cats", "Tom", "tray.webp", "", "", "", "", "3", false);
        pack.androidPlayStoreLink = "https://play.google.com/store/apps/details?id=com.garvolor.emoji";
        // Matches the two Firestore sticker documents written below.
        pack.stickersCount = 2;
        // Null when the test has already stored the pack on disk; otherwise a file Uri to a local
        // zip that stands as the download source.
        pack.packUrl = packUrl;
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> doc = new HashMap<>();
            doc.put("pack", id);
            // Stored as a long, so the documents carry ids 1 and 2, lining up with the file names
            // 1.webp and 2.webp.
            doc.put("file_id", (long) i);
            doc.put("surl", "https://cdn.example/" + id + "/" + i + ".webp");
            doc.put("size", 10L);
            doc.put("emojis", Arrays.asList("\uD83D\uDE3A"));
            // Document ids take the form <pack>_<n>, so pd1 yields pd1_1 and pd1_2; other tests
            // update these by that id.
            FirebaseFirestore.getInstance().collection("Stickers2").document(id + "_" + i).set(doc);
        }
        return pack;
    }

    /** The pack as a finished download leaves it: sticker files and contents.json. */
    static void storePack(Application app, String id) throws Exception {
        // Same folder the download test reads back and the failed-download test checks stays
        // without contents.json.
        File dir = new File(app.getFilesDir(), "stickerpacks/" + id);
        dir.mkdirs();
        for (String name : FILES) Files.write(new File(dir, name).toPath(), ("img " + name).getBytes());
        // Lists stickers 1.webp (one emoji) and 2.webp (no emojis), so the provider and grid tests
        // expect exactly two stickers.
        String json = "{\"android_play_store_link\":\"https://play.google.com/store/apps/details?id=com.garvolor.emoji\","
                + "\"ios_app_store_link\":\"\",\"sticker_packs\":[{\"identifier\":\"" + id + "\",\"name\":\"Cats\","
                + "\"publisher\":\"Tom\",\"tray_image_file\":\"tray.webp\",\"image_data_version\":\"3\",\"stickers\":["
                + "{\"image_file\":\"1.webp\",\"emojis\":[\"\uD83D\uDE3A\"]},{\"image_file\":\"2.webp\",\"emojis\":[]}]}]}";
        Files.write(new File(dir, "contents.json").toPath(), json.getBytes("UTF-8"));
    }

    private PackDetailsActivity open(StickerPack pack) {
        // The cast makes Java pick the Parcelable overload of putExtra, so the pack itself travels
        // in the intent alongside its id.
        Intent intent = new Intent(app, PackDetailsActivity.class).putExtra("show_up_button", true)
                .putExtra("sticker_pack_id", pack.identifier).putExtra("sticker_pack", (Parcelable) pack);
        // setup() runs create, start, post-create, resume and makes the activity visible, so views
        // and loaders exist when the test starts clicking.
        return Robolectric.buildActivity(PackDetailsActivity.class, intent).setup().get();
    }

    /**
     * Polls at most 400 times with 25 ms sleeps, about ten seconds in all, then asserts once more
     * so a condition that never turns true fails the test.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            // Runs tasks queued on the main looper; without this, results posted there from
            // background threads would never land.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PackDetailsActivity openedGrid(PackDetailsActivity activity) throws InterruptedException {
        // The adapter being set is taken as the sign that loading has finished and the list is
        // filled.
        waitUntil(() -> activity.stickerListView.getAdapter() != null);
        return activity;
    }

    @Test
    public void openingADownloadedPackShowsItsStickersUnderTheTitleRow() throws Exception {
        storePack(app, "pd1");
        PackDetailsActivity activity = openedGrid(open(pack("pd1", null)));

        // Three items: the title row plus the two stickers from contents.json.
        assertEquals(3, activity.stickerListView.getAdapter().getItemCount());
        assertTrue(activity.stickerItems.get(0) instanceof TitleModel);
        assertEquals("1.webp", ((Sticker) activity.stickerItems.get(1)).imageFileName);
        assertEquals("2.webp", ((Sticker) activity.stickerItems.get(2)).imageFileName);
        assertEquals(View.VISIBLE, activity.stickerListView.getVisibility());
        // The progress panel must be hidden once the grid is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_panel).getVisibility());
        // the pack has no Signal ids
        assertEquals(View.GONE, activity.addToSignalButton.getVisibility());
    }

    @Test
    public void downloadPutsThePackFilesAndARewrittenContentsJsonInThePackFolder() throws Exception {
        // The zip holds only the image files and no contents.json, so the contents.json read back
        // below must have been written during the download.
        File zip = new File(app.getCacheDir(), "pd2.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : FILES) {
                out.putNextEntry(new ZipEntry(name));
                out.write(("img " + name).getBytes());
            }
        }
        // Waiting for the grid also waits for the download to finish, since the list is filled
        // only afterwards.
        openedGrid(open(pack("pd2", Uri.fromFile(zip).toString())));

        File dir = new File(app.getFilesDir(), "stickerpacks/pd2");
        for (String name : FILES) assertEquals("img " + name, new String(Files.readAllBytes(new File(dir, name).toPath())));
        StickerPack stored = StickerFileUtils.loadStickerPack(app, "pd2");
        assertEquals("Cats", stored.name);
        // The pack arrived at "3", so one step up gives "4".
        assertEquals("4", stored.imageDataVersion);
        assertEquals(2, stored.getStickers().size());
        // The emoji comes from the first Firestore document, not from the zip.
        assertEquals("\uD83D\uDE3A", stored.getStickers().get(0).emojis.get(0));
    }

    @Test
    public void addToWhatsAppSendsTheEnableIntentAndWithoutWhatsAppShowsTheUpdateMessage() throws Exception {
        storePack(app, "pd3");
        PackDetailsActivity activity = openedGrid(open(pack("pd3", null)));
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.add_to_whatsapp_button2).performClick();
        // Waits on peek so the intent stays queued for the get call below.
        waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(250, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser wraps the real enable intent under EXTRA_INTENT.
        Intent enable = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", enable.getAction());
        assertEquals("pd3", enable.getStringExtra("sticker_pack_id"));
        assertEquals("com.garvolor.emoji.stickercontentprovider", enable.getStringExtra("sticker_pack_authority"));
        assertEquals("Cats", enable.getStringExtra("sticker_pack_name"));

        // nothing on the device can take the intent
        shadowOf(app).checkActivities(true);
        // Called directly rather than through the button, so the error path runs without the grid
        // click above.
        activity.enableStickerPack("pd3", "Cats");
        assertEquals(app.getString(R.string.add_pack_fail_prompt_update_whatsapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerAnswersMetadataAndStickerQueriesAndOpensAStickerFile() throws Exception {
        storePack(app, "pd4");
        ContentResolver resolver = app.getContentResolver();
        // Provider authority that the enable intent above also names.
        String base = "content://com.garvolor.emoji.stickercontentprovider/";

        // metadata/<id> is expected to return one row built from the stored contents.json.
        try (Cursor packs = resolver.query(Uri.parse(base + "metadata/pd4"), null, null, null, null)) {
            assertTrue(packs.moveToFirst());
            assertEquals("Cats", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Tom", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("tray.webp", packs.getString(packs.getColumnIndexOrThrow("sticker_pack_icon")));
            assertEquals("3", packs.getString(packs.getColumnIndexOrThrow("image_data_version")));
        }
        // stickers/<id> is expected to return one row per sticker in contents.json: two for this
        // pack.
        try (Cursor stickers = resolver.query(Uri.parse(base + "stickers/pd4"), null, null, null, null)) {
            assertEquals(2, stickers.getCount());
            stickers.moveToFirst();
            assertEquals("1.webp", stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            assertEquals("\uD83D\uDE3A", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
        }
        // Opens 2.webp through the asset Uri the provider serves.
        try (InputStream in = resolver.openInputStream(StickerFileUtils.getStickerAssetUri("pd4", "2.webp"))) {
            byte[] bytes = new byte[64];
            // "img 2.webp" is 10 bytes, so one read into a 64-byte buffer takes the whole file.
            assertEquals("img 2.webp", new String(bytes, 0, in.read(bytes)));
        }
    }

    @Test
    public void savingAStickerWritesItToPictures() throws Exception {
        storePack(app, "pd5");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackDetailsActivity activity = openedGrid(open(pack("pd5", null)));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Counts the Pictures folder before the save; a missing folder counts as zero files.
        int before = pictures.exists() ? pictures.list().length : 0;

        // Position 1 is the first sticker, since position 0 is the title row.
        activity.selectItem(1, 0);
        activity.previewDialog.findViewById(R.id.save_button).performClick();
        waitUntil(() -> app.getString(R.string.toast_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one new file must appear in Pictures.
        assertEquals(before + 1, pictures.list().length);
    }

    @Test
    public void sharingAnEmptyStickerFileClosesTheProgressAndShowsTheSaveError() throws Exception {
        storePack(app, "pd9");
        // Overwrites sticker 2 with zero bytes, so there is nothing for the share to work with.
        Files.write(new File(app.getFilesDir(), "stickerpacks/pd9/2.webp").toPath(), new byte[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackDetailsActivity activity = openedGrid(open(pack("pd9", null)));

        activity.selectItem(2, 0);
        activity.previewDialog.findViewById(R.id.share_button2).performClick();
        // The progress dialog must close even though the share fails.
        waitUntil(() -> !activity.progressDialog2.isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The latest dialog is expected to carry the storage error message.
        assertEquals(app.getString(R.string.alert_no_storage2), message.getText().toString());
    }

    @Test
    @Config(shadows = ScanReportingShadow.class)
    public void editOpensTheEditorOnACopyOfTheSticker() throws Exception {
        storePack(app, "pd6");
        PackDetailsActivity activity = openedGrid(open(pack("pd6", null)));

        // Position 2 is the second sticker, 2.webp.
        activity.selectItem(2, 0);
        activity.previewDialog.findViewById(R.id.edit_button).performClick();
        // The edit button is expected to start the editor at once, since the shadow calls the scan
        // listener synchronously.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorV2Activity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("show_add_text", true));
        assertTrue(editor.getBooleanExtra("EXTRA_IS_STICKER", false));
        // The file behind the editor's data Uri must hold the same bytes as 2.webp.
        assertEquals("img 2.webp", new String(Files.readAllBytes(new File(editor.getData().getPath()).toPath())));
    }

    @Test
    public void reportWritesThePackOnceAndFiveStarsLeadToTheStore() throws Exception {
        storePack(app, "pd7");
        PackDetailsActivity activity = openedGrid(open(pack("pd7", null)));

        // The more button opens a dialog whose panel button leads on to the report confirmation.
        activity.findViewById(R.id.more_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.panel_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report write is asynchronous, so the test waits for the toast before querying
        // Firestore.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.alert_report_done), ShadowToast.getTextOfLatestToast());
        // Exactly one report document for pd7 must exist after a single confirmation.
        assertEquals(1, FirebaseFirestore.getInstance().collection("Packs_Report").whereEqualTo("id", "pd7")
                .get().getResult().size());

        // the rate dialog comes up on the fifth time it is asked for
        AppPreferences.putInt("show_support_us", 4);
        // The counter is preset to 4, so this call is the fifth request.
        PackDetailsActivity.showRateUsDialog(activity);
        Dialog rate = activity.rateUsDialog;
        // The test expects rate1_btn followed by rate_btn to record five stars and open the store
        // listing.
        rate.findViewById(R.id.rate1_btn).performClick();
        rate.findViewById(R.id.rate_btn).performClick();
        assertEquals(5, activity.ratingStars);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.garvolor.emoji"), store.getData());
    }

    @Test
    public void failedDownloadShowsTheNetworkError() throws Exception {
        // Points at a zip that is never created, so the download fails.
        String missing = Uri.fromFile(new File(app.getCacheDir(), "missing.zip")).toString();
        open(pack("pd8", missing));

        // Waits for an error dialog to be showing, not merely created.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.alert_network_error), message.getText().toString());
        // The failed download must leave no contents.json in the pack folder.
        assertFalse(new File(app.getFilesDir(), "stickerpacks/pd8/contents.json").exists());
    }
}
