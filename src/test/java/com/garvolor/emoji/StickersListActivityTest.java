/*
 * Robolectric tests for StickersListActivity, covering both the paged feed and the emoji search,
 * and for the actions in a sticker's dialog. setUp gives each test an empty Firestore instance and
 * a WorkManager that runs work at once. The sticker helper writes a real PNG per document, so the
 * save, edit and add actions have bytes to copy and compare. Tests seed documents, open the
 * activity with or without SEARCH_EMOJI, and drive selectItem and the dialog buttons. The private
 * helpers at the end walk the add-to-new-pack flow that several tests share.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.garvolor.emoji.PackDetailsActivityTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.models.MoreModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.storage.StickerFiles;
import app.stickers.util.StickerPackUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stickers feed and the emoji search, and what a sticker's dialog does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PackDetailsActivityTest.ScanReportingShadow.class)
public class StickersListActivityTest {
    /**
     * The application, used for cache, files and string resources.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new, empty Firestore stand-in: documents other tests stored stay in the one they used.
        Field firestore = FirebaseFirestore.class.getDeclaredField("instance");
        firestore.setAccessible(true);
        firestore.set(null, null);
        // With synchronous executors, work requests run on the enqueuing thread, so a pack save
        // finishes inside the click that starts it.
        Configuration config = new Configuration.Builder().setExecutor(new SynchronousExecutor())
                .setTaskExecutor(new SynchronousExecutor()).build();
        // setDelegate makes WorkManager.getInstance return this instance in place of any default
        // one.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** A sticker document whose image is a red PNG file. */
    private Map<String, Object> sticker(long lastUpdate, String... emojis) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The file is named after lastUpdate, for example s1.png, which the save and edit tests
        // read back.
        File file = new File(app.getCacheDir(), "s" + lastUpdate + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, Object> doc = new HashMap<>();
        doc.put("surl", Uri.fromFile(file).toString());
        // pack and pack_name are derived from lastUpdate, so every sticker points at a pack of its
        // own.
        doc.put("pack", "p" + lastUpdate);
        doc.put("pack_name", "Pack " + lastUpdate);
        doc.put("size", 10L);
        doc.put("last_update", lastUpdate);
        doc.put("emojis", Arrays.asList(emojis));
        return doc;
    }

    /**
     * Document f<i> gets last_update i, so the highest number is the newest and is listed first.
     */
    private void seedFeed(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            FirebaseFirestore.getInstance().collection("StickersFeed_v2").document("f" + i).set(sticker(i));
        }
    }

    /**
     * With SEARCH_EMOJI the activity searches by that emoji instead of showing the feed; idling
     * after setup lets the first query land.
     */
    private StickersListActivity open(String searchEmoji) {
        Intent intent = new Intent(app, StickersListActivity.class);
        if (searchEmoji != null) intent.putExtra("SEARCH_EMOJI", searchEmoji);
        StickersListActivity activity = Robolectric.buildActivity(StickersListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Casts the item to Sticker, so calling it on the More row throws ClassCastException.
     */
    private static String id(StickersListActivity activity, int position) {
        return ((Sticker) activity.items.get(position)).id;
    }

    @Test
    public void feedShowsTheNewestPageFirstAndTheMoreRowLoadsTheNext() throws Exception {
        // Each page lists stickers from newest to oldest; with a pageSize of 24 the first page is
        // f27 down to f4, followed by the More row.
        seedFeed(27);
        StickersListActivity activity = open(null);

        int pageSize = activity.pageSize;
        assertEquals(pageSize + 1, activity.adapter.getItemCount());
        assertEquals("f27", id(activity, 0));
        assertEquals("f" + (28 - pageSize), id(activity, pageSize - 1));
        assertTrue(activity.items.get(pageSize) instanceof MoreModel);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // Selecting the More row's position loads the next page. Only 3 stickers are left, fewer
        // than a page, so no More row follows and the count is exactly 27, ending with f1.
        activity.selectItem(pageSize, 11);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(27, activity.adapter.getItemCount());
        assertEquals("f1", id(activity, 26));
        // the next visit starts from the newest sticker again
        assertEquals("f27", id(open(null), 0));
    }

    @Test
    public void feedStartingOverAtItsEndDoesNotShowAStickerTwice() throws Exception {
        seedFeed(3);
        StickersListActivity activity = open(null);
        assertEquals(3, activity.items.size());

        // past the oldest sticker the cursor goes back to the start, which holds only seen ones
        activity.loadStickers();
        shadowOf(Looper.getMainLooper()).idle();
        activity.loadStickers();
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 3 after both reloads.
        assertEquals(3, activity.items.size());
    }

    @Test
    public void emojiSearchShowsOnlyMatchingStickersAndNoMatchShowsTheEmptyState() throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // cat1 carries the first emoji, dog only the second, and cat2 both.
        db.collection("Stickers2").document("cat1").set(sticker(1, "\uD83D\uDE3A"));
        db.collection("Stickers2").document("dog").set(sticker(2, "\uD83D\uDC36"));
        db.collection("Stickers2").document("cat2").set(sticker(3, "\uD83D\uDC36", "\uD83D\uDE3A"));

        StickersListActivity cats = open("\uD83D\uDE3A");
        assertEquals(2, cats.items.size());
        // cat2, with last_update 3, is listed before cat1, with last_update 1.
        assertEquals("cat2", id(cats, 0));
        assertEquals("cat1", id(cats, 1));
        assertEquals(View.GONE, cats.emptyView.getVisibility());

        // An emoji that none of the documents carries.
        StickersListActivity none = open("\uD83E\uDD84");
        assertEquals(0, none.items.size());
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
    }

    @Test
    public void addingAStickerToANewPackCreatesThePackWithIt() throws Exception {
        seedFeed(1);
        StickersListActivity activity = open(null);

        List<StickerPack> packs = addFirstStickerToANewPack(activity, "Reds");
        assertEquals(1, packs.size());
        assertEquals("Reds", packs.get(0).name);
        assertEquals(1, packs.get(0).getStickers().size());
        // once the sticker is in, no progress dialog is left blocking the screen
        waitUntil(() -> !activity.progressDialog.isShowing());
        // Every dialog shown during the flow must be closed by the end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesTheStickerImageToPictures() throws Exception {
        seedFeed(1);
        StickersListActivity activity = open(null);

        // Opens stickerDialog for the feed's first sticker.
        activity.selectItem(0, 1);
        activity.stickerDialog.findViewById(R.id.save_button).performClick();
        waitUntil(() -> app.getString(R.string.toast_saved).equals(ShadowToast.getTextOfLatestToast()));
        // The save goes to the public Pictures folder, under the app_dir string and then save.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_dir) + "/save");
        File[] saved = dir.listFiles();
        // Exactly one file, with bytes identical to the source PNG, so the image is copied without
        // re-encoding.
        assertEquals(1, saved.length);
        assertTrue(Arrays.equals(Files.readAllBytes(new File(app.getCacheDir(), "s1.png").toPath()),
                Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void editOpensTheEditorOnACopyOfTheSticker() throws Exception {
        seedFeed(1);
        StickersListActivity activity = open(null);

        activity.selectItem(0, 1);
        activity.stickerDialog.findViewById(R.id.edit_button).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorV2Activity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("EXTRA_IS_STICKER", false));
        // The editor's data URI points at a file whose bytes equal the original sticker's.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(app.getCacheDir(), "s1.png").toPath()),
                Files.readAllBytes(new File(editor.getData().getPath()).toPath())));
    }

    @Test
    public void addingAnAnimatedStickerToANewPackSavesItInThePack() throws Exception {
        // a two-frame animated WebP
        File anim = new File(app.getCacheDir(), "anim.webp");
        // Copies the test resource into the cache, and the feed document's surl then points at
        // that copy.
        Files.copy(getClass().getResourceAsStream("/animated.webp"), anim.toPath());
        Map<String, Object> doc = sticker(1);
        doc.put("surl", Uri.fromFile(anim).toString());
        doc.put("isAnimated", true);
        FirebaseFirestore.getInstance().collection("StickersFeed_v2").document("f1").set(doc);
        StickersListActivity activity = open(null);

        StickerPack pack = addFirstStickerToANewPack(activity, "Moving").get(0);
        // An animated sticker makes the new pack an animated one.
        assertTrue(pack.isAnimatedPack);
        File saved = new File(StickerFiles.getStickerPackDir(app, pack.identifier), pack.getStickers().get(0).imageFileName);
        // The saved file must match the source byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(anim.toPath()), Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void addingAStaticStickerWithNoImageClosesTheDialogAndSaysItFailed() throws Exception {
        Map<String, Object> doc = sticker(1);
        // Without surl, the sticker has no image to fetch.
        doc.remove("surl");
        FirebaseFirestore.getInstance().collection("StickersFeed_v2").document("f1").set(doc);

        assertAddingTheFirstStickerFails(open(null));
    }

    @Test
    public void addingAnAnimatedStickerWhoseFileCannotBeDecodedClosesTheDialogAndSaysItFailed() throws Exception {
        File broken = new File(app.getCacheDir(), "broken.webp");
        // Plain text bytes that no image decoder accepts.
        Files.write(broken.toPath(), "not an image".getBytes());
        Map<String, Object> doc = sticker(1);
        doc.put("surl", Uri.fromFile(broken).toString());
        doc.put("isAnimated", true);
        FirebaseFirestore.getInstance().collection("StickersFeed_v2").document("f1").set(doc);

        assertAddingTheFirstStickerFails(open(null));
    }

    @Test
    public void aFullPageWithAnUnreadableDocumentStillEndsWithTheMoreRow() throws Exception {
        // f1 to f24 are normal stickers, and f25, the newest, has no pack field.
        seedFeed(24);
        Map<String, Object> noPack = sticker(25);
        noPack.remove("pack");
        FirebaseFirestore.getInstance().collection("StickersFeed_v2").document("f25").set(noPack);
        StickersListActivity activity = open(null);

        // 25 documents: the first page is full, though one of its 24 is not a sticker
        assertEquals(24, activity.pageSize);
        // The first page reads f25 down to f2; f25 is skipped, so 23 stickers (f24 to f2) and the
        // More row at index 23 make 24 items, and f1 is left for the next page.
        assertEquals(24, activity.items.size());
        assertEquals("f24", id(activity, 0));
        assertTrue(activity.items.get(23) instanceof MoreModel);
    }

    /** Adds the feed's first sticker to a new pack; the failure toast must come and no dialog stay. */
    private void assertAddingTheFirstStickerFails(StickersListActivity activity) throws Exception {
        // The new pack is named Broken, and the save is expected to fail.
        chooseANewPackForTheFirstSticker(activity, "Broken");
        waitUntil(() -> app.getString(R.string.toast_upload_sticker_failed).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the failure toast the progress dialog must be closed.
        assertFalse(activity.progressDialog.isShowing());
    }

    /** Picks the feed's first sticker and names a new pack for it {@code name}. */
    private void chooseANewPackForTheFirstSticker(StickersListActivity activity, String name) throws Exception {
        activity.selectItem(0, 1);
        // This button opens the pack picker for the selected sticker.
        activity.stickerDialog.findViewById(R.id.add_to_whatsapp_button3).performClick();
        // with no pack of their own the picker asks for the new pack's name at once
        waitUntil(() -> activity.findViewById(R.id.input) != null);
        ((TextInputEditText) activity.findViewById(R.id.input)).setText(name);
        // Saving the name creates the pack and starts adding the sticker to it.
        activity.findViewById(R.id.save_button).performClick();
    }

    /** Adds the feed's first sticker to a new pack named {@code name}; returns my packs once it is saved. */
    private List<StickerPack> addFirstStickerToANewPack(StickersListActivity activity, String name) throws Exception {
        chooseANewPackForTheFirstSticker(activity, name);
        // Polls until at least one of the user's packs can be loaded, treating any exception from
        // the load as not yet saved.
        waitUntil(() -> {
            try {
                return !StickerPackUtil.loadStickerPacks(app, 2).isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        return StickerPackUtil.loadStickerPacks(app, 2);
    }
}
